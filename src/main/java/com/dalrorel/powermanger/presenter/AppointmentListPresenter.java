/*
 * Fetches the appointment list for an attached list screen and hands the result back to it. The
 * constructor attaches the view, and loadAppointments wraps the given params in a Request,
 * enqueues a Retrofit call and keeps it. The callback forwards the response body or the error to
 * the screen. detachView cancels the kept call and drops the screen reference, so the null checks
 * ignore any callback that still arrives.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.MyAppointmentListActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.AppointmentItemBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AppointmentListPresenter implements Presenter<DataView> {

    private MyAppointmentListActivity activity;
    private Call<ObjModeBean<List<AppointmentItemBean>>> call;

    public AppointmentListPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void attachView(DataView view) {
        // Throws ClassCastException if the view is any DataView other than
        // MyAppointmentListActivity.
        activity = (MyAppointmentListActivity) view;
    }

    @Override
    public void detachView() {
        if (call != null) {
            call.cancel();
        }
        activity = null;
    }

    public void loadAppointments(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // Each load overwrites the stored call, so detachView cancels only the most recent
        // request.
        call = ServiceFactory.createService(ApiService.class).getAppointmentList(request);
        call.enqueue(new ApiCallback<ObjModeBean<List<AppointmentItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<AppointmentItemBean>>> response) {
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
