/*
 * Payment result screen. It keeps the order id from the launching intent and, on creation, fills
 * in a fixed success message and the current local time. Tapping the confirm text opens
 * OrderNotUseDetailActivity for that order, and the back image behaves like the system back key.
 * The DataView callbacks are implemented but do nothing.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.view.DataView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付结果界面
 */

public class PayResultActivity extends TranSlucentActivity implements DataView {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_createdon)
    TextView tvCreatedon;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payresult);
        ButterKnife.bind(this);
        // The incoming extra key is "OrderId", while the outgoing one is "orderId". A missing
        // extra leaves orderId null, replacing the empty default.
        orderId = getIntent().getStringExtra("OrderId");
        showPayResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示支付结果
     */
    private void showPayResult() {
        commonTitleText.setText("支付结果");
        // The text is always the success message, and nothing from the intent is checked.
        tvResult.setText("支付成功");
        // The pattern gives a four-digit year, a two-digit month and day, then hours in 24-hour
        // form and minutes, in the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        tvCreatedon.setText(dateFormat.format(curDate));
    }

    @Override
    public void showData(ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String failInfo) {

    }

    @OnClick({R.id.tv_sure, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                Intent intent = new Intent(this, OrderNotUseDetailActivity.class);
                intent.putExtra("orderId", orderId);
                // This screen is not finished here, so going back from the detail screen returns
                // to it.
                startActivity(intent);
                CommonUtils.slideInFromRight(this);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
