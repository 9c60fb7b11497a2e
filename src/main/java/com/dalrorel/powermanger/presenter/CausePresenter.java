/*
 * Loads the member income list for an attached CauseFragment. loadIncomeList uses the fragment's
 * context to build the Request, enqueues a getMemberIncomeList call and keeps it so detachView can
 * cancel it. Both outcomes are reported through the fragment's code-based callbacks.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.CauseFragment;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.IncomeListBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CausePresenter implements Presenter<DataView> {

    private CauseFragment fragment;
    private Call<ObjModeBean<IncomeListBean>> call;

    public CausePresenter(DataView fragment) {
        attachView(fragment);
    }

    @Override
    public void attachView(DataView view) {
        // Any DataView that is not a CauseFragment fails this cast.
        fragment = (CauseFragment) view;
    }

    @Override
    public void detachView() {
        if (call != null) {
            call.cancel();
        }

    }

    public void loadIncomeList(Map<String, String> params) {
        // Requires a non-null fragment; getContext returns null while the fragment is not attached
        // to a host.
        Request<Map<String, String>> req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        call = ServiceFactory.createService(ApiService.class).getMemberIncomeList(req);
        call.enqueue(new ApiCallback<ObjModeBean<IncomeListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<IncomeListBean>> response) {
                if (fragment != null) {
                    // Success is reported under the fixed code 1 rather than a caller-chosen code.
                    fragment.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (fragment != null) {
                    // Failure also uses code 1, so the callback's errorCode is not passed on, only
                    // its message.
                    fragment.loadDataFailureWithCode(1, errorMsg);
                }
            }
        });
    }
}
