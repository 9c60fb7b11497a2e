/*
 * Handles registration with two asynchronous Retrofit requests. requestVerifyCode asks
 * sendRegistCode to send a registration code, and requestRegister submits the form through regist
 * and gets SignInfo back. Both wrap the caller's map with the attached RegisterActivity in a
 * Request. Results reach the activity by different paths so it can tell them apart: registration
 * success goes through showData, the code request through loadDataOKWithCode with code 1, and both
 * failures through loadDataFailureWithCode with the code from onError. detachView only clears the
 * activity, so a call still pending completes but its callbacks skip the view.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.RegisterActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @describe 注册表述层
 */
public class RegisterPresenter implements Presenter<DataView> {
    private RegisterActivity activity;
    private Call<ObjModeBean<SignInfo>> registerCall;//临时登录获取信息
    private Call<ObjModeBean<String>> verifyCodeCall;//验证码请求

    public RegisterPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void attachView(DataView view) {
        // Any DataView other than a RegisterActivity makes this cast throw ClassCastException.
        activity = (RegisterActivity) view;
    }

    @Override
    public void detachView() {
        activity = null;
    }

    /**
     * 注册临时登录获取信息
     *
     * @param map
     */
    public void requestRegister(Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_API_PASSWORD", map);
        // Each call replaces registerCall, so repeated requests keep only the latest reference
        // while the earlier ones still run to completion.
        registerCall = ServiceFactory.createService(ApiService.class).regist(request);
        registerCall.enqueue(new ApiCallback<ObjModeBean<SignInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SignInfo>> response) {
                if (activity != null) {
                    // Registration success is sent through showData rather than
                    // loadDataOKWithCode, which keeps it apart from the verify-code result.
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, message);
                }
            }
        });


    }

    /**
     * 请求验证码
     */
    public void requestVerifyCode(Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_API_PASSWORD", map);
        // A Retrofit Call runs only once, so a new one is created for every code request.
        verifyCodeCall = ServiceFactory.createService(ApiService.class).sendRegistCode(request);
        verifyCodeCall.enqueue(new ApiCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (activity != null) {
                    // The fixed code 1 tells the activity that this success is the verify-code
                    // response.
                    activity.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, message);
                }
            }
        });


    }


}
