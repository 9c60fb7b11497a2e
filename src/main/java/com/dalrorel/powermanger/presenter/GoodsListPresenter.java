/*
 * Loads the goods list for FaveActivity from the getCollectProList endpoint and shows the result
 * on the activity. The latest call is kept in a field so detachView can cancel it, and the
 * callbacks skip delivery when the activity field is null.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.FaveActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.GoodsBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * @描述 商品列表数据请求P层
 */
public class GoodsListPresenter implements Presenter<DataView> {
    private FaveActivity activity;
    private Call<ObjModeBean<List<GoodsBean>>> call;

    public GoodsListPresenter(DataView activity) {
        attachView(activity);
    }

    @Override
    public void attachView(DataView view) {
        // Any view other than a FaveActivity fails this cast.
        this.activity = (FaveActivity) view;
    }

    /**
     * 获取商品列表
     */
    public void loadGoodsList(Map<String, String> maps) {
        Request<Map<String, String>> request = new Request<>(activity,
                "7ac66c0f148de9519b8bd264312c4d64", maps);
        // Each load puts a new call in the field, so detachView cancels only the last one.
        call = ServiceFactory.createService(ApiService.class)
                .getCollectProList(request);
        call.enqueue(new ApiCallback<ObjModeBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GoodsBean>>> result) {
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

    @Override
    public void detachView() {
        // Retrofit treats cancelling a call that has already finished as a no-op.
        if (null != call)
            call.cancel();
    }
}
