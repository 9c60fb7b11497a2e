/*
 * Runs the order jobs as a logged-in buyer: the order list with its five state tabs, row buttons,
 * paging, cancelling, paying through PayActivity, and the detail screen each state opens.
 * MyOrderListActivity holds a ViewPager of OrderFragments. rows() taps a tab header and waits for
 * that fragment's loading overlay, ids() reads order ids straight from the adapter's mData, and
 * row() lays the RecyclerView out so a row's view holder exists. Tests that need a new unpaid
 * order make one with newOrder(). server.markPaid marks an order paid on the server alone, so the
 * screens can deliberately show a state the server no longer holds.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.bean.OrderItemBean;
import com.dalrorel.powermanger.uiadapter.OrderAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19-22: my orders by state, cancelling and paying an unpaid order, and the order details. */
public class OrderJobsTest extends AppTestSupport {

    @Before
    public void logIn() {
        login("13800000002", "123456");
    }

    /** Job 19: Mine opens my orders; each of the five tabs lists the server's orders in its state. */
    @Test
    public void mineOpensOrdersListedByState() {
        // Reaches the list the way a user does: the Mine tab, then the my-orders entry in
        // UserFragment.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_mine);
        main.getSupportFragmentManager().findFragmentByTag(UserFragment.class.getSimpleName())
                .getView().findViewById(R.id.tv_my_order).performClick();
        MyOrderListActivity list = next(MyOrderListActivity.class);

        // Tab indexes 0 to 4 are all, unpaid, unused, used and cancelled, throughout this class.
        assertEquals("全部\n待付款\n未使用\n已使用\n已取消\n", texts(view(list, R.id.tabs)));
        // The all tab must hold the five seeded orders; containsAll allows more.
        assertTrue(rows(list, 0).keySet().containsAll(Arrays.asList("1005", "1006", "1007", "1008", "1009")));
        // Each state tab must hold its seeded orders and show no other status.
        assertState(rows(list, 1), "待付款", "1005");
        assertState(rows(list, 2), "未使用", "1006");
        assertState(rows(list, 3), "已使用", "1007", "1008");
        assertState(rows(list, 4), "已取消", "1009");
    }

