/*
 * Shows the details of a single order, requested by id through OrderUsedDetailPresenter, including
 * its pay type and further order fields. onCreate reads the id from the intent, binds the views,
 * builds the presenter and starts the request. The presenter answers through the DataView
 * callbacks: showData fills the views, loadDataFailureWithCode switches to the empty layout, and
 * loadDataOKWithCode leaves the screen. The loading frame is shown before the request and hidden
 * by either showData or the failure path. onDestroy detaches the presenter.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.util.Log;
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
import com.dalrorel.powermanger.presenter.OrderUsedDetailPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

public class OrderUsedDetailActivity extends TranSlucentActivity implements DataView {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.title_head)
    RelativeLayout mTitleHead;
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
    @BindView(R.id.tv_usetime)
    TextView mTvUsetime;
    @BindView(R.id.tv_men)
    TextView mTvMen;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.tv_paytimne)
    TextView mTvPaytimne;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;

    /**
     * Built after ButterKnife.bind, because its callbacks write to the bound views.
     */
    private OrderUsedDetailPresenter presenter;
    private String orderId;
    /**
     * Set only by showData from a response whose code is "0".
     */
    private OrderDetailBean orderDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an intent with extras holding an orderId string. If the intent has no extras,
        // getExtras() returns null and this throws.
        orderId = getIntent().getExtras().getString("orderId");
        setContentView(R.layout.activity_order_used_detail);
        // Has to run after setContentView, because the lookups search the current layout and throw
        // if a view is missing.
        ButterKnife.bind(this);
        presenter = new OrderUsedDetailPresenter(this);
        mCommonTitleText.setText(R.string.order_title);
        loadData();
    }

    private void loadData() {
        requestOrderDetail(true);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    private void requestOrderDetail(boolean showLoading) {
        // With no network, nothing is shown or sent, and the method returns before the loading
        // frame appears.
        if (!NetworkUtils.isNetworkConnected(this)) {
            return;
        }

        // 显示加载等待
        if (showLoading) {
            mFrLoading.setVisibility(View.VISIBLE);
        }

        Map<String, String> map = new HashMap<>();
        // The only parameter sent is the order id, under the key ord_id.
        map.put("ord_id", orderId);
        presenter.requestOrderDetail(map);
    }

    @OnClick(R.id.back_img)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }


    @Override
    public void showData(ObjModeBean data) {
        mFrLoading.setVisibility(View.GONE);
        // Views are filled only for code "0" with non-null data. Any other response just hides the
        // loading frame. getCode() must not be null.
        if (data.getCode().equals("0")&&data.getData()!=null){
            orderDetail= (OrderDetailBean) data.getData();
            mTvName.setText(orderDetail.getPr_name());
            mTvCount.setText(orderDetail.getNumber());
            // The amount gets the ¥ sign in front, so 8 shows as ¥8.
            mTvAmount.setText("¥"+orderDetail.getOr_amount());
            mTvBuyer.setText(orderDetail.getCreatedon());
            mTvOther.setText(orderDetail.getOrder_no());
            // Pay-way codes "0", "1" and "2" each map to a fixed label. Any other code leaves the
            // label from the layout. getPayway() must not be null here, or equals throws.
            if (orderDetail.getPayway().equals("0")){
                mTvPaytype.setText("未知");
            }else if (orderDetail.getPayway().equals("1")){
                mTvPaytype.setText("支付宝");
            }else if (orderDetail.getPayway().equals("2")){
                mTvPaytype.setText("微信");
            }
            // These lines run after the pay-way branch whichever code it matched, filling the
            // remaining text views straight from the bean's getters.
            mTvPaytimne.setText(orderDetail.getPaydate());
            mTvAddr.setText(orderDetail.getSp_address());
            mTvMen.setText(orderDetail.getSp_name());
            mTvUsetime.setText(orderDetail.getOr_usedate());
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean data) {
        // Neither requestCode nor data is examined. Every success shows the same toast and then
        // closes the screen.
        CommonUtils.showShortToast(this, "操作成功！");
        onBackPressed();
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String errorMsg) {
        Log.d("loadDataFailureWithCode", "loadDataFailureWithCode " + errorMsg);
        mFrLoading.setVisibility(View.GONE);
        // Hides the loading frame, reveals the empty layout, and toasts the error message passed
        // in.
        mRlEmpty.setVisibility(View.VISIBLE);
        CommonUtils.showShortToast(this, errorMsg);
    }
}
