/*
 * Drives the password-recovery screen: it sends a reset-password request and a verification-code
 * request through a Retrofit service and routes each reply back to the attached
 * FindPasswordActivity. The view given to the constructor must be a FindPasswordActivity, because
 * attachView casts it. Each callback checks the activity field first, so replies that arrive after
 * detachView are dropped instead of being delivered.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.FindPasswordActivity;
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
 * @描述 找回密码P层
 */
public class FindPasswordPresenter implements Presenter<DataView> {
    private FindPasswordActivity activity;
    private Call<ObjModeBean<String>> resetCall;
    private Call<ObjModeBean<String>> verifyCodeCall;

    public FindPasswordPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void attachView(DataView view) {
        // The cast throws ClassCastException if any other DataView is passed in.
        this.activity = (FindPasswordActivity) view;
    }

    /**
     * Only the activity reference is cleared; pending calls keep running and the null checks in
     * the callbacks ignore their results.
     */
    @Override
    public void detachView() {
        // 释放Activity
        activity = null;
    }


    /**
     * 发送重置密码请求
     * @param maps 请求参数
     */
    public void resetPassword(Map<String, String> maps, final int requestCode) {
        // The Request wraps the activity, a fixed string and the caller's parameter map.
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", maps);
        // Kept in its own field so it does not overwrite verifyCodeCall.
        resetCall = ServiceFactory.createService(ApiService.class)
                .resetPassword(request);
        resetCall.enqueue(new ApiCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> result) {
                if (null != activity)
                    activity.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                // Failures report the caller's requestCode rather than the server errorCode, so
                // the activity can tell which action failed; the errorCode is discarded here.
                if (null != activity)
                    activity.loadDataFailureWithCode(requestCode, message);
            }
        });
    }

    /**
     * 发送验证码请求
     */
    public void sendVerifyCode(Map<String, String> maps) {
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", maps);
        verifyCodeCall = ServiceFactory.createService(ApiService.class)
                .sendRegistCode(request);
        // Separate field from resetCall, so both requests can be pending at once.
        verifyCodeCall.enqueue(new ApiCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> result) {
                // Success goes to loadDataOKWithCode with the fixed code 1, not to showData as in
                // resetPassword.
                if (null != activity)
                    activity.loadDataOKWithCode(1, result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                // Unlike resetPassword, failures here pass on the errorCode from the callback.
                if (null != activity)
                    activity.loadDataFailureWithCode(errorCode, message);
            }
        });

    }
}
