/*
 * Lists the signed-in user's withdrawal records in a pull-to-refresh list. onCreate binds the
 * views and sets up the list with refresh on and load-more off. It then loads once with the
 * loading dialog; later pulls reload without it. ObtainRecordPresenter answers through showData or
 * loadDataFailureWithCode. Both stop the refresh indicators and switch between the list and the
 * empty view based on what the adapter holds.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.ObtainRecordPresenter;
import com.dalrorel.powermanger.uiadapter.CashRecordAdapter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述：提现记录列表
 */
public class ObtainRecordActivity extends TranSlucentActivity implements SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener, DataView {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;

    @BindView(R.id.fr_loading)
    FrameLayout frLoading;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private ObtainRecordPresenter recordPresenter;
    /**
     * Created with no data and filled by showData; refreshEmptyState reads its list.
     */
    private CashRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obtain_record_activity_layout);
        ButterKnife.bind(this);
        recordPresenter = new ObtainRecordPresenter(this);
        // The adapter and the loading listener must exist before loadRecords, since the responses
        // to its request touch both.
        initRecyclerView();

        loadRecords(true);
    }

    private void initRecyclerView() {
        commonTitleText.setText(R.string.my_wallet4);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(false);
        // Routes pull-to-refresh to onRefresh, which reloads without the blocking dialog.
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        recordAdapter = new CashRecordAdapter(this, null);
        recordAdapter.setOnItemClickListener(this);

        rcyView.setAdapter(recordAdapter);

    }

    @Override
    protected void onDestroy() {
        if (recordPresenter != null) {
            recordPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Without a stored SignInfo nothing is requested and a refresh started from the list is ended
     * at once; otherwise showData or loadDataFailureWithCode stops it.
     */
    private void loadRecords(boolean showLoading){
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("mu_user_id", signInfo.getMu_id());
            // The dialog is shown after the request is issued, and the response callbacks dismiss
            // it.
            recordPresenter.loadWithdrawRecords(params);

            if(showLoading){
                LoadingManager.getInstance().show(this);
            }
        } else {
            rcyView.completeRefresh();
        }
    }


    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }


    @Override
    public void loadDataOKWithCode(int requestNumber, ObjModeBean bean) {
    }


    @Override
    public void loadDataFailureWithCode(int requestNumber, String errorMsg) {
        // Both completion calls run whichever indicator is active, so a failure ends an initial
        // load, a pull and any load-more alike.
        LoadingManager.getInstance().dismiss();
        rcyView.completeRefresh();
        rcyView.completeLoadMore();

        // A failed reload keeps the rows loaded before, so the empty view appears only if nothing
        // was loaded earlier.
        refreshEmptyState();

        CommonUtils.showShortToast(this, errorMsg);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        LoadingManager.getInstance().dismiss();
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
        if (objModeBean != null && objModeBean.getData() != null) {
            try {
                // The payload is cast to a raw List. A payload of another type leaves the
                // adapter's old rows in place, and the error is only printed.
                recordAdapter.setData((List) objModeBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when the payload is null, so the view shown matches whatever the adapter now
        // holds.
        refreshEmptyState();
    }

    private void refreshEmptyState(){
        // A null adapter or zero rows shows the empty view instead of the list; one or more rows
        // shows the list.
        if (recordAdapter == null || recordAdapter.mData.size() <= 0) {
            rcyView.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rcyView.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(View itemView, Object data, int position) {

    }


    @Override
    public void onRefresh() {
        // Passing false keeps the pull indicator as the only progress shown.
        loadRecords(false);
    }

    @Override
    public void onLoadMore() {

    }
}
