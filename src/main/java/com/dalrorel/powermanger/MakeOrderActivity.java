/*
 * Shows one shop passed in through the intent and books an appointment date with it. onCreate
 * reads the FindBean extra "data", fills the header views, and creates a MakeOrderPresenter that
 * reports back through the DataView methods. A tap on buy first needs a stored SignInfo row.
 * submitOrder then builds the request and shows a loading indicator, which showData or
 * loadDataFailureWithCode hides again. The other taps open a date picker that writes into
 * tvMaketime, or a map screen for the shop's coordinates.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.FindBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.DatePickerDialogs;
import com.dalrorel.powermanger.presenter.MakeOrderPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.FrescoHelper;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.util.UrlUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MakeOrderActivity extends TranSlucentActivity implements DataView {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.dev_logo)
    SimpleDraweeView devLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.v_carmember)
    ImageView vCarmember;
    @BindView(R.id.tv_maketime)
    TextView tvMaketime;
    @BindView(R.id.tv_buy)
    TextView tvBuy;


    private MakeOrderPresenter orderPresenter;

    private FindBean shopBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeorder);
        ButterKnife.bind(this);
        orderPresenter = new MakeOrderPresenter(this);
        // Null when the extra is missing. In that case fillShopInfo leaves the shop views empty
        // and submitOrder sends nothing.
        shopBean = (FindBean) getIntent().getSerializableExtra("data");
        fillShopInfo();

    }

    private void fillShopInfo() {
        commonTitleText.setText(R.string.makeorder);
        if (shopBean != null) {
            // The logo path first gets the domain added, then becomes a 200 by 200 resized image
            // URL, and Fresco loads that.
            FrescoHelper.loadImage(devLogo, CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(shopBean.logo), 200, 200));
            tvName.setText(shopBean.name);
            tvDizhi.setText(shopBean.address);
            tvTel.setText("电话：" + shopBean.mobile);
            // The member badge shows only for alliance shops; for other shops it is removed from
            // the layout.
            if (shopBean.isAlliance()) {
                vCarmember.setVisibility(View.VISIBLE);
            } else {
                vCarmember.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (orderPresenter != null) {
            orderPresenter.detachView();
        }
        super.onDestroy();
    }

    private void submitOrder() {
        // tvMaketime stays empty until the date picker fills it, so an empty string means no date
        // has been picked.
        String date = tvMaketime.getText().toString();
        if (TextUtils.isEmpty(date)) {
            CommonUtils.showShortToast(this, "选择预约时间");
            return;
        }
        // Reads the first stored SignInfo row; onClick calls this method only after isLoggedIn has
        // found such a row.
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        // With no network or no shop, nothing is sent and no message is shown.
        if (NetworkUtils.isNetworkConnected(this)) {
            if (shopBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("mu_user_id", signInfo.getMu_id());
                params.put("shop_id", shopBean.id);
                params.put("spa_date", date);
                // A null or empty nickname is sent as an empty spa_name instead of being put into
                // the map as null.
                if (TextUtils.isEmpty(signInfo.getNickname())) {
                    params.put("spa_name", "");
                } else {
                    params.put("spa_name", signInfo.getNickname());
                }
                params.put("spa_mobile", signInfo.getMobile());
                params.put("spa_content", "");
                orderPresenter.submitOrder(params);
                // The loader appears after the request has gone to the presenter, and each result
                // path below hides it.
                LoadingManager.getInstance().show(this);
            }
        }


    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean result) {

    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        LoadingManager.getInstance().hide();
        // Only code "0" counts as success; it passes a bundle with refreshAppointment set to true
        // to EventBus.getDefault().post, then closes this screen.
        if (objModeBean != null && objModeBean.getCode().equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("refreshAppointment", true);
            org.greenrobot.eventbus.EventBus.getDefault().post(bundle);
            CommonUtils.showShortToast(this, objModeBean.getMsg());
            MakeOrderActivity.this.onBackPressed();
        } else {
            CommonUtils.showShortToast(this, objModeBean == null ? null : objModeBean.getMsg());
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String info) {
        LoadingManager.getInstance().hide();
        CommonUtils.showShortToast(this, info);
    }

    @OnClick({R.id.back_img, R.id.tv_buy, R.id.v_selecttime, R.id.tv_location})
    public void onClick(View view) {
        // back_img is handled here and has no case in the switch, so the switch does nothing for
        // it.
        if (view.getId() == R.id.back_img) {
            this.onBackPressed();
        }
        switch (view.getId()) {
            case R.id.tv_buy:
                // A user who is not logged in goes to the login screen and the tap is dropped, so
                // buy must be tapped again after signing in.
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                submitOrder();
                break;
            case R.id.v_selecttime:
                new DatePickerDialogs(this).showSingleDatePicker(tvMaketime);
                break;
            case R.id.tv_location:
                try {
                    // Both coordinates must be non-zero, so a shop with lat 0 gets the no-address
                    // toast. Any exception in this branch, including one from a null shopBean, is
                    // printed and ignored.
                    if (shopBean.lat != 0 && shopBean.lng != 0) {
                        Intent intent = new Intent(this, LocationMapActivity.class);
                        intent.putExtra("name", shopBean.name);
                        intent.putExtra("address", shopBean.address);
                        // LocationMapActivity must read these same extra keys, spelled exactly as
                        // written here.
                        intent.putExtra("lantitude", shopBean.lat);
                        intent.putExtra("longitude", shopBean.lng);
                        startActivity(intent);
                        CommonUtils.slideInFromRight(this);
                    } else {
                        CommonUtils.showShortToast(this, "暂无详细地址信息");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private boolean isLoggedIn() {
        // A stored SignInfo row is the only login test this screen uses.
        return DataSupport.findFirst(SignInfo.class) != null;
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
        CommonUtils.slideInFromRight(this);
    }
}
