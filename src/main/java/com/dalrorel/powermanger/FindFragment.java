/*
 * Lists FindBean items for a chosen city in a vertical list that supports pull-to-refresh but not
 * paging. The city comes from initCity, which matches the application's located city name against
 * the stored CityBean list. It can later change through CityListActivity via onActivityResult. The
 * city's id and coordinates are the parameters loadData hands to FindPresenter. Results arrive
 * through the DataView callbacks, which stop the refresh spinner, hide the overlay and toggle the
 * empty view. Tapping an item opens MakeOrderActivity with the whole FindBean.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.dalrorel.powermanger.bean.FindBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.data.LocationInfo;
import com.dalrorel.powermanger.presenter.FindPresenter;
import com.dalrorel.powermanger.uiadapter.FindAdapter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseFragment implements  SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener,DataView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.lin_find_head)
    RelativeLayout linFindHead;
    @BindView(R.id.rcy_find_view)
    SuperRecyclerView rcyFindView;
    @BindView(R.id.fr_loading)
    FrameLayout frLoading;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private Context context;
    /**
     * Static, so every instance sees the activity from the most recent newInstance call.
     */
    private static MainActivity mainActivity;

    private CityBean currentCity;
    /**
     * onActivityResult matches this request code to recognise a city picked in CityListActivity.
     */
    private final static int REQUEST_CODE_CITY = 1;//城市切换

    private FindPresenter presenter;
    private FindAdapter adapter;

    public static FindFragment newInstance(MainActivity activity) {
        FindFragment fragment = new FindFragment();
        mainActivity = activity;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the item-click Intent and for failure toasts.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView, because initView's first loadData call uses
        // the presenter.
        presenter = new FindPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_fragment_layout, container, false);
        // Binding must come before initView, which writes to tvCity and the list.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initView() {
        initCity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyFindView.setLayoutManager(layoutManager);

        rcyFindView.setRefreshEnabled(true);
        rcyFindView.setLoadMoreEnabled(false);
        rcyFindView.setLoadingListener(this);
        rcyFindView.setRefreshProgressStyle(23);
        rcyFindView.setLoadingMoreProgressStyle(17);

        adapter = new FindAdapter(this, null);
        adapter.setOnItemClickListener(this);
        rcyFindView.setAdapter(adapter);
        loadData(true);
    }

    /**
     * Uses the located city name when location is available and has a city; otherwise it falls
     * back to the fixed default name. The toast appears only when location itself is unavailable.
     * The first stored CityBean whose cityname contains that name wins, so a located name that is
     * part of a longer stored name still matches. If nothing matches, or no cities are stored, a
     * CityBean is built from the name alone.
     */
    public void initCity() {
        LocationInfo info = ((MyApplication) getActivity().getApplication()).locationInfo;
        List<CityBean> cityList = CityBean.findAll(CityBean.class);
        String name = "东莞";
        if (info != null && info.isLocationAvailable()) {
            if (info.city != null) {
                name = info.city;
            }
        } else {
            CommonUtils.showShortToast(activity, "未开启定位服务");
        }

        if (cityList != null && cityList.size() > 0) {
            for (CityBean bean : cityList) {
                if (bean.cityname.contains(name)) {
                    currentCity = bean;
                    break;
                }
            }
            // located city not in the list and no city chosen yet
            if (currentCity == null) {
                currentCity = new CityBean(name);
            }
            tvCity.setText(currentCity.cityname);
        } else {
            currentCity = new CityBean(name);
            tvCity.setText(currentCity.cityname);
        }

    }

    /**
     * Only network availability is checked. Without it, nothing is requested and only the refresh
     * spinner is stopped.
     */
    private void loadData(boolean refresh) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (refresh) {
                frLoading.setVisibility(View.VISIBLE);
            }
            // cityid: 城市ID
            // sp_lng: 定位的经度
            // sp_lat: 定位的纬度
            Map<String, String> params = new HashMap<>();
            // All three values come from currentCity, so a city chosen in CityListActivity changes
            // the query on the next load.
            params.put("cityid", currentCity.cityid);
            params.put("sp_lng", currentCity.lng);
            params.put("sp_lat", currentCity.lat);
            presenter.loadFindList(params);
        } else {
            rcyFindView.completeRefresh();
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean response) {
    }

    @Override
    public void showData(ObjModeBean response) {
        rcyFindView.completeRefresh();
        rcyFindView.completeRefresh();
        frLoading.setVisibility(View.GONE);
        // A null response, a code other than "0" or null data leave the adapter untouched.
        if (response != null) {
            if (response.getCode().equals("0")) {
                if (response.getData() != null) {
                    // If the cast throws, this empty list is passed to setData, so a malformed
                    // payload replaces the items rather than keeping them.
                    List<FindBean> list = new ArrayList<>();
                    try {
                        list = (List<FindBean>) response.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.setData(list);
                }
            }
        }
        // Runs after every response, so the list and the empty view reflect whatever the adapter
        // now holds.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // mData is read directly; zero items hides the list and shows the empty layout.
        if (adapter == null || adapter.mData.size() <= 0) {
            rcyFindView.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rcyFindView.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
        rcyFindView.completeRefresh();
        rcyFindView.completeRefresh();
        frLoading.setVisibility(View.GONE);
        CommonUtils.showShortToast(context, message);
        updateEmptyView();

    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Clicks outside adapter.mData's range are ignored. The whole bean is passed, not just an id.
        if (adapter != null && adapter.mData != null && adapter.mData.size() > position) {
            if (data instanceof FindBean) {
                FindBean bean = (FindBean) data;
                // MakeOrderActivity receives the whole FindBean under "data"; putExtra accepts it
                // only because FindBean is Parcelable or Serializable.
                Intent submitIntent = new Intent(context, MakeOrderActivity.class);
                submitIntent.putExtra("data", bean);
                startActivity(submitIntent);
                CommonUtils.slideInFromRight(getActivity());
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        rcyFindView.completeLoadMore();
    }

    @OnClick(R.id.tv_city)
    public void onClick() {
        Intent intent = new Intent(getActivity(), CityListActivity.class);
        intent.putExtra("data", tvCity.getText().toString());
        startActivityForResult(intent, REQUEST_CODE_CITY);
        CommonUtils.slideInFromRight(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CITY) {
            if (data != null) {
                CityBean city = (CityBean) data.getSerializableExtra("data");
                if (city != null) {
                    currentCity = city;
                    tvCity.setText(city.cityname);
                    loadData(true);
                }
            }
        }
    }
}
