/*
 * Loads the list shown on the find screen and hands it to the attached FindFragment. One call
 * field holds the latest request, and detachView cancels it before clearing the fragment so that
 * no late reply reaches a detached view.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.FindFragment;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.FindBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * @描述 发现模块P层
 */
public class FindPresenter implements Presenter<DataView> {
    private FindFragment fragment;
    private Call<ObjModeBean<List<FindBean>>> call;
    public FindPresenter(DataView view) {
        attachView(view);
    }

    @Override
    public void attachView(DataView view) {
        fragment= (FindFragment) view;
    }

    public void loadFindList(Map<String, String> maps) {
        // This reads the context from the fragment, so it must only be called while a view is
        // attached; after detachView the field is null and this line throws NullPointerException.
        Request<Map<String, String>> request = new Request<>(fragment.getContext(), "7ac66c0f148de9519b8bd264312c4d64",
                maps);

        // Each load replaces the call field, so only the most recent request can be cancelled.
        call = ServiceFactory.createService(ApiService.class)
                .getShopList(request);
        call.enqueue(new ApiCallback<ObjModeBean<List<FindBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<FindBean>>> result) {
                if (null != fragment)
                    fragment.showData(result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != fragment)
                    fragment.loadDataFailureWithCode(errorCode, message);
            }
        });
    }

    @Override
    public void detachView() {
        if (null != call) {
            call.cancel();
        }
        fragment = null;
    }
}
