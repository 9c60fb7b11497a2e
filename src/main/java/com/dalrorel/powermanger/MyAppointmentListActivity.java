/*
 * Shows the signed-in user's appointments in a pull-to-refresh list, with an empty-state layout
 * when nothing is there. onCreate binds views, registers with EventBus, builds the presenter with
 * this activity as its DataView, sets up the list and then loads with the overlay shown. The
 * presenter answers through showData or loadDataFailureWithCode. Both clear the overlay and any
 * refresh spinner, then choose between list and empty view from the adapter's data.
 * Pull-to-refresh and a Bundle event flagged refreshAppointment reload without the overlay.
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
import com.dalrorel.powermanger.presenter.AppointmentListPresenter;
import com.dalrorel.powermanger.uiadapter.AppointmentAdapter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc 我的预约列表页面
 */
public class MyAppointmentListActivity extends TranSlucentActivity implements
        SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener, DataView {

    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.fr_loading)
    FrameLayout frLoading;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private AppointmentAdapter adapter;
    private AppointmentListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obtain_record_activity_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Must exist before loadData runs below, since loadData calls into it.
        presenter = new AppointmentListPresenter(this);

        initViews();
        loadData(true);
    }

    private void initViews() {
        commonTitleText.setText(R.string.my_appointment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        // Only pull-to-refresh is on; load more stays off, which is why onLoadMore is left empty.
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(false);

        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);

        adapter = new AppointmentAdapter(this, null);
        adapter.setOnItemClickListener(this);
        rcyView.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
        // Unregisters so the event bus stops delivering Bundle events to this closing activity.
        EventBus.getDefault().unregister(this);
    }

    private void loadData(boolean showLoading) {
        // With no stored SignInfo nothing is requested and no overlay appears, so the page keeps
        // what it already shows; a pull to refresh is ended at once.
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo != null) {
            Map<String, String> params = new HashMap<>();
            // The user id goes out under the key mu_user_id, while the wallet screen sends the
            // same value as mu_id.
            params.put("mu_user_id", signInfo.getMu_id());
            presenter.loadAppointments(params);
            // Only the first load from onCreate passes true; refresh and event reloads pass false.
            if (showLoading) {
                LoadingManager.getInstance().showLoading(this);
            }
        } else {
            rcyView.completeRefresh();
        }

    }


    @OnClick(R.id.back_img)
    public void onClick(View view) {
        // Only back_img is bound to this handler, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object bean, int position) {

    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMore() {

    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        if (bundle.getBoolean("refreshAppointment")) {
            loadData(false);
        }
    }


    @Override
    public void showData(ObjModeBean bean) {
        LoadingManager.getInstance().dismissLoading();
        // Both spinners are stopped whatever the payload, so a pull that started the request stops
        // spinning.
        rcyView.completeRefresh();
        rcyView.completeLoadMore();

        if (bean != null) {
            if (bean.getData() != null) {
                try {
                    // A payload that is not a List throws ClassCastException, which is printed and
                    // leaves the earlier list in place.
                    List valueList = (List) bean.getData();
                    adapter.setData(valueList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs even when bean or its data is null, so an adapter that is still empty then shows
        // rlEmpty.
        updateEmptyView();
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean bean) {

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String errorStr) {
        LoadingManager.getInstance().dismissLoading();
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
        updateEmptyView();

        CommonUtils.showShortToast(this, errorStr);
    }

    private void updateEmptyView() {
        // Example: three items show the list and hide rlEmpty; zero items, or no adapter yet, hide
        // the list and show rlEmpty.
        if (adapter != null && adapter.mData.size() > 0) {
            rcyView.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        } else {
            rcyView.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }
}
