/*
 * Shows a two-column grid of goods for the signed-in user, fetched through GoodsListPresenter with
 * the stored SignInfo's mu_id as the only request parameter. onCreate binds the views, registers
 * for EventBus events and calls setupRecyclerView, which creates the adapter and starts the first
 * load. Pull-to-refresh, load-more and a Bundle event carrying refreshFave all reload through
 * loadData(false). The presenter answers through the DataView callbacks showData or
 * loadDataFailureWithCode. Both stop the spinners, hide the loading overlay and switch between the
 * list and the empty view. Tapping a GoodsBean opens GoodsDetailActivity.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.GoodsBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.GoodsListPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.uiadapter.GoodsAdapter;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaveActivity extends TranSlucentActivity implements SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener, DataView {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title_head)
    RelativeLayout mTitleHead;
    @BindView(R.id.rcy_view)
    SuperRecyclerView mRcyView;
    @BindView(R.id.fr_loading)
    FrameLayout mFrLoading;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;
    @BindView(R.id.tip_pic)
    ImageView mTipPic;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    /**
     * Created in onCreate and detached in onDestroy; it calls back into this activity through
     * DataView.
     */
    private GoodsListPresenter favePresenter;
    private GoodsAdapter faveAdapter;

    /**
     * Looked up with SignInfo.findFirst in onCreate and again in onResume. While it is null,
     * loadData sends no request.
     */
    private SignInfo signInfo;
    private int page = 1;
    private String pageSize = "40";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa);
        // This must run after setContentView so that the annotated fields are set before they are
        // used below.
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy; without this registration, onEvent would never be
        // delivered.
        EventBus.getDefault().register(this);

        mCommonTitleText.setText(R.string.my_collect);

        favePresenter = new GoodsListPresenter(this);
        // Fetched before setupRecyclerView because that method's first loadData call needs
        // signInfo.
        signInfo = SignInfo.findFirst(SignInfo.class);
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        if (favePresenter != null) {
            favePresenter.detachView();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Enables both refresh and load-more with this activity as their listener. It then attaches an
     * adapter that starts with no data and triggers the first load with the loading overlay shown.
     */
    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRcyView.setLayoutManager(layoutManager);
        mRcyView.setRefreshEnabled(true);
        mRcyView.setLoadMoreEnabled(true);
        mRcyView.setLoadingListener(this);
        mRcyView.setRefreshProgressStyle(23);
        mRcyView.setLoadingMoreProgressStyle(17);

        // A 10dp gap is converted to pixels for the screen density, so spacing looks the same
        // across devices.
        int decorationSize = DensityUtil.getInstance().dipToPx(this, 10.0F);
        mRcyView.addItemDecoration(new SpaceItemDecoration(decorationSize));

        faveAdapter = new GoodsAdapter(this, null);
        faveAdapter.setOnItemClickListener(this);
        mRcyView.setAdapter(faveAdapter);
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read each time the activity returns to the front, so the adapter picks up sign-in
        // changes made elsewhere. A null result leaves the adapter's previous SignInfo in place.
        signInfo = SignInfo.findFirst(SignInfo.class);
        if (faveAdapter != null && signInfo != null) {
            faveAdapter.setSignInfo(signInfo);
        }
    }

    /**
     * refresh only controls the full-screen overlay. It is true on the first load and false for
     * pull-to-refresh, load-more and events, which have their own spinners. Without network or
     * SignInfo, nothing is requested and both spinners are stopped at once so that neither stays
     * running.
     */
    private void loadData(boolean refresh) {
        if (NetworkUtils.isNetworkAvailable(FaveActivity.this) && signInfo != null) {
            if (refresh) {
                mFrLoading.setVisibility(View.VISIBLE);
            }
            // mu_user_id
            Map<String, String> params = new HashMap<>();
            params.put("mu_user_id", signInfo.getMu_id());
            favePresenter.loadGoodsList(params);
        } else {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean response) {

    }

    @Override
    public void showData(ObjModeBean response) {
        mRcyView.completeRefresh();
        mRcyView.completeLoadMore();
        mFrLoading.setVisibility(View.GONE);
        // Only code "0" counts as success; any other code keeps the current items. If the data is
        // not a List, the cast throws, the error is printed and the adapter keeps its old items.
        if (response.getCode().equals("0")) {
            if (response.getData() != null) {
                try {
                    List<GoodsBean> list = (List<GoodsBean>) response.getData();
                    faveAdapter.setData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after every response, successful or not, so the empty view matches whatever the
        // adapter holds afterwards.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The empty view shows whenever faveAdapter.mData has no elements, including after a failed
        // first load.
        if (faveAdapter == null || faveAdapter.mData.size() <= 0) {
            mRcyView.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRcyView.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
        mRcyView.completeRefresh();
        mFrLoading.setVisibility(View.GONE);
        mRcyView.completeLoadMore();
        CommonUtils.showShortToast(this,message);
        updateEmptyView();
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Clicks outside faveAdapter.mData's range are ignored. Only the goods id is passed on, under
        // the "data" key.
        if (faveAdapter != null && faveAdapter.mData != null && faveAdapter.mData.size() > position) {
            if (data != null) {
                if (data instanceof GoodsBean) {
                    GoodsBean bean = (GoodsBean) data;
                    Intent intent = new Intent(FaveActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("data", bean.getId());
                    startActivity(intent);
                    CommonUtils.slideInFromRight(this);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Subscribe
    public void onEvent(Bundle eventData) {
        if (eventData.getBoolean("refreshFave")) {
            loadData(false);
        }
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }
}
