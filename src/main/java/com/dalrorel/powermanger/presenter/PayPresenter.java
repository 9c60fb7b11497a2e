/*
 * Drives a recharge flow with two asynchronous Retrofit requests. requestSign asks the payOrder
 * endpoint to sign an order and hands the SignBean result to the attached PayActivity. requestPay
 * sends the synchroCallBack request. Both wrap the caller's map with the activity in a Request.
 * Both calls are kept in fields so detachView can cancel whichever is still pending.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.PayActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.bean.SignBean;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @describe 充值入口
 */
public class PayPresenter implements Presenter<DataView>
{
    private PayActivity activity;
    private Call<ObjModeBean<SignBean>> signCall;//订单签名请求
    private Call<ObjModeBean<String>> payCall;//订单支付请求

    public PayPresenter(DataView view)
    {
        attachView(view);
    }

    @Override
    public void attachView(DataView view)
    {
        // The view must be a PayActivity, or this cast throws ClassCastException.
        this.activity=(PayActivity) view;
    }

    @Override
    public void detachView() {

        // The activity is cleared before cancelling, so any callback that arrives during or after
        // cancellation finds null and leaves the view alone.
        activity = null;
        if (signCall != null) {
            signCall.cancel();
            // Nulling the field means a second detachView call skips the cancel instead of
            // cancelling the same call again.
            signCall = null;
        }
        if (payCall != null) {
            payCall.cancel();
            payCall = null;
        }

    }

    /**
     *订单签名
     * @param map
     */
    public void requestSign(Map<String, String> map)
    {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_API_PASSWORD", map);
        // Each call replaces signCall, so detachView can cancel only the most recent signing
        // request.
        signCall = ServiceFactory.createService(ApiService.class).payOrder(request);
        signCall.enqueue(new ApiCallback<ObjModeBean<SignBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SignBean>> response) {
                if (activity != null) {
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null) {
                    // The code from onError is passed through as is, so the activity can react to
                    // the specific failure.
                    activity.loadDataFailureWithCode(code, message);
                }
            }
        });


    }

    /**
     * 充值
     * @param map
     */
    public void requestPay(Map<String, String> map)
    {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_API_PASSWORD", map);
        // Uses the synchroCallBack endpoint rather than payOrder, and keeps only the most recent
        // call in payCall for detachView to cancel.
        payCall = ServiceFactory.createService(ApiService.class).synchroCallBack(request);
        payCall.enqueue(new ApiCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });


    }
}
