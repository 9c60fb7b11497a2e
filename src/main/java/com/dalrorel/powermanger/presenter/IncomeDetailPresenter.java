/*
 * Fetches income detail for IncomeDetailActivity from the getMemberIncomeDetail endpoint. The body
 * goes to showData, and a failure goes to loadDataFailureWithCode with its error code and message.
 * The constructor sets the activity reference once through attachView, and the latest request is
 * kept in the call field.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.IncomeDetailActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.IncomeDetailBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * @描述 收益详情P层
 */
public class IncomeDetailPresenter implements Presenter<DataView> {
    private IncomeDetailActivity activity;
    private Call<ObjModeBean<IncomeDetailBean>> call;

    public IncomeDetailPresenter(DataView activity) {
        attachView(activity);
    }

    @Override
    public void attachView(DataView view) {
        // The cast requires the view to be an IncomeDetailActivity.
        this.activity = (IncomeDetailActivity) view;
    }

    @Override
    public void detachView() {

    }

    public void loadIncomeDetail(Map<String, String> maps ) {
        Request<Map<String, String>> request = new Request<>(activity,
                "7ac66c0f148de9519b8bd264312c4d64", maps);
        // Each load builds a fresh Call, since a Retrofit Call can be enqueued only once.
        call = ServiceFactory.createService(ApiService.class)
                .getMemberIncomeDetail(request);
         call.enqueue(new ApiCallback<ObjModeBean<IncomeDetailBean>>() {
             @Override
             public void onSuccess(Response<ObjModeBean<IncomeDetailBean>> result) {
                 // The null check guards against a cleared activity field before anything is
                 // delivered.
                 if (null != activity)
                     activity.showData(result.body());
             }

             @Override
             public void onError(int errorCode, String message) {
                 if (null != activity) {
                     activity.loadDataFailureWithCode(errorCode, message);
                 }
             }
         });
    }

}
