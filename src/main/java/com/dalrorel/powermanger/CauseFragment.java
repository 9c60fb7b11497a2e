/*
 * Shows the signed-in user's income total and order list for a chosen date range, using four tabs
 * (today, this month, all, custom) and pull-to-refresh. Each tab press in onClick sets startDate
 * and endDate, marks the tab through highlightTab and calls loadIncome. loadIncome checks the
 * network, the agency panel and the stored SignInfo before passing a parameter map to
 * CausePresenter. The DataView callbacks then stop the spinners and either fill the list and total
 * or show a toast. Which of vAgency or relNo is visible is recomputed from the stored SignInfo on
 * resume and whenever the fragment is shown again.
 */
package com.dalrorel.powermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.dalrorel.powermanger.bean.IncomeBean;
import com.dalrorel.powermanger.bean.IncomeListBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.CausePresenter;
import com.dalrorel.powermanger.presenter.DatePickerDialogs;
import com.dalrorel.powermanger.uiadapter.IncomeAdapter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CauseFragment extends BaseFragment implements
        SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener, DataView {
    @BindView(R.id.txt_info)
    TextView txtInfo;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.btn_today)
    View btnToday;
    @BindView(R.id.btn_month)
    View btnMonth;
    @BindView(R.id.btn_all)
    View btnAll;
    @BindView(R.id.btn_more)
    View btnMore;
    @BindView(R.id.line_today)
    View lineToday;
    @BindView(R.id.line_month)
    View lineMonth;
    @BindView(R.id.line_all)
    View lineAll;
    @BindView(R.id.line_more)
    View lineMore;
    @BindView(R.id.v_controler)
    LinearLayout vControler;
    @BindView(R.id.rel_head)
    RelativeLayout relHead;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.fr_loading)
    FrameLayout frLoading;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.v_agency)
    LinearLayout vAgency;
    @BindView(R.id.img_sp)
    ImageView imgSp;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.rel_no)
    View relNo;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;

    /**
     * Holds the current tab's range so onRefresh reloads that same range; empty strings mean no
     * bound.
     */
    private String startDate;
    private String endDate;
    /**
     * Created in onAttach, so it exists before onViewCreated triggers the first load.
     */
    CausePresenter presenter;
    private IncomeAdapter adapter;

    public static CauseFragment newInstance() {
        return new CauseFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.presenter = new CausePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cause_fragment_layout, container, false);
        // Binding happens here, before onViewCreated, which already uses the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // Simulates a tap on the today tab so the first load takes the same onClick path as a user
        // tap. onResume has not yet run updateAgencyView at this point, so loadIncome sees vAgency
        // with the visibility the layout gives it.
        btnToday.performClick();
    }

    /**
     * Only a stored row whose isAgency() is true shows vAgency; no row or a non-agency row shows
     * relNo. Because loadIncome refuses to load unless vAgency is visible, this also decides
     * whether tab presses and refreshes fetch anything.
     */
    public void updateAgencyView() {
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo == null) {
            vAgency.setVisibility(View.GONE);
            relNo.setVisibility(View.VISIBLE);
        } else {
            if (signInfo.isAgency()) {
                vAgency.setVisibility(View.VISIBLE);
                relNo.setVisibility(View.GONE);
            } else {
                vAgency.setVisibility(View.GONE);
                relNo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAgencyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isVisible limits the update to the moment the fragment is shown, not when it is hidden.
        if (isVisible()) {
            updateAgencyView();
        }
    }

    private void initRecyclerView() {
        // The screen's title bar is set up here too: no back icon, and the section title as text.
        backImg.setVisibility(View.GONE);
        commonTitleText.setText(R.string.rb_cause);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);

        rcyView.setRefreshEnabled(true);
        // Load-more is off; onLoadMore only closes the footer if the list still calls it.
        rcyView.setLoadMoreEnabled(false);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);

        // Rows are spaced one dp apart, converted to pixels for the current screen density.
        SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(DensityUtil.getInstance().dp2px(getContext(), 1.0f));
        rcyView.addItemDecoration(dividerItemDecoration);
        // The adapter starts with no rows; data arrives later through setData in
        // loadDataOKWithCode.
        adapter = new IncomeAdapter(this, null);
        adapter.setOnItemClickListener(this);

        rcyView.setAdapter(adapter);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // Refresh and overlay are stopped before the null check, so they end even for an empty
        // response.
        rcyView.completeRefresh();
        frLoading.setVisibility(View.GONE);
        if (objModeBean == null || objModeBean.getData() == null) {
            return;
        }

        // The payload is cast to SignInfo; any other data type would throw ClassCastException
        // here.
        SignInfo signInfo = (SignInfo) objModeBean.getData();
        // The first stored row is updated in place, or a new one is created, so repeated responses
        // do not add rows.
        SignInfo stored = DataSupport.findFirst(SignInfo.class);
        if (stored == null) {
            stored = new SignInfo();
        }
        stored.setMu_id(signInfo.getMu_id());
        stored.setMobile(signInfo.getMobile());
        stored.setNickname(signInfo.getNickname());
        stored.setType(signInfo.getType());
        stored.setScore(signInfo.getScore());
        stored.setHeadpic(signInfo.getHeadpic());
        stored.setBalance(signInfo.getBalance());
        stored.save();

        // Type "0" hides the head and list behind relNo and "1" shows them; any other value leaves
        // the visibility unchanged.
        if (signInfo.getType().equals("0")) {
            relNo.setVisibility(View.VISIBLE);
            relHead.setVisibility(View.GONE);
            rcyView.setVisibility(View.GONE);
        } else if (signInfo.getType().equals("1")) {
            relNo.setVisibility(View.GONE);
            relHead.setVisibility(View.VISIBLE);
            rcyView.setVisibility(View.VISIBLE);
            // The list is set up once in onViewCreated; setting it up again would stack another
            // divider and drop the loaded rows.
            if (adapter == null) initRecyclerView();
        }
    }

    /**
     * Sends a request for the start..end range or, failing a check, just ends the refresh.
     * showLoading separates tab presses (true, overlay shown) from pull-to-refresh (false, the
     * list's own header suffices). For example, the all tab passes two empty strings, so the map
     * holds only mu_user_id; the today tab passes the same date twice, so start_time equals
     * end_time.
     */
    private void loadIncome(boolean showLoading, String start, String end) {
        SignInfo signInfo = DataSupport.findFirst(SignInfo.class);
        // Early exits still complete the refresh so the pull header stops; the overlay is hidden
        // only when this call is the kind that would have shown it.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            rcyView.completeRefresh();
            if (showLoading) {
                frLoading.setVisibility(View.GONE);
            }
            return;
        }
        // No request is made while the agency panel is hidden or no user is stored.
        if (vAgency.getVisibility() != View.VISIBLE || signInfo == null) {
            rcyView.completeRefresh();
            if (showLoading) {
                frLoading.setVisibility(View.GONE);
            }
            return;
        }
        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("mu_user_id", signInfo.getMu_id());
        // Empty bounds are left out of the map instead of being sent blank.
        if (!TextUtils.isEmpty(start)) {
            map.put("start_time", start);
        }
        if (!TextUtils.isEmpty(end)) {
            map.put("end_time", end);
        }
        presenter.loadIncomeList(map);
    }

    @Override
    public void loadDataOKWithCode(int callFuncCode, ObjModeBean objModeBean) {
        rcyView.completeRefresh();
        frLoading.setVisibility(View.GONE);
        // A code other than "0" or null data only stops the spinners; the total and list keep
        // their previous values.
        if (null != objModeBean) {
            if (objModeBean.getCode().equals("0")) {
                if (objModeBean.getData() != null) {
                    IncomeListBean incomeListBean = (IncomeListBean) objModeBean.getData();
                    // The server's total is shown with a yen sign in front.
                    txtCount.setText("¥" + incomeListBean.getTotle_income());
                    adapter.setData(incomeListBean.getMember_income_orders());
                    // The empty state is checked only after the new rows are set.
                    updateEmptyState();
                }
            }
        }
    }

    private void updateEmptyState() {
        // A null adapter or an empty mData shows rlEmpty in place of the list.
        if (adapter == null || adapter.mData.size() <= 0) {
            rcyView.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rcyView.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataFailureWithCode(int callFuncCode, String msg) {
        rcyView.completeRefresh();
        frLoading.setVisibility(View.GONE);
        CommonUtils.showShortToast(getContext(), msg);
        // After a failure the empty state follows whatever rows the adapter still holds, so
        // earlier results stay on screen.
        updateEmptyState();
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Only IncomeBean rows open the detail screen, which gets the order id under the "data"
        // extra; the slide animation is applied after startActivity.
        if (null != data && data instanceof IncomeBean) {
            Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
            intent.putExtra("data", ((IncomeBean) data).getOr_id());
            startActivity(intent);
            CommonUtils.slideInFromRight(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the current tab's range without the full-screen overlay.
        loadIncome(false, startDate, endDate);
    }

    @Override
    public void onLoadMore() {
        rcyView.completeLoadMore();
    }

    /**
     * All four underlines are hidden first, then the one matching the tab's id is shown, and only
     * the matching tab is marked selected. A view that is none of the four tabs leaves every
     * underline hidden and every tab unselected.
     */
    private void highlightTab(View tab) {
        List<View> tabs = new ArrayList<>();
        List<View> lines = new ArrayList<>();
        tabs.add(btnToday);
        tabs.add(btnMonth);
        tabs.add(btnAll);
        tabs.add(btnMore);
        lines.add(lineAll);
        lines.add(lineMonth);
        lines.add(lineMore);
        lines.add(lineToday);
        for (View line : lines) {
            line.setVisibility(View.INVISIBLE);
        }
        if (tab.getId() == btnToday.getId()) {
            lineToday.setVisibility(View.VISIBLE);
        } else if (tab.getId() == btnMonth.getId()) {
            lineMonth.setVisibility(View.VISIBLE);
        } else if (tab.getId() == btnMore.getId()) {
            lineMore.setVisibility(View.VISIBLE);
        } else if (tab.getId() == btnAll.getId()) {
            lineAll.setVisibility(View.VISIBLE);
        }
        for (View v : tabs) {
            if (tab.getId() == v.getId()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    @OnClick({R.id.btn_today, R.id.btn_month, R.id.btn_all, R.id.btn_more, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_today:
                txtInfo.setText("今日收益");
                highlightTab(btnToday);
                startDate = DatePickerDialogs.currentDate();
                endDate = startDate;
                // Today's range has equal start and end, both taken from currentDate.
                this.loadIncome(true, startDate, endDate);
                break;
            case R.id.btn_month:
                txtInfo.setText("本月收益");
                highlightTab(btnMonth);
                startDate = DatePickerDialogs.monthStartDate();
                endDate = DatePickerDialogs.monthEndDate();
                this.loadIncome(true, startDate, endDate);
                break;
            case R.id.btn_all:
                txtInfo.setText("所有收益");
                highlightTab(btnAll);
                // Empty strings make loadIncome drop both bounds, so the request covers all
                // income.
                startDate = "";
                endDate = "";
                this.loadIncome(true, startDate, endDate);
                break;
            case R.id.btn_more:
                // The custom tab is highlighted at once, but the dates and label change only when
                // the picker calls back; until then refresh keeps using the previous range.
                highlightTab(btnMore);
                DatePickerDialogs dialogs = new DatePickerDialogs(activity);
                dialogs.showDateRangePicker(new DatePickerDialogs.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String from, String to) {
                        startDate = from;
                        endDate = to;
                        txtInfo.setText(startDate + "至" + endDate);
                        loadIncome(true, startDate, endDate);
                    }
                });
                break;
            case R.id.btn_confirm:
                ((MainActivity) getActivity()).setCurrentTab(0);
                break;
            default:
                break;
        }
    }
}
