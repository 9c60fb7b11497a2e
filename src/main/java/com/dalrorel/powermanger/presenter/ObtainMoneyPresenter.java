/*
 * Sends a withdrawal request for ObtainMoneyActivity through the cash endpoint and reports the
 * reply to the activity. One call field holds the pending request so detachView can cancel it
 * before clearing the activity, and the callbacks deliver nothing once the activity is null.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.ObtainMoneyActivity;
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
 * @描述 提现页面P层
 */
public class ObtainMoneyPresenter implements Presenter<DataView> {
    private ObtainMoneyActivity activity;
    private Call<ObjModeBean> call;

    public ObtainMoneyPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        // The cancel runs before the reference is cleared, and the null checks in the callbacks
        // cover any reply that still arrives.
        if (null != call)
            call.cancel();
        // 释放Activity
        activity = null;
    }

    @Override
    public void attachView(DataView view) {
        this.activity = (ObtainMoneyActivity) view;
    }

    public void applyWithdraw(Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", map);
        // The reply type is the raw ObjModeBean, so no typed payload is read here.
        call = ServiceFactory.createService(ApiService.class)
                .cash(request);
        call.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> result) {
                if (null != activity)
                    activity.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                // Errors pass the callback's code and message straight to the activity.
                if (null != activity)
                    activity.loadDataFailureWithCode(errorCode, message);
            }
        });
    }
}
