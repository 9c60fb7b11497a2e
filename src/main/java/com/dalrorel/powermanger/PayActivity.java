/*
 * Payment confirmation screen. It reads an order number and an amount from the launching intent
 * and lets the user pick Alipay (payType 1) or WeChat Pay (payType 2). The pay button asks
 * PayPresenter for a signed order, using the stored user id. The presenter answers through the
 * DataView callbacks, and a SignBean in a code "0" response is handed to AlipayPayer or
 * WechatPayer according to payType. Alipay reports back through onAliPayResult and WeChat through
 * an EventBus PayResultEvent, and both end in finishWithResult.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.PayResultEvent;
import com.dalrorel.powermanger.bean.SignBean;
import com.dalrorel.powermanger.pay.AlipayPayer;
import com.dalrorel.powermanger.pay.WechatPayer;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.PayPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

/**
 * 支付界面
 */

public class PayActivity extends TranSlucentActivity implements AlipayPayer.AlipayCallback,
        DataView {
    /**
     * The result codes are compared against the payment callbacks, and success and cancel are also
     * returned to the caller in the "pay_result" extra.
     */
    public static final int PAY_REQUEST_CODE = 1001;// 请求码
    public static final int PAY_RESULT_CODE_FAIL = -1;// 支付失败
    public static final int PAY_RESULT_CODE_CANCEL = -2;// 取消支付
    public static final int PAY_RESULT_CODE_SUCCESS = 0;// 支付成功
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wxpay)
    TextView tvWxpay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.title_head)
    RelativeLayout titleHead;
    private String orderNo;// 订单编号
    /**
     * This defaults to WeChat Pay until the Alipay option is tapped. It is sent to the server as
     * the string "payway" parameter, for example "2".
     */
    private int payType = 2;// 支付方式 1--支付宝  2--微信支付
    private String amount;// 支付金额
    private PayPresenter payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must come before the setText calls below, because they use the bound views.
        ButterKnife.bind(this);
        // This registration is paired with the unregister call in onDestroy, so onWechatPayResult
        // receives PayResultEvent posts only while the activity exists.
        EventBus.getDefault().register(this);
        commonTitleText.setText(R.string.confirm_payinfo);
        orderNo = getIntent().getStringExtra("order_no");
        amount = getIntent().getStringExtra("amount");
        payPresenter = new PayPresenter(this);
        // A missing amount extra shows as "¥null", because string concatenation turns null into
        // that text.
        tvAmount.setText("¥" + amount);
    }

    @OnClick({R.id.tv_alipay, R.id.tv_wxpay, R.id.btn_pay, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay:
                // Choosing a method only updates payType and swaps the right-hand drawables: the
                // chosen option gets chooseh and the other gets choose. Nothing is sent until
                // btn_pay is tapped.
                payType = 1;
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alipay, 0, R.drawable
                        .chooseh, 0);
                tvWxpay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wechat, 0, R
                        .drawable.choose, 0);
                break;
            case R.id.tv_wxpay:
                payType = 2;
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alipay, 0, R.drawable
                        .choose, 0);
                tvWxpay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wechat, 0, R.drawable
                        .chooseh, 0);
                break;
            case R.id.btn_pay:
                startPay();
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 请求支付
     */
    private void startPay() {
        // Without a network the tap does nothing, and no message or loading indicator appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        // The first stored SignInfo row supplies the user id. If no row is stored, no request is
        // made and no loading indicator is shown.
        SignInfo signInfo = DataSupport.findFirst(SignInfo.class);
        if (signInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("mu_user_id", signInfo.getMu_id());
            params.put("orid", orderNo);
            params.put("payway", "" + payType);
            payPresenter.requestSign(params);
            // The loading indicator is dismissed in showData or in loadDataFailureWithCode when
            // the presenter answers.
            LoadingManager.getInstance().show(this);
        }
    }

    @Override
    public void onAliPayResult(int resultCode) {// 支付宝支付回调
        // Any code other than 0 or -1 is reported as a cancellation.
        if (resultCode == PAY_RESULT_CODE_SUCCESS) {
            CommonUtils.showShortToast(this, "支付成功");
        } else if (resultCode == PAY_RESULT_CODE_FAIL) {
            CommonUtils.showShortToast(this, "支付失败");
        } else {
            CommonUtils.showShortToast(this, "支付取消");
        }
        finishWithResult(resultCode);
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent payResultEvent) {// 微信支付回调
        if (payResultEvent.getPayResult() == PAY_RESULT_CODE_SUCCESS) {
            CommonUtils.showShortToast(this, "支付成功");
        } else if (payResultEvent.getPayResult() == PAY_RESULT_CODE_FAIL) {
            CommonUtils.showShortToast(this, "支付失败");
        } else {
            CommonUtils.showShortToast(this, "支付取消");
        }
        finishWithResult(payResultEvent.getPayResult());
    }

    /**
     * Only a success result sets RESULT_OK with pay_result 0 and closes the screen. A failure or
     * cancel code shows its toast and leaves the activity open.
     */
    private void finishWithResult(int resultCode) {
        Intent resultData = new Intent();
        if (resultCode == PAY_RESULT_CODE_SUCCESS) {
            resultData.putExtra("pay_result", PAY_RESULT_CODE_SUCCESS);
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always returns RESULT_OK with pay_result -2, so callers must read the
        // extra rather than the result code to tell a cancel from a success.
        Intent resultData = new Intent();
        resultData.putExtra("pay_result", PAY_RESULT_CODE_CANCEL);
        setResult(RESULT_OK, resultData);
        super.onBackPressed();
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String failInfo) {
        // On failure the loading indicator is hidden and failInfo is shown as a toast. The user
        // stays on this screen and can tap pay again.
        LoadingManager.getInstance().dismiss();
        CommonUtils.showShortToast(this, failInfo);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        LoadingManager.getInstance().dismiss();
        if (objModeBean != null) {
            // A payment starts only for a response with code "0" whose data is a SignBean. Any
            // other response just dismisses the loading indicator.
            if (objModeBean.getCode().equals("0")) {
                if (objModeBean.getData() instanceof SignBean) {
                    SignBean signBean = (SignBean) objModeBean.getData();
                    // payType is read when the sign arrives, so it reflects the option selected at
                    // that moment.
                    if (payType == 1) {// 支付宝支付
                        AlipayPayer alipayPayer = new AlipayPayer(this, this);
                        // Alipay uses only the payinfo string from the sign, while WeChat takes
                        // the whole SignBean.
                        alipayPayer.pay(signBean.getPayinfo());
                    } else {// 微信支付
                        WechatPayer wechatPayer = new WechatPayer(this);
                        wechatPayer.pay(signBean);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payPresenter != null) {
            payPresenter.detachView();
            payPresenter = null;
        }
        // This matches the register call in onCreate. A WeChat result posted after this point is
        // not delivered to this activity.
        EventBus.getDefault().unregister(this);
    }
}
