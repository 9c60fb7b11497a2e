/*
 * Collects bank-account details and submits them for binding to the signed-in user. On confirm,
 * the entries are checked, a parameter map goes to the presenter and a loading indicator is shown.
 * The presenter answers through the DataView callbacks, which hide the indicator and either close
 * the screen on success or show the returned message.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.BindBankPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.view.DataView;
import com.dalrorel.powermanger.widget.EditTextWithDel;

import java.util.HashMap;
import java.util.Map;

public class BindBankActivity extends TranSlucentActivity implements DataView {

    @BindView(R.id.edt_user)
    EditTextWithDel edtUser;
    @BindView(R.id.edt_bankname)
    EditTextWithDel edtBankname;
    @BindView(R.id.edt_bankno)
    EditTextWithDel edtBankno;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;

    /**
     * Created in onCreate with this activity as its view, and detached in onDestroy.
     */
    private BindBankPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbank);
        ButterKnife.bind(this);
        presenter = new BindBankPresenter(this);
        commonTitleText.setText(R.string.my_wallet1);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Needs a locally stored SignInfo for the mu_id; without one, it returns with no message.
     * Fields are checked in the order holder, bank name, card number, and only the first empty one
     * is reported. Text is not trimmed, so whitespace counts as filled.
     */
    private void submitBankInfo() {
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo == null) {
            return;
        }
        String user = edtUser.getText().toString();
        if (TextUtils.isEmpty(user)) {
            CommonUtils.showShortToast(this, "请填写持卡人");
            return;
        }
        String bankName = edtBankname.getText().toString();
        if (TextUtils.isEmpty(bankName)) {
            CommonUtils.showShortToast(this, "请填写收款银行名及分行名");
            return;
        }
        String bankNo = edtBankno.getText().toString();
        if (TextUtils.isEmpty(bankNo)) {
            CommonUtils.showShortToast(this, "请填写银行卡号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mu_id", signInfo.getMu_id());
        params.put("account_no", bankNo);
        params.put("account_name", user);
        params.put("bank_name", bankName);
        // The indicator is shown after the request is handed off. showData and
        // loadDataFailureWithCode hide it; loadDataOKWithCode does not.
        presenter.bindBank(params);
        LoadingManager.getInstance().show(this);
    }

    @OnClick({R.id.tv_sure, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                submitBankInfo();
                break;
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        LoadingManager.getInstance().hide();
        // A null result only hides the indicator. Any other result re-enables the confirm button.
        // Success means non-null data and code "0", which leaves the screen; otherwise the server
        // message is toasted.
        if (objModeBean != null) {
            tvSure.setEnabled(true);
            if (objModeBean.getData() != null && objModeBean.getCode().equals("0")) {
                onBackPressed();
                return;
            }
            CommonUtils.showShortToast(this, objModeBean.getMsg());
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean obj) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        LoadingManager.getInstance().hide();
        CommonUtils.showShortToast(this, msg);
    }
}
