/*
 * Runs the forgotten-password screen: the user enters a mobile number, requests a verification
 * code, then submits that code together with a new password. Taps go through onClick, which checks
 * the inputs, shows a loading dialog and hands request maps to FindPasswordPresenter. Results come
 * back through the DataView callbacks, each of which dismisses that dialog before showing a toast.
 * A 60 second CountDownTimer, used by onClick, onDestroy and resetAuthCode, keeps the code button
 * disabled between requests. After a successful reset, the locally stored SignInfo gets the new
 * password hash and the screen closes.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.FindPasswordPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class FindPasswordActivity extends TranSlucentActivity implements DataView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthCode;
    @BindView(R.id.edt_auth_code)
    EditText edtAuthCode;
    @BindView(R.id.edt_password)
    EditText edtPassword;

    private FindPasswordPresenter presenter;

    /**
     * These request codes are matched in loadDataFailureWithCode to choose the failure text. The
     * reset code is also passed to the presenter, but sendVerifyCode is called without a code.
     */
    private final int resetPasswordRequestCode = 1001;
    private final int verifyCodeRequestCode = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        presenter = new FindPasswordPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the text view after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.tv_auth_code, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                CommonUtils.hideKeyboard(this);
                onBackPressed();
                break;
            case R.id.tv_auth_code:
                // Only emptiness and length are checked, so any trimmed 11 character value, such
                // as 13800000000, passes.
                String mobile = edtMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    CommonUtils.showShortToast(this, R.string.hint_mobile);
                    return;
                }
                if (mobile.length() != 11) {
                    CommonUtils.showShortToast(this, R.string.hint_correct_mobile);
                    return;
                }
                CommonUtils.hideKeyboard(this);
                Map<String, String> codeParams = new HashMap<>();
                codeParams.put("mobile", mobile);
                presenter.sendVerifyCode(codeParams);
                LoadingManager.getInstance().showLoading(this);
                // The countdown starts and the button is disabled straight away, before any reply
                // arrives, so another code cannot be requested for 60 seconds whatever the
                // outcome.
                countDownTimer.start();
                tvAuthCode.setEnabled(false);
                break;
            case R.id.btn_sure:
                String mobileStr = edtMobile.getText().toString().trim();
                String authCode = edtAuthCode.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(mobileStr)) {
                    CommonUtils.showShortToast(this, R.string.hint_mobile);
                    return;
                }
                if (mobileStr.length() != 11) {
                    CommonUtils.showShortToast(this, R.string.hint_correct_mobile);
                    return;
                }
                if (TextUtils.isEmpty(authCode)) {
                    CommonUtils.showShortToast(this, R.string.hint_auth_code);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showShortToast(this, R.string.hint_newpassword);
                    return;
                }
                CommonUtils.hideKeyboard(this);
                // When no network is reported, no request is sent and no dialog is shown; the
                // inputs stay as entered.
                if (NetworkUtils.isNetworkConnected(this)) {
                    Map<String, String> resetParams = new HashMap<>();
                    resetParams.put("mobile", mobileStr);
                    resetParams.put("checkcode", authCode);
                    // Only the MD5 digest of the trimmed password is sent, the same digest that
                    // showData later stores in SignInfo.
                    resetParams.put("password", CommonUtils.md5(password));
                    presenter.resetPassword(resetParams, resetPasswordRequestCode);
                    LoadingManager.getInstance().showLoading(FindPasswordActivity.this);
                }
                break;
        }

    }

    // Counts down the 60 second wait before another verification code can be requested
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so with 59500 ms left the label shows 59 followed by
            // the seconds character.
            tvAuthCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            resetAuthCode();
        }
    };

    /**
     * Runs when the countdown ends, re-enabling the code button and restoring its original label.
     */
    private void resetAuthCode() {
        tvAuthCode.setEnabled(true);
        tvAuthCode.setText("验证码");
    }

    @Override
    public void showData(ObjModeBean bean) {
        LoadingManager.getInstance().dismissLoading();
        if (bean != null) {
            // A code of "0" means success, and the server's message is preferred over the default
            // text whenever it is non-empty. A null bean only dismisses the dialog. On success,
            // the first SignInfo row, if there is one, gets the hash of the password field as it
            // reads at this moment, and then the screen closes.
            if (bean.getCode().equals("0")) {
                CommonUtils.showShortToast(this, TextUtils.isEmpty(bean.getMsg()) ? "找回密码成功" : bean.getMsg());
                SignInfo signInfo = DataSupport.findFirst(SignInfo.class);
                if (signInfo != null) {
                    signInfo.setPassword(CommonUtils.md5(edtPassword.getText().toString().trim()));
                    signInfo.save();
                }
                this.onBackPressed();
            } else {
                CommonUtils.showShortToast(this, TextUtils.isEmpty(bean.getMsg()) ? "找回密码失败" : bean.getMsg());
            }
        }
    }


    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean bean) {
        LoadingManager.getInstance().dismissLoading();
        if (bean != null) {
            // The reply is treated as the verification code result without looking at requestCode.
            // The success toast does not re-enable the code button, since the countdown keeps
            // running.
            if (bean.getCode().equals("0")) {
                CommonUtils.showShortToast(this, TextUtils.isEmpty(bean.getMsg()) ? "获取验证码成功" : bean.getMsg());
            } else {
                CommonUtils.showShortToast(this, TextUtils.isEmpty(bean.getMsg()) ? "获取验证码失败" : bean.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String errorMessage) {
        LoadingManager.getInstance().dismissLoading();
        // Failures with any other request code only dismiss the dialog and show no toast.
        if (requestCode == resetPasswordRequestCode) {
            CommonUtils.showShortToast(this, TextUtils.isEmpty(errorMessage) ? "找回密码失败" : errorMessage);
        } else if (requestCode == verifyCodeRequestCode) {
            CommonUtils.showShortToast(this, TextUtils.isEmpty(errorMessage) ? "获取验证码失败" : errorMessage);
        }
    }
}
