/*
 * Shows the wallet balance passed in the "data" extra and, each time the screen resumes, asks
 * MyWalletPresenter for the user's bank details. tvSure is disabled in onCreate and at the start
 * of every request, and stays so until showData receives a non-null response; a failure disables
 * it again. Once enabled, a tap opens BindBankActivity if the bank details are missing or
 * incomplete, or ObtainMoneyActivity with the details otherwise. The other clicks open the record
 * or explanation screens or go back.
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

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.BankBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.MyWalletPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends TranSlucentActivity implements DataView {

    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private MyWalletPresenter presenter;

    /**
     * Null until a response carries bank data, and cleared again at the start of each request so
     * details from an earlier response are not reused.
     */
    private BankBean bankBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        presenter = new MyWalletPresenter(this);

        mCommonTitleText.setText(R.string.my_wallet);
        String data = getIntent().getStringExtra("data");
        tvScore.setText("\u00A5" + data);
        tvRight.setText(R.string.my_wallet3);
        tvRight.setVisibility(View.VISIBLE);

        tvSure.setEnabled(false);
    }


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only once in onCreate, lets details changed on another
        // screen show up on return.
        loadBankInfo();
    }

    private void loadBankInfo() {
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        // With no stored SignInfo nothing is requested and tvSure keeps its current state.
        if (signInfo != null) {
            tvSure.setEnabled(false);
            bankBean = null;
            Map<String, String> params = new HashMap<>();
            params.put("mu_id", signInfo.getMu_id());
            presenter.loadBankInfo(params);
            LoadingManager.getInstance().showLoading(this);
        }
    }

    @OnClick({R.id.tv_sure, R.id.tv_record, R.id.back_img, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Example: a response with account_no and bank_name set but an empty account_name
                // still goes to BindBankActivity; all three must be non-empty to reach
                // ObtainMoneyActivity.
                if (bankBean == null || TextUtils.isEmpty(bankBean.account_name) || TextUtils.isEmpty(bankBean.account_no) || TextUtils.isEmpty(bankBean.bank_name)) {
                    openActivity(BindBankActivity.class);
                } else {
                    Intent intent = new Intent(this, ObtainMoneyActivity.class);
                    intent.putExtra("data", bankBean);
                    startActivity(intent);
                    CommonUtils.slideInFromRight(this);
                }
                break;
            case R.id.tv_record:
                openActivity(ObtainRecordActivity.class);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_right:
                openActivity(ExplainActivity.class);
                break;
        }
    }

    @Override
    public void showData(ObjModeBean bean) {
        LoadingManager.getInstance().dismissLoading();

        if (bean != null) {
            // Enabled for any non-null response, even one with no data; a tap then leads to
            // BindBankActivity since bankBean is still null.
            tvSure.setEnabled(true);
            if (bean.getData() != null) {
                try {
                    // Data of another type throws ClassCastException, which is printed and leaves
                    // bankBean null.
                    bankBean = (BankBean) bean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean bean) {

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String errorStr) {
        LoadingManager.getInstance().dismissLoading();
        CommonUtils.showShortToast(this, errorStr);
        tvSure.setEnabled(false);
    }
}
