/*
 * Shows the details of one order, fetched by its id through OrderNotUseDetailPresenter, and draws
 * a QR code built from the order number. onCreate reads the id, binds the views and sends the
 * request. The presenter then reports back through the DataView callbacks showData,
 * loadDataOKWithCode or loadDataFailureWithCode. mFrLoading is visible while the request is
 * pending, and either showData or the failure callback hides it. onDestroy detaches the presenter
 * from this view.
 */
package com.dalrorel.powermanger;

import android.graphics.Bitmap;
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

import com.google.zxing.WriterException;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.OrderDetailBean;
import com.dalrorel.powermanger.presenter.OrderNotUseDetailPresenter;
import com.dalrorel.powermanger.util.BitmapFileSaver;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

public class OrderNotUseDetailActivity extends TranSlucentActivity implements DataView {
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
    @BindView(R.id.img_qr)
    ImageView mImgQr;
    @BindView(R.id.tv_paytime)
    TextView mTvPaytime;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;

    /**
     * Created after ButterKnife.bind, because its callbacks showData and loadDataFailureWithCode
     * write to the bound views.
     */
    private OrderNotUseDetailPresenter presenter;
    private String orderId;
    /**
     * Holds the last successful detail response and is assigned only in showData.
     */
    private OrderDetailBean orderDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras with an orderId string. Without extras,
        // getExtras() returns null and this line throws.
        orderId = getIntent().getExtras().getString("orderId");
        setContentView(R.layout.activity_order_notuse_detail);
        // Must come after setContentView, because the lookups search the layout that was just set
        // and throw for any missing view.
        ButterKnife.bind(this);
        presenter = new OrderNotUseDetailPresenter(this);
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
        // With no network, the method returns before showing the loading view or sending a
        // request, so the page keeps its layout contents.
        if (!NetworkUtils.isNetworkConnected(this)) {
            return;
        }

        // 显示加载等待
        if (showLoading) {
            mFrLoading.setVisibility(View.VISIBLE);
        }

        Map<String, String> map = new HashMap<>();
        // The request carries a single parameter: the order id under the key ord_id.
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
        // The text fields are filled only when the code is the string "0" and data is present.
        // Otherwise the loading view is already hidden and the layout is left as it was. getCode()
        // must not return null.
        if (data.getCode().equals("0")&&data.getData()!=null){
            orderDetail= (OrderDetailBean) data.getData();
            mTvName.setText(orderDetail.getPr_name());
            mTvCount.setText(orderDetail.getNumber());
            // Puts the ¥ sign in front of the amount, so an amount of 12.50 shows as ¥12.50.
            mTvAmount.setText("¥"+orderDetail.getOr_amount());
            mTvBuyer.setText(orderDetail.getCreatedon());
            mTvOther.setText(orderDetail.getOrder_no());
            mTvPaytype.setText(orderDetail.getPaywayStr());
            mTvPaytime.setText(orderDetail.getPaydate());
            try {
                // Encodes the text no=<order number>&qrcode at size 200. For order number A100,
                // the payload is no=A100&qrcode.
                Bitmap qrcode = BitmapFileSaver.createQrCode("no=" + orderDetail.getOrder_no() + "&qrcode", 200);
                mImgQr.setImageBitmap(qrcode);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean data) {
        // requestCode and data are not inspected. Any success shows a toast and leaves the screen.
        CommonUtils.showShortToast(this, "操作成功！");
        onBackPressed();
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String errorMsg) {
        Log.d("loadDataFailureWithCode", "loadDataFailureWithCode " + errorMsg);
        mFrLoading.setVisibility(View.GONE);
        // Hides the loading view, shows the empty layout, and toasts the error message passed in.
        mRlEmpty.setVisibility(View.VISIBLE);
        CommonUtils.showShortToast(this, errorMsg);
    }
}
