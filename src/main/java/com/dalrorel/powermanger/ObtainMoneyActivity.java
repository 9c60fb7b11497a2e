/*
 * Shows a withdrawal form for the bank account passed in the intent extra "data", checks the typed
 * amount and asks ObtainMoneyPresenter to apply for a withdrawal. onCreate binds the views before
 * initView fills them. The presenter reports back through the DataView callbacks, which close the
 * loading dialog opened on submit. The title bar's right action opens the explanation screen and
 * the back image returns.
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
import com.dalrorel.powermanger.bean.BankBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.ObtainMoneyPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.view.DataView;
import com.dalrorel.powermanger.widget.EditTextWithDel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 描述：提现申请页面
 */
public class ObtainMoneyActivity extends TranSlucentActivity implements DataView {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edt_amount)
    EditTextWithDel edtAmount;
    @BindView(R.id.tv_bankname)
    TextView tvBankname;
    @BindView(R.id.tv_bankno)
    TextView tvBankno;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private ObtainMoneyPresenter obtainMoneyPresenter;
    /**
     * Null until an account arrives in the intent or in a successful response; submitWithdraw does
     * nothing while it is null.
     */
    private BankBean selectedBank = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtainmoney);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        obtainMoneyPresenter = new ObtainMoneyPresenter(this);
        Serializable data = getIntent().getSerializableExtra("data");
        if (data != null) {
            // The extra is cast unchecked, so when present it must be a BankBean.
            selectedBank = (BankBean) data;
        }
        initView();
    }

    private void initView() {
        commonTitleText.setText(R.string.my_wallet2);
        tvRight.setText(R.string.my_wallet3);
        tvRight.setVisibility(View.VISIBLE);
        if (selectedBank != null) {
            tvBankname.setText(selectedBank.bank_name);
            tvBankno.setText(selectedBank.account_no);
        }
    }

    @Override
    protected void onDestroy() {
        if (obtainMoneyPresenter != null) {
            obtainMoneyPresenter.detachView();
        }
        super.onDestroy();
    }

    private void submitWithdraw() {
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        // Without a stored sign-in record or a chosen account, the tap is ignored and no message
        // is shown.
        if (signInfo == null || selectedBank == null) {
            return;
        }
        String amount = edtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            // An empty field becomes "0" and unparsable text becomes 0 below, so both end in the
            // multiple-of-100 rejection.
            amount = "0";
        }
        float famount;
        try {
            famount = Float.parseFloat(amount);
        } catch (Exception e) {
            e.printStackTrace();
            famount = 0f;
        }
        // Accepts only whole multiples of 100, starting at 100. For example, 300 passes, 50 fails
        // the minimum, and 250 fails because 250 % 100 is 50.
        if (famount < 100 || famount % 100 != 0) {
            CommonUtils.showShortToast(this, "提现金额必须为100的整数倍");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mu_user_id", signInfo.getMu_id());
        // The float is sent as text, so 300 goes out as "300.0".
        params.put("cash", famount + "");
        obtainMoneyPresenter.applyWithdraw(params);
        // The dialog opened here is closed by showData or loadDataFailureWithCode.
        LoadingManager.getInstance().show(this);
    }

    @OnClick({R.id.back_img, R.id.tv_right, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_right://提现说明
                openActivity(ExplainActivity.class);
                break;
            case R.id.tv_sure://提交申请
                submitWithdraw();
                break;
        }
    }

    @Override
    public void loadDataOKWithCode(int requestNumber, ObjModeBean bean) {

    }

    @Override
    public void loadDataFailureWithCode(int requestNumber, String errorMsg) {
        LoadingManager.getInstance().dismiss();
        CommonUtils.showShortToast(this, errorMsg);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        LoadingManager.getInstance().dismiss();
        if(objModeBean != null && objModeBean.getData() != null){
            try {
                // A BankBean payload replaces the current account; a payload of any other type
                // makes the cast fail, and the error is only printed.
                selectedBank = (BankBean) objModeBean.getData();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
