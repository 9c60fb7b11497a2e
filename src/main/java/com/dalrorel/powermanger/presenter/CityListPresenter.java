/*
 * Loads the city list for an attached CityListActivity. loadCities wraps the params in a Request,
 * enqueues a getCitiesList call whose result is a list of CityBean, and keeps the call. The
 * callback sends the response body to showData or the error to loadDataFailureWithCode. detachView
 * cancels that call and clears the activity, so late callbacks are ignored.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.CityListActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.view.DataView;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CityListPresenter implements Presenter<DataView>{

    private CityListActivity activity;
    private Call<ObjModeBean<List<CityBean>>> call;

    public CityListPresenter(DataView activity)
    {
        attachView(activity);
    }

    @Override
    public void attachView(DataView view) {
        // Fails with ClassCastException for any DataView that is not a CityListActivity.
        activity = (CityListActivity)view;
    }

    @Override
    public void detachView() {
        if(call != null)
        {
            call.cancel();
        }
        activity = null;
    }

    public void loadCities(Map<String, String> params)
    {
        Request<Map<String, String>> req = new Request<>(activity, "YOUR_APP_KEY", params);
        // Replacing the stored call means an earlier request is no longer tracked and would not be
        // cancelled by detachView.
        call = ServiceFactory.createService(ApiService.class).getCitiesList(req);
        call.enqueue(new ApiCallback<ObjModeBean<List<CityBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<CityBean>>> response) {
                if(activity != null)
                {
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if(activity != null)
                {
                    activity.loadDataFailureWithCode(errorCode, errorMsg);
                }
            }
        });
    }
}
