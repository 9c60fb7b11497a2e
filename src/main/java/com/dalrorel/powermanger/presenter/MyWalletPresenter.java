/*
 * Loads bank account information for MyWalletActivity through the getBankInfo endpoint and hands
 * the typed BankBean reply to showData. detachView cancels the pending call and clears the
 * activity. Both callbacks check the activity first, so a late reply is dropped.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.MyWalletActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.BankBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * @描述 我的钱包P层
 */
public class MyWalletPresenter implements Presenter<DataView> {
    private MyWalletActivity activity;
    private Call<ObjModeBean<BankBean>> call;

    public MyWalletPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        if (null != call)
            call.cancel();
        // 释放Activity
        activity = null;
    }

    @Override
    public void attachView(DataView view) {
        // The cast means only a MyWalletActivity can be attached.
        this.activity = (MyWalletActivity) view;
    }

    public void loadBankInfo(Map<String, String> map) {
        // The request wraps the activity, a fixed string and the caller's map.
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", map);
        // Each load replaces the field, so detachView cancels only the latest request.
        call = ServiceFactory.createService(ApiService.class)
                .getBankInfo(request);
        call.enqueue(new ApiCallback<ObjModeBean<BankBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<BankBean>> result) {
                // Delivery is skipped if detachView has already cleared the activity.
                if (null != activity)
                    activity.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != activity)
                    activity.loadDataFailureWithCode(errorCode, message);
            }
        });
    }

}
