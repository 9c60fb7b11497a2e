/*
 * Fetches the detail of a picked-up or sold order through one asynchronous Retrofit call and
 * passes it to an OrderUsedDetailActivity. The call is kept in a field so detachView can cancel
 * it. detachView then clears the activity, and each callback checks for null, so late responses
 * are dropped.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.OrderUsedDetailActivity;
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

public class OrderUsedDetailPresenter implements Presenter<DataView>
{
    private OrderUsedDetailActivity activity;
    private Call<ObjModeBean<OrderDetailBean>> orderDetailCall;//获得订单详情请求
    private Call<ObjModeBean<String>> orderStatusCall;//修改订单状态请求

    public OrderUsedDetailPresenter(DataView view)
    {
        attachView(view);
    }

    @Override
    public void attachView(DataView view)
    {
        // The cast fails with ClassCastException for any view that is not an
        // OrderUsedDetailActivity.
        activity=(OrderUsedDetailActivity)view;
    }

    @Override
    public void detachView() {
        // Cancelling before clearing the activity stops the pending request; any callback that
        // still arrives sees a null activity and skips the view.
        if (orderDetailCall != null)
            orderDetailCall.cancel();
        activity = null;
    }

    /**
     * 请求已提车/已售出
     * @param map
     */
    public void requestOrderDetail(Map<String,String> map)
    {
        Request<Map<String,String>> request=new Request<>(activity, "YOUR_API_PASSWORD",map);
        orderDetailCall= ServiceFactory.createService(ApiService.class).getOrderDetail(request);
        orderDetailCall.enqueue(new ApiCallback<ObjModeBean<OrderDetailBean>>()
        {
            @Override
            public void onSuccess(Response<ObjModeBean<OrderDetailBean>> response)
            {
                // Null once detachView has run, so a response arriving after the screen is gone is
                // ignored.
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
                    // Every failure reaches the activity as code 0, whatever code onError was
                    // given.
                    activity.loadDataFailureWithCode(0,message);
                }
            }
        });
    }

}
