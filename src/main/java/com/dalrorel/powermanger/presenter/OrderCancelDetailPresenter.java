/*
 * Loads the detail of a cancelled order for OrderCancelDetailActivity from the getOrderDetail
 * endpoint and shows it on the activity. Its constructor takes the activity type directly instead
 * of a DataView, so the type is fixed at compile time.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.OrderCancelDetailActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.OrderDetailBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * @描述 已取消的订单详情P层
 */
public class OrderCancelDetailPresenter implements Presenter<DataView> {
    private OrderCancelDetailActivity activity;
    private Call<ObjModeBean<OrderDetailBean>> detailCall;
    private Call<ObjModeBean<String>> cancelCall;
    public OrderCancelDetailPresenter(OrderCancelDetailActivity activity) {
        attachView(activity);
    }

    @Override
    public void attachView(DataView view) {
        // The parameter is a DataView, so the cast is still needed to store it.
        this.activity = (OrderCancelDetailActivity) view;
    }

    @Override
    public void detachView() {
        
    }

    public void loadCancelDetail(Map<String, String> maps ) {
        Request<Map<String, String>> request = new Request<>(activity,
                "7ac66c0f148de9519b8bd264312c4d64", maps);
        // Each load builds a new call, since a Retrofit Call can be enqueued only once.
        detailCall = ServiceFactory.createService(ApiService.class)
                .getOrderDetail(request);
        detailCall.enqueue(new ApiCallback<ObjModeBean<OrderDetailBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<OrderDetailBean>> result) {
                if (null != activity)
                    activity.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != activity) {
                    // Failures always report code 0 and drop the errorCode from the callback, so
                    // only the message tells errors apart.
                    activity.loadDataFailureWithCode(0, message);
                }
            }
        });
    }
}
