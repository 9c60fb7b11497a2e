package com.dalrorel.powermanger.model;

import android.content.Context;

import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.LoginBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.PersonalBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.presenter.LoginPresenter;
import com.dalrorel.powermanger.presenter.PersonalPresenter;
import com.dalrorel.powermanger.presenter.Presenter;
import com.dalrorel.powermanger.presenter.SplashPresenter;

import e.l;

import java.util.Map;

public class UserPresenter {

    /**
     * Callbacks go by the listener's runtime type. A listener that matches none of the expected
     * types receives nothing.
     */
    private Presenter listener;
    private e.b_2<ObjModeBean<LoginBean>> loginCall;
    private e.b_2<ObjModeBean<PersonalBean>> personalCall;

    public UserPresenter(Presenter presenter){
        this.listener = presenter;
    }


    /**
     * id is passed back only to a SplashPresenter listener. The two instanceof checks are
     * separate, so a listener of both types gets both callbacks.
     */
    public void login(final int id,Context context, Map<String,String> params){

        String app_secret = "YOUR_APP_SECRET";
        Request<Map<String, String>> request = new Request<>(context, app_secret,params);


        loginCall = ServiceFactory.createService(ApiService.class).logIn(request);
        loginCall.a(new ApiCallback<ObjModeBean<LoginBean>>() {
            @Override
            public void onSuccess(l<ObjModeBean<LoginBean>> model) {
                if(listener != null) {
                    if(listener instanceof SplashPresenter)
                        ((SplashPresenter)listener).onDataLoaded(id, model.f());
                    if(listener instanceof LoginPresenter)
                        ((LoginPresenter)listener).onLoadSuccess(model.f());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(listener != null) {
                    if(listener instanceof SplashPresenter)
                        ((SplashPresenter)listener).onDataFailed(code, msg);
                    if(listener instanceof LoginPresenter)
                        ((LoginPresenter)listener).onLoadFailure(code, msg);
                }
            }
        });


    }

    /**
     * Skips calls that were never started. Each login or loadPersonal overwrites its field, so
     * only the latest call of each kind is reached here.
     */
    public void cancelRequests(){
        if(loginCall != null)
            loginCall.c();

        if(personalCall != null)
            personalCall.c();

    }

    /**
     * Results go only to a PersonalPresenter listener. A login-only listener ignores this
     * request's outcome.
     */
    public void loadPersonal(Context context, Map<String,String> params){

        String app_secret = "YOUR_APP_SECRET";
        Request<Map<String, String>> request = new Request<>(context, app_secret,params);

         personalCall = ServiceFactory.createService(ApiService.class).getMemberInfo(request);
        personalCall.a(new ApiCallback<ObjModeBean<PersonalBean>>() {
            @Override
            public void onSuccess(l<ObjModeBean<PersonalBean>> model) {
                if(listener != null && listener instanceof PersonalPresenter)
                    ((PersonalPresenter)listener).onUserInfoLoaded(model.f());
            }

            @Override
            public void onFailure(int code, String msg) {
                if(listener != null && listener instanceof PersonalPresenter)
                    ((PersonalPresenter)listener).onLoadFailed(code, msg);
            }
        });

    }

}
