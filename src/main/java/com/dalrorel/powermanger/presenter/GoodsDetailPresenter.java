/*
 * Backs the goods detail screen with three requests: loading the item detail, adding it to the
 * cart and creating an order. Each request keeps its own Call field, so they can be in flight
 * together. Each reply goes to GoodsDetailActivity together with the caller's requestCode, so the
 * activity can tell which request answered. Callbacks check the activity field first, so replies
 * arriving after detachView are dropped.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.GoodsDetailActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.CreateOrderBean;
import com.dalrorel.powermanger.bean.GoodsDetailBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * @描述 创建订单
 */
public class GoodsDetailPresenter implements Presenter<DataView> {
    private GoodsDetailActivity activity;
    private Call<ObjModeBean<GoodsDetailBean>> detailCall;
    private Call<ObjModeBean> cartCall;
    private Call<ObjModeBean<CreateOrderBean>> orderCall;

    public GoodsDetailPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        // Cancels the detail and cart calls if they were ever started; a null field means that
        // request was never made.
        if (null != detailCall)
            detailCall.cancel();
        if (null != cartCall)
            cartCall.cancel();

        // 释放Activity
        activity = null;
    }

    @Override
    public void attachView(DataView view) {
        // The cast means the view must be a GoodsDetailActivity.
        this.activity = (GoodsDetailActivity) view;
    }

    /**
     * For example, requestCode 1 leads to loadDataOKWithCode(1, body) on success and to
     * loadDataFailureWithCode(1, errorCode, message) on failure.
     */
    public void loadGoodsDetail(final int requestCode, Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", map);
        detailCall = ServiceFactory.createService(ApiService.class)
                .getProDetail(request);
        detailCall.enqueue(new ApiCallback<ObjModeBean<GoodsDetailBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<GoodsDetailBean>> result) {
                if (null != activity)
                    activity.loadDataOKWithCode(requestCode, result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                // Failures forward both codes: requestCode names the action, and errorCode comes
                // from the callback.
                if (null != activity)
                    activity.loadDataFailureWithCode(requestCode, errorCode, message);
            }
        });
    }

    /**
     * 加入购物车P层方法
     * @param map 参数
     */
    public void addToCart(final int requestCode, Map<String, String> map) {
        // Same request shape as loadGoodsDetail: the activity, a fixed string and the given map.
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", map);
        // The cart action calls the collectPro endpoint; its reply type is the raw ObjModeBean, so
        // the body carries no typed payload.
        cartCall = ServiceFactory.createService(ApiService.class)
                .collectPro(request);
        cartCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> result) {
                if (null != activity)
                    activity.loadDataOKWithCode(requestCode, result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != activity)
                    activity.loadDataFailureWithCode(requestCode, errorCode, message);
            }
        });
    }

    /**
     * 创建订单P层方法
     */
    public void createOrder(final int requestCode, Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", map);
        // Kept apart from detailCall and cartCall, so creating an order does not replace their
        // references.
        orderCall = ServiceFactory.createService(ApiService.class)
                .createOrder(request);
        orderCall.enqueue(new ApiCallback<ObjModeBean<CreateOrderBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<CreateOrderBean>> result) {
                if (null != activity)
                    activity.loadDataOKWithCode(requestCode, result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != activity)
                    activity.loadDataFailureWithCode(requestCode, errorCode, message);
            }
        });
    }
}
