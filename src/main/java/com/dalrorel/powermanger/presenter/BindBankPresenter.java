/*
 * Submits the given params through the updateBankInfo endpoint for the attached BindBankActivity
 * and reports the outcome back to it. bindBank builds a Request, enqueues the call and stores it.
 * Success passes the response body to showData, and failure passes the code and message on
 * unchanged. After detachView the pending call is cancelled and the screen reference is null, so
 * late callbacks do nothing.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.BindBankActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BindBankPresenter implements Presenter<DataView> {

    private BindBankActivity activity;
    private Call<ObjModeBean> call;

    public BindBankPresenter(DataView activity) {
        attachView(activity);
    }

    @Override
    public void attachView(DataView view) {
        // The view must be a BindBankActivity; any other DataView fails the cast.
        activity = (BindBankActivity) view;
    }

    @Override
    public void detachView() {
        if (call != null) {
            call.cancel();
        }
        activity = null;
    }

    public void bindBank(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // A second bindBank replaces the stored call, leaving only the newest one for detachView
        // to cancel.
        call = ServiceFactory.createService(ApiService.class).updateBankInfo(request);
        call.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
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
}
