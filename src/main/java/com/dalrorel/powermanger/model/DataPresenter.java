/*
 * Sends a signed member-info update and forwards either the parsed result or the error code and
 * message to a PersonalDataPresenter.
 */
package com.dalrorel.powermanger.model;

import android.content.Context;

import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.presenter.PersonalDataPresenter;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class DataPresenter {

    private PersonalDataPresenter presenter;
    /**
     * Replaced on each loadData call without canceling the previous call.
     */
    private Call<ObjModeBean> call;

    public DataPresenter(PersonalDataPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * Same flow as StringPresenter, but through setMemberInfo. Success and failure reach presenter
     * only when it is non-null. The call field keeps only the latest request.
     */
    public void loadData(Context context, Map<String,String> params){

        String app_secret = "YOUR_APP_SECRET";
        // params are signed inside this constructor, so changes to the map after this line are not
        // covered by Sign.
        Request<Map<String, String>> request = new Request<>(context, app_secret,params);

        call = ServiceFactory.createService(ApiService.class).setMemberInfo(request);
        // enqueue returns at once, and the result arrives later through the anonymous ApiCallback.
        call.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if(presenter != null)
                    presenter.onDataLoaded(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if(presenter != null)
                    presenter.onLoadFailed(code, msg);
            }
        });

    }

}
