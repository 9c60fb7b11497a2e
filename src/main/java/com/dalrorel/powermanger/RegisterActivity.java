/*
 * Validates the phone field, then sends one of two presenter requests: a code request, which
 * starts a 60 second countdown on the code button, or a registration carrying the md5 of the
 * password. Replies come back through the three DataView callbacks. The registering flag set
 * before each send tells the shared failure callback which request failed. On a successful
 * registration, the existing SignInfo row is updated (or a new one is created) with the server's
 * member data and the sent hash, and the screen closes.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.RegisterPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 注册：request a code for the phone, then create the account with code and password. On success
 * the new member is stored as the signed-in user.
 */
public class RegisterActivity extends TranSlucentActivity implements DataView, View.OnClickListener {
    private EditText edtMobile;
    private EditText edtAuthCode;
    private EditText edtPassword;
    private TextView tvAuthCode;

    private RegisterPresenter presenter;
    /** md5 of the password sent with the pending registration; stored on success. */
    private String sentPassword;
    /** True while a registration (not a code request) is pending. */
    private boolean registering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        edtMobile = (EditText) findViewById(R.id.edt_mobile);
        edtAuthCode = (EditText) findViewById(R.id.edt_auth_code);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        tvAuthCode = (TextView) findViewById(R.id.tv_auth_code);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        tvAuthCode.setOnClickListener(this);
        // The presenter reports back through this view's showData, loadDataOKWithCode and
        // loadDataFailureWithCode.
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views after the screen is
        // gone.
        countDownTimer.cancel();
        presenter.detachView();
        super.onDestroy();
    }

    /** Returns the trimmed phone number, or null after toasting why it is unusable. */
    private String checkedMobile() {
        // Only the ends are trimmed and only the length is checked, so "138 0013 8000" keeps its
        // inner spaces, has length 13, and is rejected.
        String mobile = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showShortToast(this, R.string.hint_mobile);
            return null;
        }
        if (mobile.length() != 11) {
            CommonUtils.showShortToast(this, R.string.hint_correct_mobile);
            return null;
        }
        return mobile;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                CommonUtils.hideKeyboard(this);
                onBackPressed();
                break;
            case R.id.tv_auth_code: {
                String mobile = checkedMobile();
                if (mobile == null) {
                    return;
                }
                CommonUtils.hideKeyboard(this);
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                // Cleared before sending so that a failure reply re-enables the code button.
                registering = false;
                presenter.requestVerifyCode(map);
                LoadingManager.getInstance().showLoading(this);
                // The button is locked and the countdown starts before any reply arrives; a failed
                // reply resets both through resetAuthCode.
                tvAuthCode.setEnabled(false);
                countDownTimer.start();
                break;
            }
            case R.id.btn_sure: {
                String mobile = checkedMobile();
                if (mobile == null) {
                    return;
                }
                String authCode = edtAuthCode.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(authCode)) {
                    CommonUtils.showShortToast(this, R.string.hint_auth_code);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showShortToast(this, R.string.hint_password);
                    return;
                }
                CommonUtils.hideKeyboard(this);
                // When offline, nothing is sent, no loading is shown and no message appears.
                if (NetworkUtils.isNetworkConnected(this)) {
                    // The hash is kept so that showData stores the same value that was sent; the
                    // plain password is never stored.
                    sentPassword = CommonUtils.md5(password);
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("checkcode", authCode);
                    map.put("password", sentPassword);
                    // Set so that a failure is reported as a registration failure and the running
                    // countdown is left alone.
                    registering = true;
                    presenter.requestRegister(map);
                    LoadingManager.getInstance().showLoading(this);
                }
                break;
            }
        }
    }

    // 60 second wait before another code can be requested
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 59400 ms left shows as 59 plus the seconds
            // suffix.
            tvAuthCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            resetAuthCode();
        }
    };

    private void resetAuthCode() {
        // Cancelling a finished timer is harmless, so the same reset serves both onFinish and
        // failure replies.
        countDownTimer.cancel();
        tvAuthCode.setEnabled(true);
        tvAuthCode.setText("获取验证码");
    }

    /** Registration reply (/member/regist). */
    @Override
    public void showData(ObjModeBean bean) {
        // Success needs Code "0" and a Data that is a SignInfo; anything else falls to the failure
        // toast.
        LoadingManager.getInstance().dismissLoading();
        if (bean != null && "0".equals(bean.getCode()) && bean.getData() instanceof SignInfo) {
            SignInfo data = (SignInfo) bean.getData();
            // Reusing the first row updates it rather than adding a second user. score, headpic
            // and balance are not set here, so a reused row keeps its old values for them.
            SignInfo info = DataSupport.findFirst(SignInfo.class);
            if (info == null) {
                info = new SignInfo();
            }
            info.setNickname(data.getNickname());
            info.setMu_id(data.getMu_id());
            info.setMobile(data.getMobile());
            info.setPassword(sentPassword);
            info.setParent_id(data.getParent_id());
            info.setType(data.getType());
            info.save();
            // A non-empty server Msg takes priority over the built-in text, both here and in the
            // failure branches.
            CommonUtils.showShortToast(this, TextUtils.isEmpty(bean.getMsg()) ? "注册成功" : bean.getMsg());
            finish();
        } else {
            CommonUtils.showShortToast(this, bean == null || TextUtils.isEmpty(bean.getMsg()) ? "注册失败" : bean.getMsg());
        }
    }

    /** Code request reply (request code 1). */
    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean bean) {
        // requestCode is ignored. On success the countdown keeps running, so a new code can only
        // be requested after 60 seconds.
        LoadingManager.getInstance().dismissLoading();
        if (bean != null && "0".equals(bean.getCode())) {
            CommonUtils.showShortToast(this, TextUtils.isEmpty(bean.getMsg()) ? "获取验证码成功" : bean.getMsg());
        } else {
            resetAuthCode();
            CommonUtils.showShortToast(this, bean == null || TextUtils.isEmpty(bean.getMsg()) ? "获取验证码失败" : bean.getMsg());
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String errorMessage) {
        LoadingManager.getInstance().dismissLoading();
        // Only a failed code request resets the countdown; a failed registration leaves it
        // running.
        if (!registering) {
            resetAuthCode();
        }
        CommonUtils.showShortToast(this, TextUtils.isEmpty(errorMessage)
                ? (registering ? "注册失败" : "获取验证码失败") : errorMessage);
    }
}
