/*
 * Loads the withdrawal record list for ObtainRecordActivity from the getCashList endpoint and
 * passes the list reply to showData. The pending call is held so detachView can cancel it. After
 * that the activity field is cleared, and both callbacks skip delivery.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.ObtainRecordActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.CashItemBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * @描述 获取提现记录P层
 */
public class ObtainRecordPresenter implements Presenter<DataView> {
    private ObtainRecordActivity activity;
    private Call<ObjModeBean<List<CashItemBean>>> call;

    public ObtainRecordPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        if (null != call)
            call.cancel();
        // 释放Activity
        activity = null;
    }

    @Override
    public void attachView(DataView view) {
        // Only an ObtainRecordActivity passes this cast.
        this.activity = (ObtainRecordActivity) view;
    }

    public void loadWithdrawRecords(Map<String, String> map) {
        Request<Map<String, String>> request = new Request<>(
                activity, "7ac66c0f148de9519b8bd264312c4d64", map);
        // Reassigned on every load, so after repeated loads only the latest call can be cancelled.
        call = ServiceFactory.createService(ApiService.class)
                .getCashList(request);
        call.enqueue(new ApiCallback<ObjModeBean<List<CashItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<CashItemBean>>> result) {
                // The body goes to the activity unchanged, list wrapper included.
                if (null != activity)
                    activity.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                // Uses the errorCode from the callback, not a request code.
                if (null != activity)
                    activity.loadDataFailureWithCode(errorCode, message);
            }
        });
    }

}
