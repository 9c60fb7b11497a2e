/*
 * Shows one filtered, paged list of orders for the locally stored user and reacts to cancel and
 * pay results. newInstance puts the type into the arguments, onCreate reads it into orderType, and
 * onCreateView builds the presenter, binds the views and calls setupRecycler, which issues the
 * first request. loadOrders builds query parameters from the stored SignInfo, orderType and
 * currentPage and hands them to the presenter, which answers through showData, loadDataOKWithCode
 * or loadDataFailureWithCode. Fragments are kept in step through EventBus: a posted Bundle whose
 * EXTRA_TYPE equals a fragment's type resets that fragment to page one and reloads it.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.OrderItemBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.OrderPresenter;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.uiadapter.OrderAdapter;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

public class OrderFragment extends BaseFragment implements SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener, DataView {
    /**
     * Bundle key for the order type in EventBus refresh events; the fragment arguments use the
     * separate key "type".
     */
    public static final String EXTRA_TYPE = "OrderFragment_type";

    /**
     * 全部
     */
    public final static int TYPE_ALL = 0;
    /**
     * These values are also what orderType holds, and TYPE_CANCELLED is passed as the argument to
     * MyOrderListActivity.setCurrentTab.
     */
    public final static int TYPE_UNPAID = 1;
    public final static int TYPE_NOT_USED = 2;
    public final static int TYPE_USED = 3;
    public final static int TYPE_CANCELLED = 4;
    /**
     * Overwritten by every newInstance call, so it holds only the most recently created fragment,
     * not one per type.
     */
    public static OrderFragment instance;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.fr_loading)
    FrameLayout frLoading;
    /**
     * Stays 0 (TYPE_ALL) until onCreate reads the arguments.
     */
    private int orderType = 0;
    private final int firstPage = 1;
    /**
     * Next page to request: reset to firstPage before any fresh load and advanced by showData
     * after a page that has rows.
     */
    private int currentPage = 1;
    /**
     * Rows per request, and the threshold showData uses to decide that a first page is the last
     * one.
     */
    private int pageSize = 50;
    private OrderPresenter presenter;
    private OrderAdapter adapter;
    /**
     * Last order handed to cancelOrder or payOrder; onActivityResult reads it to open the payment
     * result screen.
     */
    private OrderItemBean selectedOrder;


    /**
     * The type is stored in the arguments bundle so that onCreate can read it again when the
     * fragment is recreated.
     */
    public static OrderFragment newInstance(int type) {
        instance = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Registration lasts from attach until the unregister in onDetach, so refresh events arrive
     * for that whole span.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be created through newInstance; without arguments
        // getArguments() returns null and this line throws.
        orderType = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderlist, container, false);
        // The presenter must exist and the views must be bound before setupRecycler, because
        // setupRecycler uses rcyView and its loadOrders call uses the presenter.
        presenter = new OrderPresenter(this);
        ButterKnife.bind(this, view);

        setupRecycler();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        //注销事件
        EventBus.getDefault().unregister(this);
        super.onDetach();
        // The presenter is only set once onCreateView has run, hence the null check.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Receives every Bundle posted on the default bus, from this class and from
     * OrderNoPayDetailActivity alike, and reloads only when its type matches. For example, after a
     * cancel the TYPE_ALL and TYPE_CANCELLED fragments reload, while the unpaid one ignores that
     * event. The reload runs without the loading frame.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        int type = bundle.getInt(EXTRA_TYPE);
        if (type == orderType) {
            currentPage = firstPage;
            loadOrders(false);
        }
    }

    /**
     * Sets up pull-to-refresh and load-more with this fragment as the listener. The adapter starts
     * without data and is filled by showData; the first load shows the loading frame.
     */
    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(true);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        adapter = new OrderAdapter(this, null);
        adapter.setOnItemClickListener(this);
        rcyView.setAdapter(adapter);

        currentPage = firstPage;
        loadOrders(true);
    }

    /**
     * When no SignInfo row is stored, nothing is requested and no callback follows. Example:
     * TYPE_USED on page 2 sends mu_user_id, status 2, or_isuse 1, page "2" and rows "50".
     */
    private void loadOrders(boolean showLoading) {
        SignInfo signInfo = DataSupport.findFirst(SignInfo.class);
        if (signInfo != null) {
            if (showLoading) {
                frLoading.setVisibility(View.VISIBLE);
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("mu_user_id", signInfo.getMu_id());
            // The status/or_isuse pairs are: all -1/-1, unpaid 0/0, not used 2/0, used 2/1,
            // cancelled 4/0. Any other type sends no status pair.
            if (orderType == TYPE_ALL) {
                params.put("status", "-1");
                params.put("or_isuse", "-1");
            } else if (orderType == TYPE_UNPAID) {
                params.put("status", "0");
                params.put("or_isuse", "0");
            } else if (orderType == TYPE_NOT_USED) {
                params.put("status", "2");
                params.put("or_isuse", "0");
            } else if (orderType == TYPE_USED) {
                params.put("status", "2");
                params.put("or_isuse", "1");
            } else if (orderType == TYPE_CANCELLED) {
                params.put("status", "4");
                params.put("or_isuse", "0");
            }

            // Page and row count are sent as decimal strings, for example "1" and "50".
            params.put("page", currentPage + "");
            params.put("rows", pageSize + "");
            presenter.loadOrders(params);
        }
    }

    /**
     * Request code 1 is the value that loadDataOKWithCode checks before running the after-cancel
     * refresh.
     */
    public void cancelOrder(OrderItemBean item) {
        this.selectedOrder = item;
        Map<String, String> params = new HashMap<String, String>();
        params.put("ord_id", item.getOrd_id());
        presenter.cancelOrder(1, params);
    }

    /**
     * Chooses the detail screen from the same status/or_isuse pairs that loadOrders sends, and
     * passes the order id under "orderId". Any other pair, such as -1/-1, opens nothing.
     */
    @Override
    public void onItemClick(View view, Object result, int position) {
        // 订单详情
        if (result != null) {
            OrderItemBean orderItemBean = (OrderItemBean) result;
            if (orderItemBean.getStatus().equals("0") && orderItemBean.getOr_isuse().equals("0")) {
                //未支付
                Intent intent = new Intent(getContext(), OrderNoPayDetailActivity.class);
                intent.putExtra("orderId", orderItemBean.getOrd_id());
                startActivity(intent);
                CommonUtils.slideInFromRight(getActivity());

            } else if (orderItemBean.getStatus().equals("4") && orderItemBean.getOr_isuse().equals("0")) {
                //已取消
                Intent intent = new Intent(getContext(), OrderCancelDetailActivity.class);
                intent.putExtra("orderId", orderItemBean.getOrd_id());
                startActivity(intent);
                CommonUtils.slideInFromRight(getActivity());

            } else if (orderItemBean.getStatus().equals("2") && orderItemBean.getOr_isuse().equals("1")) {
                //已使用
                Intent intent = new Intent(getContext(), OrderUsedDetailActivity.class);
                intent.putExtra("orderId", orderItemBean.getOrd_id());
                startActivity(intent);
                CommonUtils.slideInFromRight(getActivity());

            } else if (orderItemBean.getStatus().equals("2") && orderItemBean.getOr_isuse().equals("0")) {
                //未使用
                Intent intent = new Intent(getContext(), OrderNotUseDetailActivity.class);
                intent.putExtra("orderId", orderItemBean.getOrd_id());
                startActivity(intent);
                CommonUtils.slideInFromRight(getActivity());
            }
        }
    }

    @Override
    public void onRefresh() {
        currentPage = firstPage;
        loadOrders(false);
    }

    @Override
    public void onLoadMore() {
        loadOrders(false);
    }

    /**
     * On page 1 the list is replaced and later pages are appended; a page with rows moves
     * currentPage on to the next one. A first page shorter than pageSize marks the end, for
     * example 12 rows against 50. An empty first page shows the empty view, and an empty later
     * page only marks no more. Data that is not a List counts as empty.
     */
    @Override
    public void showData(ObjModeBean bean) {
        //数据展示成功
        frLoading.setVisibility(View.GONE);

        rlEmpty.setVisibility(View.GONE);
        rcyView.setVisibility(View.VISIBLE);

        if (rcyView != null) {
            rcyView.completeRefresh();
            rcyView.completeLoadMore();
        }

        // A null bean still hides the loading frame and stops the refresh and load-more
        // indicators, but it leaves the list unchanged.
        if (null != bean) {
            List<OrderItemBean> retMsg = null;
            try {
                // Because of type erasure, this cast checks only that the data is a List; the
                // elements are not checked here.
                retMsg = (List<OrderItemBean>) bean.getData();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (retMsg != null && retMsg.size() > 0) {
                if (currentPage == firstPage) {
                    adapter.setData(retMsg);
                    if (retMsg.size() < pageSize) {
                        //设置显示了没有更多
                        rcyView.setNoMore(true);
                    }
                } else {
                    adapter.addList(retMsg);
                }
                currentPage++;
            } else {
                if (currentPage == firstPage) {
                    //无数据，显示空提示界面

                    rlEmpty.setVisibility(View.VISIBLE);
                    rcyView.setVisibility(View.GONE);
                } else {
                    rcyView.setNoMore(true);
                }
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {
        if (code == 1) {
            //通知全部订单去刷新数据
            Bundle wholeBundle = new Bundle();
            wholeBundle.putInt(EXTRA_TYPE, OrderFragment.TYPE_ALL);
            EventBus.getDefault().post(wholeBundle);

            Bundle canceledBundle = new Bundle();
            canceledBundle.putInt(EXTRA_TYPE, OrderFragment.TYPE_CANCELLED);
            EventBus.getDefault().post(canceledBundle);

            String msg = "操作成功！";
            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                msg = bean.getMsg();
            }
            CommonUtils.showShortToast(getContext(), msg);

            currentPage = firstPage;
            loadOrders(false);
            if (activity instanceof MyOrderListActivity) {
                MyOrderListActivity myOrderListActivity = (MyOrderListActivity) activity;
                myOrderListActivity.setCurrentTab(OrderFragment.TYPE_CANCELLED);
            }

        }


    }

    @Override
    public void loadDataFailureWithCode(int code, String error) {
        frLoading.setVisibility(View.GONE);

        if (rcyView != null) {
            rcyView.completeRefresh();
            rcyView.completeLoadMore();
        }

        rcyView.setEmptyView(rlEmpty);
        //无数据，显示空提示界面
        LoadingManager.getInstance().dismiss();
        CommonUtils.showShortToast(getContext(), error);

    }

    /**
     * Opens PayActivity with the order id under "order_no" and the amount. The outcome comes back
     * to onActivityResult under PAYREQUESTCODE, and selectedOrder is kept for that step.
     */
    public void payOrder(OrderItemBean item) {
        this.selectedOrder = item;

        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("order_no", item.getOrd_id());

        intent.putExtra("amount", item.getOr_amount());

        startActivityForResult(intent, PAYREQUESTCODE);
        CommonUtils.slideInFromRight(getActivity());
    }

    /**
     * Request codes only need to be unique within one caller, so OrderNoPayDetailActivity uses the
     * same value 1001 for its own pay request.
     */
    private static final int PAYREQUESTCODE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK with a pay_result equal to PAY_RESULT_CODE_SUCCESS counts as paid; a
        // missing extra reads as -1. Any other outcome does nothing.
        if (requestCode == PAYREQUESTCODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int result = data.getIntExtra("pay_result", -1);

                if (result == PayActivity.PAY_RESULT_CODE_SUCCESS) {

                    // The result screen opens only if an order was remembered; the refresh events
                    // are posted either way.
                    if (selectedOrder != null) {
                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                        intent.putExtra("OrderId", selectedOrder.getOrd_id());
                        startActivity(intent);
                    }
                    // 通知全部界面去刷新,通知未支付界面去刷新，通知未使用界面去刷新
                    Bundle wholeBundle = new Bundle();
                    wholeBundle.putInt(EXTRA_TYPE, OrderFragment.TYPE_ALL);
                    EventBus.getDefault().post(wholeBundle);

                    Bundle unpaidBundle = new Bundle();
                    unpaidBundle.putInt(EXTRA_TYPE, OrderFragment.TYPE_UNPAID);
                    EventBus.getDefault().post(unpaidBundle);

                    Bundle notUsedBundle = new Bundle();
                    notUsedBundle.putInt(EXTRA_TYPE, OrderFragment.TYPE_NOT_USED);
                    EventBus.getDefault().post(notUsedBundle);
                }
            }

        }
    }
}
