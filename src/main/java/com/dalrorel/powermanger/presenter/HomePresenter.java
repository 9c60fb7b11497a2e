/*
 * Feeds the home screen: loadHome fetches the main home data and loadList fetches paged list data,
 * each on its own Call so both can run at once. Results go to the attached HomeFragment, home data
 * through showData and list data through loadDataOKWithCode keyed by page. detachView cancels both
 * calls and then clears the fragment.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.HomeFragment;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.BaseDateListBean;
import com.dalrorel.powermanger.bean.HomeBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * @描述 首页P层
 */
public class HomePresenter implements Presenter<DataView> {
    private HomeFragment fragment;
    private Call<ObjModeBean<HomeBean>> homeCall;
    private Call<ObjModeBean<BaseDateListBean>> listCall;

    public HomePresenter(DataView view) {
        attachView(view);

    }

    @Override
    public void attachView(DataView view) {
        fragment = (HomeFragment) view;
    }

    public void loadHome(Map<String, String> map) {
        // Needs an attached fragment for its context; a call after detachView throws
        // NullPointerException here.
        Request<Map<String, String>> request = new Request<>(fragment.getContext(), "7ac66c0f148de9519b8bd264312c4d64",
                map);
        homeCall = ServiceFactory.createService(ApiService.class)
                .getProList(request);
        homeCall.enqueue(new ApiCallback<ObjModeBean<HomeBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<HomeBean>> result) {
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

    /**
     * 加载列表数据
     * @param page 加载次数
     * @param maps 请求参数
     */
    public void loadList(final int page, Map<String, String> maps) {
        Request<Map<String, String>> request = new Request<>( fragment.getContext(), "7ac66c0f148de9519b8bd264312c4d64",
                maps);
        listCall = ServiceFactory.createService(ApiService.class)
                .getBaseDate(request);
        listCall.enqueue(new ApiCallback<ObjModeBean<BaseDateListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<BaseDateListBean>> result) {
                // The page passed in comes back as the code, so the fragment can tell which load
                // finished; for example, loadList(3, maps) ends in loadDataOKWithCode(3, body).
                if (null != fragment)
                    fragment.loadDataOKWithCode(page, result.body());
            }

            @Override
            public void onError(int errorCode, String message) {
                // Errors carry the callback's errorCode rather than the page, so the code alone
                // cannot tell which page failed.
                if (null != fragment)
                    fragment.loadDataFailureWithCode(errorCode, message);
            }
        });
    }

    @Override
    public void detachView() {
        // 取消请求
        if (null != listCall)
            listCall.cancel();
        if (null != homeCall)
            homeCall.cancel();
        // Cleared after cancelling, so any callback still queued finds null and skips the
        // fragment.
        fragment = null;
    }
}
