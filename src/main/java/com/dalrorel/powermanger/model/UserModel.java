/*
 * Runs the login and member-info requests for one Presenter, signing each through Request and
 * sending it asynchronously. Results are routed by the listener's runtime type: login outcomes go
 * to SplashPresenter or LoginPresenter, and member-info outcomes go to UserPresenter. A listener
 * of none of these types receives nothing. cancelRequests stops whichever calls were stored last.
 */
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
import com.dalrorel.powermanger.presenter.UserPresenter;
import com.dalrorel.powermanger.presenter.Presenter;
import com.dalrorel.powermanger.presenter.SplashPresenter;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class UserModel {

    /**
     * Typed as the base Presenter, so each callback checks the concrete type before casting.
     */
    private Presenter listener;
    /**
     * Each call field keeps only the most recent call of its kind, and that is all cancelRequests
     * can reach.
     */
    private Call<ObjModeBean<LoginBean>> loginCall;
    private Call<ObjModeBean<PersonalBean>> personalCall;

    public UserModel(Presenter presenter){
        this.listener = presenter;
    }


    /**
     * requestCode is passed back only to a SplashPresenter listener. The two instanceof checks are
     * separate, so a listener of both types gets both callbacks.
     */
    public void login(final int requestCode,Context context, Map<String,String> params){

        String app_secret = "YOUR_APP_SECRET";
        // params are signed in this constructor, so the map must be complete before this line.
        Request<Map<String, String>> request = new Request<>(context, app_secret,params);


        loginCall = ServiceFactory.createService(ApiService.class).logIn(request);
        loginCall.enqueue(new ApiCallback<ObjModeBean<LoginBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<LoginBean>> response) {
                if(listener != null) {
                    if(listener instanceof SplashPresenter)
                        ((SplashPresenter)listener).onDataLoaded(requestCode, response.body());
                    if(listener instanceof LoginPresenter)
                        ((LoginPresenter)listener).onLoadSuccess(response.body());
                }
            }

            @Override
            public void onError(int code, String msg) {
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
     * Cancels the last login and member-info calls if they were started. A field stays null until
     * its method has run once, and earlier calls that were replaced in a field are not reached.
     */
    public void cancelRequests(){
        if(loginCall != null)
            loginCall.cancel();

        if(personalCall != null)
            personalCall.cancel();

    }

    /**
     * Results go only to a UserPresenter listener. A login-only listener ignores this
     * request's outcome.
     */
    public void loadPersonal(Context context, Map<String,String> params){

        String app_secret = "YOUR_APP_SECRET";
        Request<Map<String, String>> request = new Request<>(context, app_secret,params);

        // Overwrites personalCall, so a later cancelRequests reaches only this newest member-info
        // call.
        personalCall = ServiceFactory.createService(ApiService.class).getMemberInfo(request);
        personalCall.enqueue(new ApiCallback<ObjModeBean<PersonalBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<PersonalBean>> response) {
                if(listener != null && listener instanceof UserPresenter)
                    ((UserPresenter)listener).onUserInfoLoaded(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if(listener != null && listener instanceof UserPresenter)
                    ((UserPresenter)listener).onLoadFailed(code, msg);
            }
        });

    }

}
