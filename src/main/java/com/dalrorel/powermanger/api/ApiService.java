/*
 * Declares the server endpoints as a Retrofit interface, which ServiceFactory.createService turns
 * into a working client. Every endpoint is a POST whose body is a Request object written by the
 * Gson converter, and every reply is wrapped in ObjModeBean, whose code ApiCallback checks before
 * the typed data is used. The type parameter picks the shape of Data: a bean such as LoginBean or
 * OrderDetailBean, a list such as List<OrderItemBean>, a String, or nothing for a raw ObjModeBean.
 * Paths begin with a slash, so Retrofit resolves them from the host of ApiConfig.baseUrl and drops
 * any path that base URL carries.
 */
package com.dalrorel.powermanger.api;

import com.dalrorel.powermanger.bean.AppointmentItemBean;
import com.dalrorel.powermanger.bean.BankBean;
import com.dalrorel.powermanger.bean.BaseDateListBean;
import com.dalrorel.powermanger.bean.CashItemBean;
import com.dalrorel.powermanger.bean.CreateOrderBean;
import com.dalrorel.powermanger.bean.FindBean;
import com.dalrorel.powermanger.bean.GoodsBean;
import com.dalrorel.powermanger.bean.GoodsDetailBean;
import com.dalrorel.powermanger.bean.HomeBean;
import com.dalrorel.powermanger.bean.IncomeDetailBean;
import com.dalrorel.powermanger.bean.IncomeListBean;
import com.dalrorel.powermanger.bean.LoginBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.OrderDetailBean;
import com.dalrorel.powermanger.bean.OrderItemBean;
import com.dalrorel.powermanger.bean.PersonalBean;
import com.dalrorel.powermanger.bean.Request;
import com.dalrorel.powermanger.bean.SignBean;
import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.data.SignInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

/**
 * Each method returns a Call that sends nothing until it is executed or enqueued; enqueueing an
 * ApiCallback adds the code check and the error mapping. Path casing differs between endpoints,
 * for example /member/logIn and /Member/MemberInfo, and is sent exactly as written. Methods
 * returning a raw ObjModeBean, such as collectPro, cash or setMemberInfo, leave Data untyped, so
 * Gson fills it with generic maps, lists or primitives instead of a bean.
 */
public interface ApiService {

    /**
     * 用户登陆
     */
    @POST("/member/logIn")
    Call<ObjModeBean<LoginBean>> logIn(@Body Request request);


    /**
     * 注册
     */
    @POST("/member/regist")
    Call<ObjModeBean<SignInfo>> regist(@Body Request request);

    /**
     * 同步回调
     */
    @POST("/order/SynchroCallBack")
    Call<ObjModeBean<String>> synchroCallBack(@Body Request request);

    /**
     * 获取手机验证码
     */
    @POST("/member/sendregistcode")
    Call<ObjModeBean<String>> sendRegistCode(@Body Request request);

    /**
     * 获取基础数据
     */
    @POST("/Home/BaseDate")
    Call<ObjModeBean<BaseDateListBean>> getBaseDate(@Body Request request);

    /**
     * 获取 产品首页列表
     */
    @POST("/Home/ProList")
    Call<ObjModeBean<HomeBean>> getProList(@Body Request request);

    /**
     * 获取 产品详情
     */
    @POST("/Home/ProDetail")
    Call<ObjModeBean<GoodsDetailBean>> getProDetail(@Body Request request);

    /**
     * 获取 个人信息
     */
    @POST("/Member/MemberInfo")
    Call<ObjModeBean<PersonalBean>> getMemberInfo(@Body Request request);

    /**
     * 设置密码
     */
    @POST("/Member/SetMemberPassword")
    Call<ObjModeBean<String>> setMemberPassword(@Body Request request);

    /**
     * 获取 收益列表
     */
    @POST("/Career/GetMemberIncomeList")
    Call<ObjModeBean<IncomeListBean>> getMemberIncomeList(@Body Request request);

    /**
     * 获取 收入详情
     */
    @POST("/Career/GetMemberIncomeDetail")
    Call<ObjModeBean<IncomeDetailBean>> getMemberIncomeDetail(@Body Request request);

    /**
     * 获取 订单列表
     */
    @POST("/Member/GetOrderList")
    Call<ObjModeBean<List<OrderItemBean>>> getOrderList(@Body Request request);

    /**
     * 获取 提现记录
     */
    @POST("/Member/CashList")
    Call<ObjModeBean<List<CashItemBean>>> getCashList(@Body Request request);

    /**
     * 获取 城市列表
     */
    @POST("/Home/CitiesList")
    Call<ObjModeBean<List<CityBean>>> getCitiesList(@Body Request request);

    /**
     * 获取 收藏列表
     */
    @POST("/Member/CollectProList")
    Call<ObjModeBean<List<GoodsBean>>> getCollectProList(@Body Request request);

    /**
     * 获取 门店列表
     */
    @POST("/Discovery/ShopList")
    Call<ObjModeBean<List<FindBean>>> getShopList(@Body Request request);

    /**
     * 获取 门店预约列表
     */
    @POST("/Discovery/AppointmentList")
    Call<ObjModeBean<List<AppointmentItemBean>>> getAppointmentList(@Body Request request);

    /**
     * 获取 设备列表
     */
    @POST("/Hire/DeviceList")
    Call<ObjModeBean<List<FindBean>>> getDeviceList(@Body Request request);

    /**
     * 收藏商品
     */
    @POST("/Home/CollectPro")
    Call<ObjModeBean> collectPro(@Body Request request);

    /**
     * 门店预约
     */
    @POST("/Discovery/ShopAppointment")
    Call<ObjModeBean> shopAppointment(@Body Request request);

    /**
     * 修改银行资料
     */
    @POST("/Member/UpdateBankInfo")
    Call<ObjModeBean> updateBankInfo(@Body Request request);

    /**
     * 银行资料
     */
    @POST("/Member/BankInfo")
    Call<ObjModeBean<BankBean>> getBankInfo(@Body Request request);

    /**
     * 提现
     */
    @POST("/Member/Cash")
    Call<ObjModeBean> cash(@Body Request request);

    /**
     * 修改个人信息
     */
    @POST("/Member/SetMemberInfo")
    Call<ObjModeBean> setMemberInfo(@Body Request request);

    /**
     * 订单支付
     */
    @POST("/Home/PayOrder")
    Call<ObjModeBean<SignBean>> payOrder(@Body Request request);

    /**
     * 创建订单
     */
    @POST("/Home/CreateOrder")
    Call<ObjModeBean<CreateOrderBean>> createOrder(@Body Request request);

    /**
     * 取消订单
     */
    @POST("/Member/CancelOrder")
    Call<ObjModeBean<String>> cancelOrder(@Body Request request);

    /**
     * 重置密码
     */
    @POST("/Member/ResetPassword")
    Call<ObjModeBean<String>> resetPassword(@Body Request request);

    /**
     * 订单详情
     */
    @POST("/Member/GetOrderDetail")
    Call<ObjModeBean<OrderDetailBean>> getOrderDetail(@Body Request request);


}
