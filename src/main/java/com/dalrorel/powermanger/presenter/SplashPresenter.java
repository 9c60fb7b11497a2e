/*
 * Drives the startup screen's data loading: base data and the city list through two Retrofit
 * calls, and user info through a UserModel created with this presenter. Each call is kept in its
 * own field. detachView cancels both calls and the UserModel's requests before clearing the
 * activity, so the null checks drop any result that still arrives. Base data reaches the activity
 * through showData, and other results through loadDataOKWithCode with a code.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.SplashActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.BaseDateListBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.model.UserModel;
import com.dalrorel.powermanger.view.DataView;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SplashPresenter implements Presenter<DataView> {

    private SplashActivity activity;
    private UserModel requester;
    private Call<ObjModeBean<BaseDateListBean>> dateListCall;
    private Call<ObjModeBean<List<CityBean>>> cityListCall;

    public SplashPresenter(DataView view) {
        attachView(view);
        // Created after attachView and handed this presenter, so the model holds a reference back
        // to it.
        this.requester = new UserModel(this);
    }

    @Override
    public void attachView(DataView view) {
        activity = (SplashActivity) view;
    }

    @Override
    public void detachView() {
        if (cityListCall != null) cityListCall.cancel();
        if (dateListCall != null) dateListCall.cancel();
        if (requester != null) requester.cancelRequests();
        activity = null;
    }

    public void loadBaseData(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // This call has its own field, separate from the city call, so both can be in flight at
        // once and both are cancelled on detach.
        dateListCall = ServiceFactory.createService(ApiService.class).getBaseDate(request);
        dateListCall.enqueue(new ApiCallback<ObjModeBean<BaseDateListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<BaseDateListBean>> response) {
                if (activity != null) {
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(errorCode, errorMsg);
                }
            }
        });
    }

    public void requestInfo(int requestCode, Map<String, String> params) {
        // Passes the caller's requestCode and the current activity, which is null after
        // detachView.
        requester.login(requestCode, activity, params);
    }

    /**
     * Forwards a result under the given code only while the activity is attached.
     */
    public void onDataLoaded(int code, ObjModeBean bean) {
        if (activity != null) {
            activity.loadDataOKWithCode(code, bean);
        }
    }

    public void onDataFailed(int code, String message) {
        if (activity != null) {
            activity.loadDataFailureWithCode(code, message);
        }
    }

    public void loadCityList(final int code, Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        cityListCall = ServiceFactory.createService(ApiService.class).getCitiesList(request);
        cityListCall.enqueue(new ApiCallback<ObjModeBean<List<CityBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<CityBean>>> response) {
                if (activity != null) {
                    // Success is reported under the caller's code, whereas a failure below carries
                    // the callback's errorCode instead.
                    activity.loadDataOKWithCode(code, response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(errorCode, errorMsg);
                }
            }
        });
    }
}
