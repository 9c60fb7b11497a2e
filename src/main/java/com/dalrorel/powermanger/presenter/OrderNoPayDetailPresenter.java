/*
 * Loads one order's detail and sends a cancel-order request for an order-detail screen, each as an
 * asynchronous Retrofit call created through ServiceFactory. Both requests wrap the caller's map,
 * together with the attached activity, in a Request. Results go back to that activity: detail data
 * through showData, the cancel result through loadDataOKWithCode, and failures from either call
 * through loadDataFailureWithCode. The view must be an OrderNoPayDetailActivity, because
 * attachView casts to it.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.OrderNoPayDetailActivity;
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

public class OrderNoPayDetailPresenter implements Presenter<DataView>
{
    /**
     * Set only by attachView; each callback checks it for null before calling into it.
     */
    private OrderNoPayDetailActivity activity;
    private Call<ObjModeBean<String>> orderStatusCall;//修改订单状态请求
    private Call<ObjModeBean<OrderDetailBean>> orderDetailCall;//获得订单详情请求

    public OrderNoPayDetailPresenter(DataView view)
    {
        attachView(view);
    }

    @Override
    public void attachView(DataView view)
    {
        // Passing any DataView that is not an OrderNoPayDetailActivity throws ClassCastException
        // here, so it fails as soon as the presenter is constructed.
        activity=(OrderNoPayDetailActivity)view;
    }

    @Override
    public void detachView() {

    }

    /**
     * 请求订单详情
     * @param map
     */
    public void requestOrderDetail(Map<String,String> map)
    {
        Request<Map<String,String>> request=new Request<>(activity, "YOUR_API_PASSWORD",map);
        // A new Call is built for every request because a Retrofit Call can be enqueued only once;
        // the field keeps only the most recent one.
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
                    // The code given to onError is dropped and 0 is reported with the message, so
                    // the activity sees code 0 for every detail failure.
                    activity.loadDataFailureWithCode(0,message);
                }
            }
        });
    }

    /**
     * 取消订单状态
     * @param status
     * @param map
     */
    public void requestOrderStatus(int status, Map<String,String> map)
    {
        Request<Map<String,String>> request=new Request<>(activity, "YOUR_API_PASSWORD",map);
        orderStatusCall= ServiceFactory.createService(ApiService.class).cancelOrder(request);
        orderStatusCall.enqueue(new ApiCallback<ObjModeBean<String>>()
        {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (activity!=null)
                {
                    // The caller's status is passed back as the code, so the activity can tell
                    // which status change this success belongs to.
                    activity.loadDataOKWithCode(status,response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity!=null)
                {
                    // Unlike the detail request, the code from onError is passed through
                    // unchanged.
                    activity.loadDataFailureWithCode(code,message);
                }
            }
        });
    }
}