    /** Mine's four order shortcuts open the list on their own tab. */
    @Test
    public void mineShortcutsOpenTheirTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_mine);
        View mine = main.getSupportFragmentManager().findFragmentByTag(UserFragment.class.getSimpleName()).getView();
        // Shortcut i opens tab i + 1, skipping the all tab.
        int[] shortcuts = {R.id.tv_pending, R.id.tv_payed, R.id.tv_finish, R.id.tv_cancled};
        for (int i = 0; i < shortcuts.length; i++) {
            mine.findViewById(shortcuts[i]).performClick();
            // next() also checks that each click started MyOrderListActivity.
            assertEquals(i + 1, ((ViewPager) view(next(MyOrderListActivity.class), R.id.pager)).getCurrentItem());
        }
    }

    /** Rows show the time and the cancel/pay buttons that fit their state. */
    @Test
    public void rowsShowTimeAndButtonsByState() {
        // -1 is passed as the page extra; the rows call then taps tab 0 itself.
        MyOrderListActivity list = openList(-1);
        rows(list, 0);
        View unpaid = row(fragment(list, 0), "1005");
        View notUsed = row(fragment(list, 0), "1006");
        // Only the unpaid row shows the ll_del box with its cancel and pay buttons.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_del).getVisibility());
        assertTrue(rowText(unpaid, R.id.tv_createdon).startsWith("下单时间:"));
        assertEquals(View.GONE, notUsed.findViewById(R.id.ll_del).getVisibility());
        assertTrue(rowText(notUsed, R.id.tv_createdon).startsWith("付款时间:"));
        assertEquals("支付方式：微信", rowText(notUsed, R.id.tv_payway));
        // The label before the time follows the state: order time, payment time, use time, cancel
        // time.
        assertTrue(rowText(row(fragment(list, 0), "1007"), R.id.tv_createdon).startsWith("使用时间:"));
        assertTrue(rowText(row(fragment(list, 0), "1009"), R.id.tv_createdon).startsWith("取消时间:"));
    }

    /** A row bound again to an order in a state with no buttons no longer offers cancel and pay. */
    @Test
    public void reboundRowDropsCancelAndPay() {
        // Opens with page 0, then rows() switches to the unpaid tab.
        MyOrderListActivity list = openList(0);
        rows(list, 1);
        OrderFragment f = fragment(list, 1);
        View row = row(f, "1005");
        RecyclerView rv = f.getView().findViewById(R.id.rcy_view);
        OrderAdapter adapter = (OrderAdapter) rv.getAdapter();
        // The adapter position of order 1005 is its index in mData, because ids() lists mData in
        // order.
        int position = ids(f).indexOf("1005");
        ((OrderItemBean) adapter.mData.get(position)).setStatus("1");

        // Binding the same holder again, instead of notifying the adapter, runs only
        // onBindViewHolder on a view that was showing the buttons.
        adapter.onBindViewHolder(rv.findContainingViewHolder(row), position);

        // The box must be hidden again, not left visible from the earlier binding.
        assertEquals(View.GONE, row.findViewById(R.id.ll_del).getVisibility());
    }

    /** Job 19 paging: pulling up a full page of orders loads the page after it. */
    @Test
    public void pullUpLoadsTheNextPageOfOrders() throws Exception {
        // Creates 55 orders for user 3 directly on the server, more than the first page of 50.
        for (int i = 0; i < 55; i++) {
            HttpURLConnection create = (HttpURLConnection) new URL(server.baseUrl() + "/Home/CreateOrder").openConnection();
            create.setDoOutput(true);
            create.getOutputStream().write("{\"Data\":{\"mu_user_id\":\"3\",\"pr_id\":\"3\",\"pr_num\":\"1\"}}"
                    .getBytes(StandardCharsets.UTF_8));
            // Reading the response makes the connection send the request and wait for the reply;
            // closing it releases the connection.
            create.getInputStream().close();
        }
        // This login replaces the @Before one, so the list belongs to the user who got the orders.
        login("13800000003", "123456");
        MyOrderListActivity list = openList(0);
        rows(list, 1);
        OrderFragment f = fragment(list, 1);
        // Only 50 orders are loaded at first.
        assertEquals(50, ids(f).size());
        RecyclerView rv = f.getView().findViewById(R.id.rcy_view);

        // Each pass lays the list out at 800 px tall, so only part of it shows. It then scrolls up
        // a little and far down, so the list moves even when it already sits at its end, and the
        // pass repeats until the next page has arrived.
        waitUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 800);
            rv.scrollBy(0, -50);
            rv.scrollBy(0, 1000000);
            return ids(f).size() >= 55;
        });
        // 55 distinct ids show that the second page was appended and that no order appears twice.
        assertEquals(55, new HashSet<>(ids(f)).size());
    }

    /** Job 20: cancelling an unpaid order from its row moves it to the cancelled tab. */
    @Test
    public void cancelFromRowMovesOrderToCancelledTab() {
        // The test cancels a new order, so the seeded orders stay as they are for later tests
        // sharing the server.
        String id = newOrder();
        MyOrderListActivity list = openList(0);
        assertEquals("待付款", rows(list, 1).get(id));
        // Uses performClick without tap()'s looper run; the waits below run the looper.
        row(fragment(list, 1), id).findViewById(R.id.btn_del).performClick();
        waitUntil(() -> "取消订单成功".equals(toast()));
        // Both tabs are polled until the order has left the unpaid list and reached the cancelled
        // one.
        waitUntil(() -> ids(fragment(list, 4)).contains(id) && !ids(fragment(list, 1)).contains(id));
        assertEquals(4, ((ViewPager) view(list, R.id.pager)).getCurrentItem());
        assertEquals("已取消", rows(list, 4).get(id));
    }

    /** Job 20 from the unpaid order's detail: its cancel button cancels it and closes the screen. */
    @Test
    public void cancelFromDetail() {
        String id = newOrder();
        OrderNoPayDetailActivity detail = openDetail(id);
        click(detail, R.id.tv_payamount);
        waitUntil(detail::isFinishing);
        assertEquals("取消订单成功", toast());
        // A new list, opened with page 4, shows the order cancelled on the server.
        assertEquals("已取消", rows(openList(4), 4).get(id));
    }

    /** An order paid meanwhile is refused cancelling, from its row and from its detail. */
    @Test
    public void cancelOfOrderPaidMeanwhileIsRefused() {
        String id = newOrder();
        MyOrderListActivity list = openList(0);
        rows(list, 1);
        // List and detail both load while the order is still unpaid, so both still offer cancel
        // after the server marks it paid.
        OrderNoPayDetailActivity detail = openDetail(id);
        server.markPaid(id);

        row(fragment(list, 1), id).findViewById(R.id.btn_del).performClick();
        waitUntil(() -> "只能取消未支付的订单".equals(toast()));
        // The refused cancel leaves the pager on the unpaid tab.
        assertEquals(1, ((ViewPager) view(list, R.id.pager)).getCurrentItem());
        // The detail's refusal shows the same text as the row's, so waiting on the text would pass
        // at once; the toast count tells a new toast apart.
        int shown = ShadowToast.shownToastCount();
        click(detail, R.id.tv_payamount);
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("只能取消未支付的订单", toast());
        // A refused cancel keeps the detail open.
        assertFalse(detail.isFinishing());
    }

    /** Job 21: the row's pay button opens PayActivity for that order; once paid the result page opens. */
    @Test
    public void payFromRowOpensPaymentForThatOrder() {
        String id = newOrder();
        MyOrderListActivity list = openList(0);
        rows(list, 1);
        // tv_ok is the row's pay button.
        row(fragment(list, 1), id).findViewById(R.id.tv_ok).performClick();
        PayActivity pay = next(PayActivity.class);
        assertEquals(id, pay.getIntent().getStringExtra("order_no"));
        // ¥699.00 is the amount for product 3, the product newOrder() buys.
        assertEquals("¥699.00", text(pay, R.id.tv_amount));

        payByAlipay(pay, id, list);
        // The caller opens PayResultActivity from the handed-back result, passing the order id as
        // OrderId.
        assertEquals(id, next(PayResultActivity.class).getIntent().getStringExtra("OrderId"));
        // The list reloads, and the paid order reaches the unused tab (2).
        waitUntil(() -> ids(fragment(list, 2)).contains(id));
    }

    /** Job 21 from the unpaid order's detail: pay opens PayActivity for it; once paid the result page replaces the detail. */
    @Test
    public void payFromDetailOpensPaymentForThatOrder() {
        String id = newOrder();
        OrderNoPayDetailActivity detail = openDetail(id);
        click(detail, R.id.tv_buy);
        PayActivity pay = next(PayActivity.class);
        assertEquals(id, pay.getIntent().getStringExtra("order_no"));
        assertEquals("¥699.00", text(pay, R.id.tv_amount));

        payByAlipay(pay, id, detail);
        assertEquals(id, next(PayResultActivity.class).getIntent().getStringExtra("OrderId"));
        // The detail finishes once the result page opens.
        assertTrue(detail.isFinishing());
    }

    /** Pay on an unpaid order whose detail could not be loaded does nothing. */
    @Test
    public void payWithoutLoadedDetailDoesNothing() {
        // Requests to this address fail, so the detail load ends in the error toast that
        // waitForToast waits for.
        ApiConfig.baseUrl = "http://127.0.0.1:1";
        OrderNoPayDetailActivity detail = start(OrderNoPayDetailActivity.class, new Intent().putExtra("orderId", "1005"));
        waitForToast();
        click(detail, R.id.tv_buy);
        // Nothing was started for a result, so PayActivity never opened.
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    /** A used order's detail closed while it loads is not filled in when the answer comes. */
    @Test
    public void usedDetailClosedWhileLoadingIsLeftAlone() throws Exception {
        // The latch holds every request to this slow server until the screen is gone.
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            try {
                answer.await();
            } catch (InterruptedException ignored) {
            }
            // Every path gets the same successful answer, carrying order number DR1.
            byte[] body = "{\"Code\":\"0\",\"Msg\":\"\",\"Data\":{\"order_no\":\"DR1\",\"payway\":\"1\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        slow.start();
        try {
            ApiConfig.baseUrl = "http://127.0.0.1:" + slow.getAddress().getPort();
            // setup() runs the activity through resume, so its detail request is already waiting
            // on the latch.
            ActivityController<OrderUsedDetailActivity> screen = Robolectric.buildActivity(OrderUsedDetailActivity.class,
                    new Intent().putExtra("orderId", "1007")).setup();
            // The screen is destroyed while its request is still pending.
            screen.pause().stop().destroy();
            answer.countDown();
            // Gives the network thread time to receive the answer and post it before the main
            // looper runs.
            Thread.sleep(500);
            waitUntil(() -> true);
            // tv_other stays empty: the answer arrived after destroy and was not applied.
            assertEquals("", text(screen.get(), R.id.tv_other));
        } finally {
            // Stops the server at once, even when an assertion has failed.
            slow.stop(0);
        }
    }

    /** Job 22: a tapped row opens the detail screen for its state, filled from the server. */
    @Test
    public void rowsOpenTheDetailForTheirState() {
        MyOrderListActivity list = openList(-1);
        rows(list, 0);
        // Each tap goes through tab 0. The order's state decides which detail class opens, and
        // next() checks it.
        OrderNoPayDetailActivity unpaid = tap(list, "1005", OrderNoPayDetailActivity.class);
        waitUntil(() -> "DR201005".equals(text(unpaid, R.id.tv_other)));
        assertEquals("¥399.00", text(unpaid, R.id.tv_amount));

        OrderNotUseDetailActivity notUsed = tap(list, "1006", OrderNotUseDetailActivity.class);
        waitUntil(() -> "DR201006".equals(text(notUsed, R.id.tv_other)));
        assertEquals("微信", text(notUsed, R.id.tv_paytype));
        // The unused order's detail shows a QR image.
        assertNotNull(((ImageView) view(notUsed, R.id.img_qr)).getDrawable());

        OrderUsedDetailActivity used = tap(list, "1007", OrderUsedDetailActivity.class);
        waitUntil(() -> "DR201007".equals(text(used, R.id.tv_other)));
        assertEquals("支付宝", text(used, R.id.tv_paytype));
        assertEquals("东莞松山湖电池养护中心", text(used, R.id.tv_men));

        OrderCancelDetailActivity cancelled = tap(list, "1009", OrderCancelDetailActivity.class);
        waitUntil(() -> "DR201009".equals(text(cancelled, R.id.tv_other)));
        assertEquals("¥659.00", text(cancelled, R.id.tv_amount));
    }

    /** Buys product 3 on its page as a user does; the new unpaid order's id. */
    private static String newOrder() {
        // The data extra is product id 3. ll_buyer showing means the page has loaded.
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, new Intent().putExtra("data", "3"));
        waitUntil(() -> view(goods, R.id.ll_buyer).isShown());
        click(goods, R.id.tv_buy);
        // waitForNext passes over any permission request on the way to PayActivity. The new
        // order's id is PayActivity's order_no extra.
        return waitForNext(PayActivity.class).getIntent().getStringExtra("order_no");
    }

    /** Pays with the Alipay stand-in set to paid, notifies the server and hands the result back. */
    private static void payByAlipay(PayActivity pay, String id, Activity caller) {
        // Alipay is chosen first so btn_pay uses it. The next PayTask result status must be set
        // before the pay click.
        click(pay, R.id.tv_alipay);
        PayTask.setNextResultStatusForTest("9000");
        click(pay, R.id.btn_pay);
        waitUntil(pay::isFinishing);
        // Marks the order paid on the server, so later loads see it paid.
        server.markPaid(id);
        // Hands PayActivity's result code and intent to the caller's onActivityResult. The two
        // activities were built separately, so Robolectric does not pass the result between them.
        shadowOf(caller).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private static MyOrderListActivity openList(int page) {
        // Starts the list with the given page extra.
        return start(MyOrderListActivity.class, new Intent().putExtra("page", page));
    }

    private static OrderNoPayDetailActivity openDetail(String id) {
        OrderNoPayDetailActivity detail = start(OrderNoPayDetailActivity.class, new Intent().putExtra("orderId", id));
        // A filled tv_other means the detail has loaded.
        waitUntil(() -> !text(detail, R.id.tv_other).isEmpty());
        return detail;
    }

    private static OrderFragment fragment(MyOrderListActivity list, int tab) {
        // The pager's FragmentPagerAdapter gives the OrderFragment for the tab index.
        return (OrderFragment) ((FragmentPagerAdapter) ((ViewPager) view(list, R.id.pager)).getAdapter()).getItem(tab);
    }

    /** Order id → shown status of each row of the tab, after tapping the tab and waiting for its list. */
    private static Map<String, String> rows(MyOrderListActivity list, int tab) {
        ((ViewGroup) view(list, R.id.tabs)).getChildAt(tab).performClick();
        // Tapping the header child switches the pager to that tab.
        OrderFragment f = fragment(list, tab);
        // The view check comes first because the fragment may not have created its view yet.
        waitUntil(() -> f.getView() != null && f.getView().findViewById(R.id.fr_loading).getVisibility() == View.GONE);
        Map<String, String> shown = new HashMap<>();
        // Each id appears once in the HashMap; statuses are read from the laid-out rows.
        for (String id : ids(f)) shown.put(id, rowText(row(f, id), R.id.tv_status));
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(OrderFragment f) {
        List<String> ids = new ArrayList<>();
        // Returns an empty list while the fragment has no view, so polling can start before the
        // tab is created.
        if (f.getView() == null) return ids;
        RecyclerView rv = f.getView().findViewById(R.id.rcy_view);
        // mData is read, unchecked, as OrderItemBean in adapter order, so an id's index is its
        // adapter position.
        for (OrderItemBean item : (List<OrderItemBean>) ((OrderAdapter) rv.getAdapter()).mData) ids.add(item.getOrd_id());
        return ids;
    }

    /** The laid-out row of the order. */
    private static View row(OrderFragment f, String id) {
        RecyclerView rv = f.getView().findViewById(R.id.rcy_view);
        // A 100000 px tall layout gives every row a view holder, even with 55 orders. The id must
        // be in the list, otherwise no holder is found and this throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 100000);
        return rv.findViewHolderForAdapterPosition(ids(f).indexOf(id)).itemView;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T tap(MyOrderListActivity list, String id, Class<T> cls) {
        // Always taps on tab 0, which lists every state.
        row(fragment(list, 0), id).performClick();
        return next(cls);
    }

    private static void assertState(Map<String, String> rows, String state, String... seeded) {
        assertTrue(rows.keySet().containsAll(Arrays.asList(seeded)));
        // Every row on the tab must show the same status. An empty tab fails too, because its set
        // of statuses is empty.
        assertEquals(new HashSet<>(Arrays.asList(state)), new HashSet<>(rows.values()));
    }
}
