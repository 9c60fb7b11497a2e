/*
 * Lets a signed-in user change their password. onClick validates the three inputs, passes the old
 * and new passwords through CommonUtils.md5 and sends them with the stored mu_id to
 * ChangePassPresenter. showData and loadDataFailureWithCode each dismiss the loading dialog opened
 * before the request. On success every stored sign-in record is deleted and the login screen
 * opened, so the user has to sign in again.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.ChangePassPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ChangPassActivity extends TranSlucentActivity implements DataView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.title_head)
    RelativeLayout titleHead;
    @BindView(R.id.edt_old_password)
    EditText edtOldPassword;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_new_repassword)
    EditText edtNewRepassword;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private ChangePassPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changpass_activity_layout);
        // Bound after setContentView, since the lookups search the activity's content view.
        ButterKnife.bind(this);
        commonTitleText.setText("修改密码");
        presenter = new ChangePassPresenter(this);
    }

    @OnClick({R.id.back_img, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Inputs are trimmed, so surrounding spaces are not part of a password and an
                // all-space entry counts as empty.
                String oldPassword = edtOldPassword.getText().toString().trim();
                String newPassword = edtNewPassword.getText().toString().trim();
                String newRepassword = edtNewRepassword.getText().toString().trim();
                // Checks run in order and stop at the first failure with its own hint: old empty,
                // new empty, repeat empty, then a mismatch.
                if (TextUtils.isEmpty(oldPassword)) {
                    CommonUtils.showShortToast(this, R.string.hint_oldpassword);
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    CommonUtils.showShortToast(this, R.string.hint_newpassword);
                    return;
                }
                if (TextUtils.isEmpty(newRepassword)) {
                    CommonUtils.showShortToast(this, R.string.hint_renewpassword);
                    return;
                }
                if (!newPassword.equals(newRepassword)) {
                    CommonUtils.showShortToast(this, R.string.hint_different_password);
                    return;
                }
                // Without a network or a stored SignInfo the tap does nothing and shows no
                // message.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    SignInfo signInfo = DataSupport.findFirst(SignInfo.class);
                    if (signInfo != null) {
                        // The loading dialog opened here is closed only in showData or
                        // loadDataFailureWithCode.
                        LoadingManager.getInstance().show(this);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("mu_id", signInfo.getMu_id());
                        // Only the md5 results are sent; the repeat field serves just the local
                        // match check.
                        map.put("oldpassword", CommonUtils.md5(oldPassword));
                        map.put("password", CommonUtils.md5(newPassword));
                        presenter.changePassword(map);
                    }
                }
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        LoadingManager.getInstance().dismiss();
        if (null != objModeBean) {
            // Code "0" means success; an empty server message falls back to a fixed text.
            if (objModeBean.getCode().equals("0")) {
                CommonUtils.showShortToast(
                        this,
                        TextUtils.isEmpty(objModeBean.getMsg()) ? "修改密码成功"
                                : objModeBean.getMsg());
                // Deletes every stored SignInfo row, then opens login and leaves this screen.
                SignInfo.deleteAll(SignInfo.class);
                this.openActivity(LoginActivity.class);
                onBackPressed();
            } else {
                CommonUtils.showShortToast(
                        this,
                        TextUtils.isEmpty(objModeBean.getMsg()) ? "修改密码失败"
                                : objModeBean.getMsg());
            }
        }
    }

    /**
     * This screen's results are handled in showData and loadDataFailureWithCode, so this callback
     * does nothing.
     */
    @Override
    public void loadDataOKWithCode(int callFuncCode, ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataFailureWithCode(int callFuncCode, String msg) {
        LoadingManager.getInstance().dismiss();
        // An empty msg falls back to a fixed failure text.
        CommonUtils.showShortToast(this, TextUtils.isEmpty(msg) ? "修改密码失败"
                : msg);
    }
}
