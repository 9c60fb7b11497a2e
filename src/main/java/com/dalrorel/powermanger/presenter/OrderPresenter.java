/*
 * Serves OrderFragment with two requests. loadOrders fetches the order list and shows it through
 * showData; cancelOrder cancels an order and reports back through loadDataOKWithCode with the
 * caller's requestCode. Each request has its own Call field, and detachView clears the fragment,
 * then cancels and nulls both calls. Both requests read the fragment's context, so they must run
 * only while a fragment is attached.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.OrderFragment;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.OrderItemBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * @描述 订单列表P层
 */
public class OrderPresenter implements Presenter<DataView> {
    private OrderFragment fragment;
    private Call<ObjModeBean<List<OrderItemBean>>> listCall;
    private Call<ObjModeBean<String>> cancelCall;
    public OrderPresenter(DataView view) {
        attachView(view);
    }

    /**
     * 加载更多数据
     * @param maps 请求数据
     */
    public void loadOrders(Map<String, String> maps) {
        // Throws NullPointerException if called after detachView, because fragment is then null.
        Request<Map<String, String>> request = new Request<>(fragment.getContext(), "7ac66c0f148de9519b8bd264312c4d64",
                maps);
        listCall = ServiceFactory.createService(ApiService.class)
                .getOrderList(request);
        listCall.enqueue(new ApiCallback<ObjModeBean<List<OrderItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<OrderItemBean>>> result) {
                if (null != fragment)
                    fragment.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != fragment) {
                    fragment.loadDataFailureWithCode(errorCode, message);
                }
            }
        });
    }

    /**
     * 取消订单
     * @param requestCode 请求码
     * @param map 请求参数
     */
    public void cancelOrder(final int requestCode, Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(fragment.getContext(), "7ac66c0f148de9519b8bd264312c4d64",
                map);

        cancelCall = ServiceFactory.createService(ApiService.class)
                .cancelOrder(request);
        cancelCall.enqueue(new ApiCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> result) {
                // Success returns the caller's requestCode; for example, cancelOrder(5, map) ends
                // in loadDataOKWithCode(5, body).
                if (null != fragment)
                    fragment.loadDataOKWithCode(requestCode, result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != fragment) {
                    // Failure reports the callback's errorCode instead of requestCode, so it takes
                    // the same path as a failed list load.
                    fragment.loadDataFailureWithCode(errorCode, message);
                }
            }
        });
    }

    @Override
    public void attachView(DataView view) {
        fragment = (OrderFragment) view;
    }

    @Override
    public void detachView() {
        // Cleared before cancelling, so any callback still running finds null and skips the
        // fragment.
        fragment = null;
        if (null != listCall) {
            listCall.cancel();
            // Nulling the field after cancel means a second detachView call does nothing more.
            listCall = null;
        }
        if (null != cancelCall) {
            cancelCall.cancel();
            cancelCall = null;
        }
    }
}
