/*
 * Fetches the detail of an order for the pick-up screen through one asynchronous Retrofit call and
 * hands the result to an OrderNotUseDetailActivity. requestOrderDetail stores the call so
 * detachView can cancel it. detachView then clears the activity, so a callback that still arrives
 * finds null and does nothing.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.OrderNotUseDetailActivity;
import com.dalrorel.powermanger.api.ApiCallback;
import com.dalrorel.powermanger.api.ApiService;
import com.dalrorel.powermanger.api.ServiceFactory;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.OrderDetailBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrderNotUseDetailPresenter implements Presenter<DataView>
{
    private OrderNotUseDetailActivity activity;

    private Call<ObjModeBean<OrderDetailBean>> orderDetailCall;//获得订单详情请求
    private Call<ObjModeBean<String>> orderStatusCall;//修改订单状态请求

    public OrderNotUseDetailPresenter(DataView view)
    {
        attachView(view);
    }

    @Override
    public void attachView(DataView view)
    {
        // Any DataView that is not an OrderNotUseDetailActivity throws ClassCastException here.
        activity=(OrderNotUseDetailActivity) view;
    }

    @Override
    public void detachView() {
        // Only the latest detail call is held, so an earlier request that a newer one replaced is
        // not cancelled here.
        if (orderDetailCall != null)
            orderDetailCall.cancel();
        activity = null;
    }

    /**
     * 请求订单详情--为提车/待提车界面详情
     * @param map
     */
    public void requestOrderDetail(Map<String,String> map)
    {
        Request<Map<String,String>> request=new Request<>(activity, "YOUR_API_PASSWORD",map);
        orderDetailCall= ServiceFactory.createService(ApiService.class).getOrderDetail(request);
        orderDetailCall.enqueue(new ApiCallback<ObjModeBean<OrderDetailBean>>()
        {
            @Override
            public void onSuccess(Response<ObjModeBean<OrderDetailBean>> response) {
                if (activity!=null)
                {
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int code, String message)
            {
                if (activity!=null)
                {
                    // Failures report code 0 with the message instead of the code passed to
                    // onError.
                    activity.loadDataFailureWithCode(0,message);
                }
            }
        });
    }

}
