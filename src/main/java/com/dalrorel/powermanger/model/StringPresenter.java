/*
 * Sends a signed member-password change and forwards the parsed String-typed result, or the error
 * code and message, to a ChangePassPresenter.
 */
package com.dalrorel.powermanger.model;

import android.content.Context;

import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.presenter.ChangePassPresenter;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class StringPresenter {

    private ChangePassPresenter presenter;
    /**
     * Holds the latest call only; a new loadString overwrites it without canceling the earlier
     * one.
     */
    private Call<ObjModeBean<String>> call;

    public StringPresenter(ChangePassPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * Signs params into a Request and sends it through setMemberPassword. The outcome reaches
     * presenter only when presenter is non-null. Each call replaces the stored call field.
     */
    public void loadString(Context context, Map<String,String> params){

        String app_secret = "YOUR_APP_SECRET";
        // Sign is computed here from params, the current time and the app version, so edits to
        // params after this line are not covered by the signature.
        Request<Map<String, String>> request = new Request<>(context, app_secret,params);

        call = ServiceFactory.createService(ApiService.class).setMemberPassword(request);
        // enqueue returns immediately, and onSuccess or onError runs later through ApiCallback.
        call.enqueue(new ApiCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if(presenter != null)
                    presenter.onPasswordChanged(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if(presenter != null)
                    presenter.onChangeFailed(code, msg);
            }
        });

    }

}
