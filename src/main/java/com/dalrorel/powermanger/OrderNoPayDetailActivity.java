/*
 * Shows the detail of one unpaid order and lets the user cancel it or go on to pay. onCreate reads
 * the order id from the "orderId" extra, binds the views, builds the presenter and requests the
 * detail. showData fills the text views and keeps the detail, which the pay button needs for the
 * amount. A cancel goes through the presenter with request code 1 and ends in loadDataOKWithCode,
 * which posts EventBus Bundles so the matching OrderFragment lists reload, then shows a message
 * and leaves. A successful payment opens the result screen, posts reloads for the all, unpaid and
 * not-used lists and finishes.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalrorel.powermanger.presenter.OrderNoPayDetailPresenter;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderNoPayDetailActivity extends TranSlucentActivity implements DataView {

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
    @BindView(R.id.tv_payamount)
    TextView mTvPayamount;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.bot)
    RelativeLayout mBot;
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
    private String orderId;
    /**
     * Passed with the cancel request and compared in loadDataOKWithCode; it is the same value 1
     * that OrderFragment uses for its cancel.
     */
    private final int cancelRequestType = 1;
    private OrderNoPayDetailPresenter presenter;
    /**
     * Stays null until showData receives a code "0" response with data; until then the pay button
     * does nothing.
     */
    private OrderDetailBean detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the launching intent must carry extras; if getExtras() returns null, this
        // line throws before any view is set.
        orderId = getIntent().getExtras().getString("orderId");
        setContentView(R.layout.activity_order_nopay_detail);
        ButterKnife.bind(this);
        presenter = new OrderNoPayDetailPresenter(this);
        mCommonTitleText.setText(R.string.order_title);

        loadData();
    }

    private void loadData() {

        loadDetail(true);
    }

    private void loadDetail(boolean show) {
        // When there is no connection, nothing is requested and no message is shown.
        if (NetworkUtils.isConnected(this)) {
            if (show) {
                mFrLoading.setVisibility(View.VISIBLE);
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("ord_id", orderId);
            presenter.requestOrderDetail(params);
        }

    }

    /**
     * The loading frame shown here is hidden again by loadDataFailureWithCode; on success,
     * loadDataOKWithCode leaves the screen instead.
     */
    public void cancelOrder() {
        //取消订单
        mFrLoading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ord_id", orderId);
        presenter.requestOrderStatus(cancelRequestType, params);
    }

    @Override
    public void showData(ObjModeBean bean) {
        mFrLoading.setVisibility(View.GONE);
        // Only a response with code "0" fills the views; any other code just hides the loading
        // frame. The amount gets a ¥ prefix, so an amount of 12.5 shows as ¥12.5.
        if (bean.getCode().equals("0")) {
            if (bean.getData() != null) {
                detail = (OrderDetailBean) bean.getData();

                mTvName.setText(detail.getPr_name());
                mTvCount.setText(detail.getNumber());
                mTvAmount.setText("¥" + detail.getOr_amount());
                mTvBuyer.setText(detail.getCreatedon());
                mTvOther.setText(detail.getOrder_no());
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {
        if (code == cancelRequestType) {
            //通知全部订单去刷新数据
            Bundle wholeBundle = new Bundle();
            wholeBundle.putInt(OrderFragment.EXTRA_TYPE, OrderFragment.TYPE_ALL);
            EventBus.getDefault().post(wholeBundle);

            Bundle canceledBundle = new Bundle();
            canceledBundle.putInt(OrderFragment.EXTRA_TYPE, OrderFragment.TYPE_CANCELLED);
            EventBus.getDefault().post(canceledBundle);

            Bundle unpaidBundle = new Bundle();
            unpaidBundle.putInt(OrderFragment.EXTRA_TYPE, OrderFragment.TYPE_UNPAID);
            EventBus.getDefault().post(unpaidBundle);
        }
        String msg = "操作成功！";
        if (!TextUtils.isEmpty(bean.getMsg())) {
            msg = bean.getMsg();
        }
        CommonUtils.showShortToast(OrderNoPayDetailActivity.this, msg);
        this.onBackPressed();
    }

    @Override
    public void loadDataFailureWithCode(int code, String error) {
        mFrLoading.setVisibility(View.GONE);
        mRlEmpty.setVisibility(View.VISIBLE);
        //无数据，显示空数据提示界面
        CommonUtils.showShortToast(OrderNoPayDetailActivity.this, error);
    }


    @OnClick({R.id.back_img, R.id.tv_payamount, R.id.tv_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.onBackPressed();
                break;
            case R.id.tv_payamount:

                cancelOrder();
                break;
            case R.id.tv_buy:
                // Nothing to pay until the detail has loaded.
                if (detail == null) {
                    break;
                }
                Intent intent = new Intent(OrderNoPayDetailActivity.this, PayActivity.class);
                intent.putExtra("order_no", orderId);

                intent.putExtra("amount", detail.getOr_amount());

                startActivityForResult(intent, PAYREQUESTCODE);
                CommonUtils.slideInFromRight(this);

                break;
        }
    }

    /**
     * Compared in onActivityResult to recognise the reply from PayActivity.
     */
    private static final int PAYREQUESTCODE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A missing pay_result extra reads as -1. Any outcome other than a successful payment
        // leaves the screen open so the user can try again.
        if (requestCode == PAYREQUESTCODE && resultCode == RESULT_OK) {
            if (data != null) {
                int result = data.getIntExtra("pay_result", -1);

                if (result == PayActivity.PAY_RESULT_CODE_SUCCESS) {
                    Intent intent = new Intent(this, PayResultActivity.class);
                    intent.putExtra("OrderId", orderId);
                    startActivity(intent);

                    // 通知全部界面去刷新,通知未支付界面去刷新，通知未使用界面去刷新
                    Bundle wholeBundle = new Bundle();
                    wholeBundle.putInt(OrderFragment.EXTRA_TYPE, OrderFragment.TYPE_ALL);
                    EventBus.getDefault().post(wholeBundle);

                    Bundle unpaidBundle = new Bundle();
                    unpaidBundle.putInt(OrderFragment.EXTRA_TYPE, OrderFragment.TYPE_UNPAID);
                    EventBus.getDefault().post(unpaidBundle);

                    Bundle notUsedBundle = new Bundle();
                    notUsedBundle.putInt(OrderFragment.EXTRA_TYPE, OrderFragment.TYPE_NOT_USED);
                    EventBus.getDefault().post(notUsedBundle);

                    finish();
                }
            }

        }
    }
}
