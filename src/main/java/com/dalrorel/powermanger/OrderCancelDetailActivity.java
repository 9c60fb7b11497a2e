/*
 * Shows one closed order. onCreate reads the order id from the intent extras, binds the views,
 * sets the title and requests the detail through OrderCancelDetailPresenter with the loading frame
 * shown. The presenter answers through showData or loadDataFailureWithCode. showData fills the
 * text views when the response code is "0"; loadDataFailureWithCode swaps the loading frame for
 * the empty view. loadDataOKWithCode confirms with a toast and closes the screen.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.OrderDetailBean;
import com.dalrorel.powermanger.presenter.OrderCancelDetailPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

/**
 * 已关闭订单详情页面
 */
public class OrderCancelDetailActivity extends TranSlucentActivity implements DataView {

    @BindView(R.id.title_head)
    RelativeLayout mTitleHead;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_buyer)
    TextView mTvBuyer;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.tv_merchant)
    TextView mTvMerchant;
    @BindView(R.id.sv_content)
    ScrollView mSvContent;
    @BindView(R.id.fr_loading)
    FrameLayout mFrLoading;
    @BindView(R.id.tip_pic)
    ImageView mTipPic;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;

    private OrderCancelDetailPresenter orderPresenter;
    /**
     * Holds the last detail loaded with code "0"; only showData writes it.
     */
    private OrderDetailBean orderDetail;
    /**
     * Sent as the ord_id request parameter. It comes from the "orderId" extra, which onCreate
     * needs the intent to carry.
     */
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId=getIntent().getExtras().getString("orderId");
        setContentView(R.layout.activity_order_cancel_detail);
        // The views must be bound before the title is set and before any response can arrive.
        ButterKnife.bind(this);
        orderPresenter = new OrderCancelDetailPresenter(this);
        mCommonTitleText.setText(R.string.order_title);
        loadOrderDetail();
    }


    /**
     * 刷新详情
     */
    private void loadOrderDetail() {
        fetchOrderDetail(true);
    }


    /**
     * 请求详情
     */
    private void fetchOrderDetail(boolean showLoading) {
        // When offline, no request is made and no callback follows, so neither the content nor the
        // empty view is updated.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (showLoading) {
                mFrLoading.setVisibility(View.VISIBLE);
            }
            Map<String, String> options = new HashMap<>();
            options.put("ord_id", orderId);
            orderPresenter.loadCancelDetail(options);
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        mFrLoading.setVisibility(View.GONE);
        // Only code "0" fills the screen; any other code just hides the loading frame.
        if (objModeBean.getCode().equals("0")) {
            if (objModeBean.getData() != null) {
                orderDetail = (OrderDetailBean) objModeBean.getData();
                mTvName.setText(orderDetail.getPr_name());
                mTvCount.setText(orderDetail.getNumber());
                // The amount is prefixed with the ¥ sign, so an amount of 12.5 shows as "¥12.5".
                mTvAmount.setText("¥"+orderDetail.getOr_amount());
                mTvBuyer.setText(orderDetail.getCreatedon());
                mTvOther.setText(orderDetail.getOrder_no());
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int requestNumber, ObjModeBean bean) {
        // Any success reported with a code closes the screen after the toast.
        CommonUtils.showShortToast(this, "操作成功！");
        onBackPressed();
    }

    @Override
    public void loadDataFailureWithCode(int requestNumber, String errorMsg) {
        mFrLoading.setVisibility(View.GONE);
        // A failure replaces the loading frame with the empty view and shows the reported message.
        mRlEmpty.setVisibility(View.VISIBLE);
        CommonUtils.showShortToast(this, errorMsg);
    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }
}
