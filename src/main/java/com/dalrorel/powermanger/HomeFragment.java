/*
 * Shows a two-column, paged list of goods filtered by brand, kilometres and year, with
 * pull-to-refresh, load-more and one popup per filter. The filter options form a dictionary held
 * in MyApplication.baseDateList. onResume restores it from JSON cached with SpUtils or requests it
 * through HomePresenter, and loadDataOKWithCode stores and caches the reply. Each filter label's
 * tag holds the chosen option id, defaulting to the first dictionary entry. loadPage sends a
 * request only once all three tags are set, and showData replaces or appends goods depending on
 * page, advancing page after every reply that carries goods.
 */
package com.dalrorel.powermanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.dalrorel.powermanger.bean.BaseDateBean;
import com.dalrorel.powermanger.bean.BaseDateListBean;
import com.dalrorel.powermanger.bean.GoodsBean;
import com.dalrorel.powermanger.bean.HomeBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.HomePresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.util.SpUtils;
import com.dalrorel.powermanger.uiadapter.GoodsAdapter;
import com.dalrorel.powermanger.uiadapter.SiftAdapter;
import com.dalrorel.powermanger.view.DataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements SuperBaseAdapter.OnItemClickListener , SuperRecyclerView.LoadingListener ,  DataView{
    /**
     * Tells showFilterPopup which dictionary list to show and which label to update; ll_date opens
     * TYPE_KILO and ll_year opens TYPE_YEAR.
     */
    private static final int TYPE_BAND = 1;
    private static final int TYPE_KILO = 2;
    private static final int TYPE_YEAR = 3;
    @BindView(R.id.lin_head)
    RelativeLayout mLinHead;
    @BindView(R.id.tv_band)
    TextView mTvBand;
    @BindView(R.id.iv_paystatus)
    ImageView mIvPaystatus;
    @BindView(R.id.ll_band)      //选择品牌
    LinearLayout mLlBand;
    @BindView(R.id.tv_kilo)     //选择公里数
    TextView mTvKilo;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.ll_date)
    LinearLayout mLlDate;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.iv_year)
    ImageView mIvYear;
    @BindView(R.id.ll_year)   //选择时间
    LinearLayout mLlYear;
    @BindView(R.id.ll_paystatus)
    LinearLayout mLlPaystatus;
    @BindView(R.id.rcy_view)
    SuperRecyclerView mRcyView;
    @BindView(R.id.fr_loading)
    FrameLayout mFrLoading;
    @BindView(R.id.tip_pic)
    ImageView mTipPic;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;

    /**
     * Created in onAttach and released in onDetach; replies come back through showData,
     * loadDataOKWithCode and loadDataFailureWithCode.
     */
    private HomePresenter presenter;
    /**
     * Sent with the dictionary request so loadDataOKWithCode can recognise its reply; replies with
     * other codes are ignored there.
     */
    private final int baseDataRequestCode = 4;
    private SignInfo signInfo;
    private GoodsAdapter adapter;            // 适配器

    /**
     * Sent as the "rows" parameter of every page request.
     */
    private String pageSize = "40";   //默认每页40条数据
    /**
     * The next page to request. It is reset to 1 on refresh or a new filter pick and advanced only
     * after a reply carrying goods; for example, after page 1 returns 40 items it becomes 2, so
     * onLoadMore asks for page 2.
     */
    private int page = 1;    //默认第一页

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must exist before onResume, which may call fetchBaseData and loadPage through it.
        presenter = new HomePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment_layout, container, false);
        // Binding has to come first because setupRecyclerView configures mRcyView.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putInt("page", page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // setupRecyclerView runs before the first onResume, so the adapter first gets whatever
        // signInfo held then, which is null on first creation; the fresh record is applied here.
        signInfo = SignInfo.findFirst(SignInfo.class);
        if (adapter != null && signInfo != null) adapter.setSignInfo(signInfo);
        // The dictionary request answers asynchronously, so the cached JSON is applied right away
        // to let loadIfReady fill labels and load goods without waiting; the later reply replaces
        // it.
        if (MyApplication.baseDateList == null || MyApplication.baseDateList.getBrand() == null) {
            // 基础数据缺失时重新拉取
            fetchBaseData();
            String listCache = SpUtils.getString(activity, "BaseData");
            if (!TextUtils.isEmpty(listCache)) {  // 先用缓存恢复数据
                Gson gson = new Gson();
                MyApplication.baseDateList = gson.fromJson(listCache, BaseDateListBean.class);
            }
        }
        loadIfReady();
    }

    /**
     * 数据准备好了，就加载
     */
    private void loadIfReady() {
        // With no dictionary yet (no cache and no reply), nothing loads here; loadDataOKWithCode
        // calls this again once the dictionary arrives.
        if (MyApplication.baseDateList != null) {
            fillFilterLabels();
            // Only an empty list triggers a reload, so coming back to the fragment keeps the pages
            // already shown.
            if (adapter == null || adapter.mData.size() == 0) {
                page = 1;
                loadPage(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the sign-in record when the fragment is shown again after being hidden; this
        // is skipped until the adapter exists.
        if (isVisible()) {
            if (adapter != null) {
                signInfo = SignInfo.findFirst(SignInfo.class);
                adapter.setSignInfo(signInfo);
            }
        }
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), 2);
        mRcyView.setLayoutManager(layoutManager);
        // Enables the gestures that reach onRefresh and onLoadMore through the listener registered
        // below.
        mRcyView.setRefreshEnabled(true);
        mRcyView.setLoadMoreEnabled(true);
        mRcyView.setLoadingListener(this);

        mRcyView.setRefreshProgressStyle(23);    // 刷新滑动样式
        mRcyView.setLoadingMoreProgressStyle(17);   // 正在加载更多的图标样式
        // 设置商品间距
        int padding = DensityUtil.getInstance().dip2px(getActivity(), 10.0F);
        // 10 dp is converted to pixels for the current screen density before it is used as
        // spacing.
        mRcyView.addItemDecoration(new SpaceItemDecoration(0, padding, padding));

        // Starts empty; showData fills it and updateEmptyState reads its mData size.
        adapter = new GoodsAdapter(activity, null);
        adapter.setSignInfo(signInfo);
        adapter.setOnItemClickListener(HomeFragment.this);
        mRcyView.setAdapter(adapter);

    }


    /**
     * 填充过滤条件标签 title
     */
    private void fillFilterLabels() {
        // All three labels are handled alike. Only when a list is non-empty and the label's tag is
        // still null does the first entry's name become the label text and its id the tag, which
        // loadPage later sends. An empty list leaves the tag null and so keeps loadPage from
        // sending anything.
        if (MyApplication.baseDateList != null) {
            if (MyApplication.baseDateList.getBrand() != null && MyApplication.baseDateList.getBrand().size() > 0) {
                if (mTvBand.getTag() == null) {     //没有选中品牌
                    BaseDateBean baseDateBean = MyApplication.baseDateList.getBrand().get(0);
                    mTvBand.setText(baseDateBean.getName());
                    mTvBand.setTag(baseDateBean.getId());
                }
            }
            if (MyApplication.baseDateList.getDrivekm() != null && MyApplication.baseDateList.getDrivekm().size() > 0) {
                if (mTvKilo.getTag() == null) {     //没有选中公里数
                    BaseDateBean baseDateBean = MyApplication.baseDateList.getDrivekm().get(0);
                    mTvKilo.setText(baseDateBean.getName());
                    mTvKilo.setTag(baseDateBean.getId());
                }
            }
            if (MyApplication.baseDateList.getCarage() != null && MyApplication.baseDateList.getCarage().size() > 0) {
                if (mTvYear.getTag() == null) {     //没有选中时间
                    BaseDateBean baseDateBean = MyApplication.baseDateList.getCarage().get(0);
                    mTvYear.setText(baseDateBean.getName());
                    mTvYear.setTag(baseDateBean.getId());
                }
            }
        }
    }

    /**
     * 拉取数据字典
     */
    private void fetchBaseData() {
        // Sends a request only when one of the three lists is missing, so a complete cached
        // dictionary means no request at all.
        if (MyApplication.baseDateList == null || MyApplication.baseDateList.getBrand() == null ||
                MyApplication.baseDateList.getCarage() == null || MyApplication.baseDateList.getDrivekm() == null) {
            Map<String, String> map = new HashMap<>();
            // type 0：品牌，公里数，时间
            map.put("type", "0");
            // The reply arrives in loadDataOKWithCode, or in loadDataFailureWithCode on error.
            presenter.loadList(baseDataRequestCode, map);
        }
    }

    /**
     * 加载数据 page
     */

    private void loadPage(boolean isFirstIn) {
        // Needs a network and an id in all three tags; otherwise nothing is sent, and both
        // indicators are stopped so a pull or load-more does not spin forever.
        if (NetworkUtils.isNetworkConnected(getActivity()) && mTvYear.getTag() != null
                && mTvBand.getTag() != null && mTvKilo.getTag() != null) {
            if (isFirstIn) {
                mFrLoading.setVisibility(View.VISIBLE); // 首次加载时候显示loading框
            }
            Map<String, String> map = new HashMap<>();
            // Tags hold dictionary ids, not the displayed names.
            map.put("brand", mTvBand.getTag().toString());
            map.put("drivekm", mTvKilo.getTag().toString());
            map.put("carage", mTvYear.getTag().toString());
            map.put("page", page + "");  //当前页
            map.put("rows", pageSize);  //每页显示条数
            presenter.loadHome(map);
        } else { // 条件不满足时结束刷新和加载
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }

    }

    /**
     * 展示加载好的数据
     */
    @Override
    public void showData(ObjModeBean bean) {
        // The refresh and load-more indicators are closed first so they stop even when parsing
        // fails.
        mRcyView.completeRefresh();
        mRcyView.completeLoadMore();
        mFrLoading.setVisibility(View.GONE); // 收起 loading 框
        // Any other code, null data, an empty list or a failed cast falls through to the handling
        // after the try block.
        if (bean.getCode().equals("0") && bean.getData() != null) { // 0 请求成功 解析数据
            try {
                HomeBean homeBean = (HomeBean) bean.getData();
                if (homeBean.getList() != null && homeBean.getList().size() > 0) {
                    List<GoodsBean> list = homeBean.getList();
                    // Page 1 means the first load, a refresh or a filter change, so the data is
                    // replaced; higher pages come from onLoadMore and are appended. For example,
                    // after a refresh a 40-item reply replaces the list and page becomes 2.
                    if (page == 1) {
                        adapter.setData(list);  // 重新设置商品数据
                    } else {
                        adapter.addList(list);   // 追加数据
                    }
                    if (list.size() > 0) {
                        page++; //获取了数据才加
                    }
                    updateEmptyState();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An unusable page-1 reply clears goods left from the previous filter. On later pages the
        // items stay and page is not advanced, so the next load-more asks for the same page again.
        if (page == 1) { // 首页无数据直接清空
            adapter.setData(null);
        }
        updateEmptyState();

    }

    /**
     * 控制 当列表为空时候 显示提示界面 而不显示空的列表
     */
    private void updateEmptyState() {
        // Also called after failures and empty replies, so the tip view replaces an empty grid.
        if (adapter != null && adapter.mData.size() > 0) {
            mRcyView.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mRcyView.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 数据框架加载完毕后回调
     */
    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean bean) {
        if (requestCode == baseDataRequestCode) {
            if (bean != null && bean.getData() != null) {
                BaseDateListBean dateListBean = (BaseDateListBean) bean.getData();
                // Shared across the application and also saved as JSON under "BaseData", the key
                // onResume reads when the dictionary is missing.
                MyApplication.baseDateList = dateListBean;
                Gson gson = new Gson();
                String jsonDateList = gson.toJson(dateListBean);
                SpUtils.putValue(activity, "BaseData", jsonDateList);
                // Sets default labels and loads page 1 if the list is still empty. When all three
                // labels were already set (from the cached dictionary), that page-1 request has
                // gone out, so it is not sent again.
                if (mTvBand.getTag() == null || mTvKilo.getTag() == null || mTvYear.getTag() == null) {
                    loadIfReady();
                }
            }
        }
    }

    /**
     * 数据框架加载出错后回调 如 网络异常、数据获取异常
     */
    @Override
    public void loadDataFailureWithCode(int requestCode, String err) {
        // Runs for any request code, including the dictionary request. Page is not changed, so a
        // retry asks for the same page.
        mRcyView.completeRefresh();       // 关闭刷新框
        mRcyView.completeLoadMore();     //加载失败，也关闭刷新框
        mFrLoading.setVisibility(View.GONE); // 收起 loading 框
        CommonUtils.showShortToast(activity, err);
        updateEmptyState();
    }


    @Override
    public void onItemClick(View view, Object item, int position) {
        // Guards against a position beyond the current data, for example after the list was
        // cleared.
        if (adapter != null && adapter.mData != null
                && adapter.mData.size() > position && item != null) {
            if (item instanceof GoodsBean) {
                // 从数据页面进入商品详情
                GoodsBean goodsBean = (GoodsBean) item;
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // Only the goods id is passed, under the extra key "data".
                intent.putExtra("data", goodsBean.getId());
                startActivity(intent);
                CommonUtils.slideInFromRight(getActivity());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reset first so showData replaces rather than appends; false keeps the full-screen
        // loading frame hidden while the refresh header shows progress.
        page = 1;
        loadPage(false);
    }

    @Override
    public void onLoadMore() {
        // page already points one past the last loaded page because showData advanced it.
        loadPage(false);
    }

    /**
     * 点击打开选择
     */
    @OnClick({R.id.ll_band, R.id.ll_date, R.id.ll_year})
    public void onClick(View v) {
        // page is reset only when an option is picked, so closing the popup without a choice keeps
        // the pages already loaded.
        switch (v.getId()) {
            // Reached through the debounced listeners set up by the view binder for these three
            // containers.
            case R.id.ll_band:      //选择品牌
                String[] bandData = getResources().getStringArray(R.array.band_title);
                showFilterPopup(v, bandData, TYPE_BAND);
                break;
            case R.id.ll_date:    //选择公里数
                String[] kiloData = getResources().getStringArray(R.array.kilo_title);
                showFilterPopup(v, kiloData, TYPE_KILO);
                break;
            case R.id.ll_year:    //选择 年限
                String[] yearData = getResources().getStringArray(R.array.year_title);
                showFilterPopup(v, yearData, TYPE_YEAR);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void showFilterPopup(View anchor, String[] data, final int type) {
        // Until the dictionary has arrived there are no options to show.
        if (MyApplication.baseDateList == null) {
            return;
        }
        final PopupWindow popupWindow;
        View view =
                getActivity().getLayoutInflater().inflate(R.layout.pop_sel_status, null);
        // Fills the screen and is focusable, so it takes touches and key events until it is
        // dismissed.
        popupWindow =
                new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.img_sp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        SuperRecyclerView recyclerView =
                view.findViewById(R.id.rcy_sel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                OrientationHelper.VERTICAL, false));
        recyclerView.setRefreshEnabled(false); //禁用刷新
        recyclerView.setLoadMoreEnabled(false); //禁用加载更多

        // Stays an empty list when type matches none of the three constants.
        List<BaseDateBean> list = new ArrayList<>();
        if (type == TYPE_BAND) {
            list = MyApplication.baseDateList.getBrand();  //选择品牌
        } else if (type == TYPE_KILO) {
            list = MyApplication.baseDateList.getDrivekm(); // 选择公里数
        } else if (type == TYPE_YEAR) {
            list = MyApplication.baseDateList.getCarage();   //选择时间
        }
        // The adapter shows the dictionary list itself, so a position in the popup picks the same
        // entries that fillFilterLabels takes its defaults from.
        final SiftAdapter siftAdapter = new SiftAdapter(HomeFragment.this, list);   //选择器适配器
        recyclerView.setAdapter(siftAdapter);
        siftAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                popupWindow.dismiss();   //选择之后popupWindow消失，
                // position indexes siftAdapter.mData, the same list shown in the popup.
                BaseDateBean baseDateBean = (BaseDateBean) siftAdapter.mData.get(position);
                // Each branch stores the id in the tag for loadPage and the name as label text.
                // The selected state compares names with entry 0, so another entry with the same
                // name as the default also shows as unselected.
                if (type == TYPE_BAND) {
                    mTvBand.setTag(baseDateBean.getId());    // 选中项显示在 控件上
                    mTvBand.setText(baseDateBean.getName());    // 选中项显示在 控件上
                    // 选中项不是列表第一项时标记为选中状态
                    if (!baseDateBean.getName().equals(
                            ((BaseDateBean) siftAdapter.mData.get(0)).getName())) {
                        mTvBand.setSelected(true);
                    } else {
                        mTvBand.setSelected(false);
                    }
                } else if (type == TYPE_KILO) {
                    mTvKilo.setText(baseDateBean.getName());  //  选中项显示在 控件上
                    mTvKilo.setTag(baseDateBean.getId());

                    if (!baseDateBean.getName().equals(
                            ((BaseDateBean) siftAdapter.mData.get(0)).getName())) {
                        mTvKilo.setSelected(true);
                    } else {
                        mTvKilo.setSelected(false);
                    }
                } else if (type == TYPE_YEAR) {
                    mTvYear.setText(baseDateBean.getName());  //  选中项显示在 控件上
                    mTvYear.setTag(baseDateBean.getId());

                    if (!baseDateBean.getName().equals(
                            ((BaseDateBean) siftAdapter.mData.get(0)).getName())) {
                        mTvYear.setSelected(true);
                    } else {
                        mTvYear.setSelected(false);
                    }
                }
                // Back to page 1, so this replaces the list with the first page for the new filter.
                page = 1;
                loadPage(true);  //过滤条件更改 加载相应的数据，并显示loadding状态
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setTouchable(true);
        // With the background drawable set below, touches outside the popup area can dismiss it as
        // well as the back image.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Offset 1 px right and 1 px down from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, 1, 1);// 显示位置
    }

}
