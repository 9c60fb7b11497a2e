/*
 * Submits an appointment order for MakeOrderActivity through the shopAppointment endpoint and
 * shows the reply there. The single call field lets detachView cancel a pending submission before
 * the activity reference is cleared, and the callbacks skip delivery once that reference is null.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.MakeOrderActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * @描述 下单页面P层
 */
public class MakeOrderPresenter implements Presenter<DataView> {
    private MakeOrderActivity activity;
    private Call<ObjModeBean> call;

    public MakeOrderPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        // The cancel comes before the activity is released.
        if (null != call)
            call.cancel();
        // 释放Activity
        activity = null;
    }

    @Override
    public void attachView(DataView view) {
        this.activity = (MakeOrderActivity) view;
    }

    public void submitOrder(Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", map);
        // A second submit replaces the field, so only the newest submission can be cancelled.
        call = ServiceFactory.createService(ApiService.class)
                .shopAppointment(request);
        call.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> result) {
                if (null != activity)
                    activity.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                // The callback's errorCode and message go to the activity unchanged.
                if (null != activity)
                    activity.loadDataFailureWithCode(errorCode, message);
            }
        });
    }
}
