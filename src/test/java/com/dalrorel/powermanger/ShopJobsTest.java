/*
 * Robolectric tests for the Find tab's shop list, the city picker, appointment booking, the shop
 * map and the appointment list. Most tests start through SplashActivity, clear LocationInfo's city
 * and status, and may set them with locate, all before Find is opened, so that Find loads shops
 * for that city or for the fallback city. Navigation goes through tab, findTab and openShop, and
 * row forces a fixed layout so a RecyclerView binds its holders before their views are read. The
 * picker test passes the picker's result to MainActivity by hand, and the map test reads the map's
 * markers through reflection.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.bean.FindBean;
import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.data.LocationInfo;
import com.dalrorel.powermanger.widget.BladeView;
import com.sun.net.httpserver.HttpServer;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-27: service shops, city picker, appointments, shop map. */
public class ShopJobsTest extends AppTestSupport {

    /** Job 23: Find lists the shops of the located city. */
    @Test
    public void findListsShopsOfLocatedCity() {
        // startFromLauncher leaves the location cleared; locate must run before findTab so the
        // location is set when Find loads its list.
        MainActivity main = startFromLauncher();
        locate("广州市");
        View find = findTab(main);
        assertEquals("广州市", text(find, R.id.tv_city));
        RecyclerView shops = find.findViewById(R.id.rcy_find_view);
        // The server has exactly one shop for this city.
        assertEquals(1, shops.getAdapter().getItemCount());
        assertTrue(texts(row(shops, 0)).contains("广州天河电动车服务站"));
    }

    /** Job 23: without a location Find says so and lists the fallback city's shops. */
    @Test
    public void findFallsBackToDongguanWithoutLocation() {
        MainActivity main = startFromLauncher();
        View find = findTab(main);
        // With no location set, Find is expected to show a toast, switch to the fallback city and
        // list its three shops.
        assertEquals("未开启定位服务", toast());
        assertEquals("东莞市", text(find, R.id.tv_city));
        assertEquals(3, ((RecyclerView) find.findViewById(R.id.rcy_find_view)).getAdapter().getItemCount());
    }

    /** Job 23 offline: a pull to refresh ends at once, so the next pull asks again. */
    @Test
    public void offlinePullToRefreshEndsSoTheNextPullAsksAgain() {
        MainActivity main = startFromLauncher();
        View find = findTab(main);
        // The list's listener is replaced by one that counts each refresh and forwards both
        // callbacks to the fragment, so the shop list still works while refreshes are counted.
        FindFragment fragment = (FindFragment) fragment(main, FindFragment.class);
        SuperRecyclerView list = find.findViewById(R.id.rcy_find_view);
        int[] refreshes = {0};
        list.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            public void onRefresh() {
                refreshes[0]++;
                fragment.onRefresh();
            }

            public void onLoadMore() {
                fragment.onLoadMore();
            }
        });
        // Setting a null active network makes the device appear offline for the refresh.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Two identical drags: the second reaches onRefresh only if the first refresh was ended,
        // so a count of 2 shows that it was.
        for (int pull = 0; pull < 2; pull++) {
            // Each drag goes from y 10 to y 1000 at x 100, a 990-pixel pull down.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 1000, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 1000, 0));
        }
        assertEquals(2, refreshes[0]);
    }

    /** Job 23: a located city the server has no shops for shows the empty state. */
    @Test
    public void findShowsEmptyStateForCityWithoutShops() {
        MainActivity main = startFromLauncher();
        locate("拉萨市");
        View find = findTab(main);
        assertEquals("拉萨市", text(find, R.id.tv_city));
        // A city with no shops shows the empty panel in place of the list.
        assertEquals(View.VISIBLE, find.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.rcy_find_view).getVisibility());
    }

    /** Job 24: the picker loads the grouped cities, a letter scrolls to its section, a tapped city is listed on Find. */
    @Test
    public void pickedCityIsListedOnFind() {
        // The activity is started directly, without the splash screen, but the location is still
        // cleared so Find uses the fallback city.
        MainActivity main = unlocated(start(MainActivity.class));
        View find = findTab(main);
        tap(find.findViewById(R.id.tv_city));
        CityListActivity picker = next(CityListActivity.class);
        ListView list = view(picker, R.id.list_view);
        // More than one entry means the grouped city list has been filled.
        waitUntil(() -> list.getCount() > 1);
        // The picker is expected to have saved fourteen cities, read back here with
        // CityBean.findAll.
        assertEquals(14, CityBean.findAll(CityBean.class).size());
        assertEquals("东莞", text(picker, R.id.city_name_tv));

        // Position of the S section header; with the list 200 pixels high it lies below the last
        // visible row, so the scroll that follows can be seen.
        int s = positionOf(list, "S");
        layout(list, 200);
        assertTrue(s > list.getLastVisiblePosition());
        // Touching S on the index strip should scroll the list so that, after a new layout, the
        // header falls between the first and last visible positions.
        touchLetter(picker, "S");
        layout(list, 200);
        assertTrue(list.getFirstVisiblePosition() <= s && s <= list.getLastVisiblePosition());

        int shenzhen = positionOf(list, "深圳市");
        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by the first visible position.
        list.performItemClick(list.getChildAt(shenzhen - list.getFirstVisiblePosition()), shenzhen, shenzhen);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is passed to MainActivity by hand through receiveResult, with the
        // picker's own intent as the request.
        shadowOf(main).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Find reloads for the picked city; after its loading overlay hides, the server's two
        // Shenzhen shops are expected.
        waitUntil(() -> find.findViewById(R.id.fr_loading).getVisibility() == View.GONE);
        assertEquals("深圳市", text(find, R.id.tv_city));
        RecyclerView shops = find.findViewById(R.id.rcy_find_view);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertTrue(texts(row(shops, 0)).contains("深圳南山电池检测中心"));
    }

    /** Job 24: a failed city request without a message says the city list failed. */
    @Test
    public void failedCityListWithoutMessageSaysSo() throws Exception {
        // A local HttpServer on a free port answers every path with HTTP 200 and a JSON body with
        // Code 1 and an empty Msg, so the app has to use its own failure text.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            byte[] body = "{\"Code\":\"1\",\"Msg\":\"\",\"Data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            ApiConfig.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort();
            // The picker is started with a city extra and requests its city list from the failing
            // server.
            start(CityListActivity.class, new Intent().putExtra("data", "东莞"));
            waitForToast();
            assertEquals("获取城市列表失败", toast());
        } finally {
            failing.stop(0);
        }
    }

    /** Job 25: a booking with a picked date is stored and shown in my appointments. */
    @Test
    public void bookedAppointmentIsListed() {
        login("13800000002", "123456");
        MainActivity main = startFromLauncher();
        // Shop index 1 is the one the appointment row must later name.
        MakeOrderActivity order = openShop(findTab(main), 1);
        // A date five days ahead; pickDate returns it in ISO form, which is also the form expected
        // on screen.
        String date = pickDate(order, LocalDate.now().plusDays(5));
        assertEquals(date, text(order, R.id.tv_maketime));
        tap(order.findViewById(R.id.tv_buy));
        // A successful booking closes the screen and shows a confirmation toast.
        waitUntil(order::isFinishing);
        assertEquals("预约成功", toast());

        // The new booking is checked through the Mine tab's appointment entry, the same path a
        // user would take.
        tap(tab(main, R.id.btn_mine, UserFragment.class).findViewById(R.id.tv_my_appointment));
        RecyclerView list = appointments(next(MyAppointmentListActivity.class));
        String first = texts(row(list, 0));
        // The new booking is expected as the first row, with its shop name and the picked date.
        assertTrue(first, first.contains("东莞松山湖电池养护中心") && first.contains("预约时间：" + date));
    }

    /** Job 25: booking needs a login first, then a picked date. */
    @Test
    public void bookingNeedsLoginAndDate() {
        // Signed out, the booking button opens login in place of booking.
        MakeOrderActivity order = openShop(findTab(startFromLauncher()), 0);
        tap(order.findViewById(R.id.tv_buy));
        next(LoginActivity.class);

        // After logging in on the same screen, booking with no date chosen only shows a toast, and
        // the screen stays open.
        login("13800000002", "123456");
        tap(order.findViewById(R.id.tv_buy));
        assertEquals("选择预约时间", toast());
        assertFalse(order.isFinishing());
    }

    /** Job 26: the map marks the shop, "go here" opens the web map there. */
    @Test
    public void shopMapMarksShopAndGoesThere() throws Exception {
        MakeOrderActivity order = openShop(findTab(startFromLauncher()), 0);
        // The shop passed in the intent extra gives the coordinates the marker must match.
        FindBean shop = (FindBean) order.getIntent().getSerializableExtra("data");
        tap(order.findViewById(R.id.tv_location));
        LocationMapActivity map = next(LocationMapActivity.class);
        LatLng marked = markerPosition(((MapView) view(map, R.id.bdmap)).getMap());
        // A delta of 0 requires the marker to carry exactly the shop's coordinates.
        assertEquals(shop.lat, marked.latitude, 0);
        assertEquals(shop.lng, marked.longitude, 0);

        tap(map.findViewById(R.id.tv_right));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the start of the link is checked, up to the location parameter in lat,lng order.
        assertTrue(web.getDataString().startsWith("http://api.map.baidu.com/marker?location=" + shop.lat + "," + shop.lng + "&"));
    }

    /** Job 26: a shop without coordinates has no map. */
    @Test
    public void shopWithoutCoordinatesOpensNoMap() {
        // Shop index 2 has no coordinates, so tapping the location shows a toast and opens no
        // activity.
        MakeOrderActivity order = openShop(findTab(startFromLauncher()), 2);
        tap(order.findViewById(R.id.tv_location));
        assertEquals("暂无详细地址信息", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Job 27: Mine lists the user's appointments from the server. */
    @Test
    public void mineListsMyAppointments() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        tap(tab(main, R.id.btn_mine, UserFragment.class).findViewById(R.id.tv_my_appointment));
        RecyclerView list = appointments(next(MyAppointmentListActivity.class));
        assertEquals(1, list.getAdapter().getItemCount());
        String row = texts(row(list, 0));
        // This user's existing booking is dated six days before today.
        assertTrue(row, row.contains("东莞松山湖电池养护中心") && row.contains("预约时间：" + LocalDate.now().minusDays(6)));
    }

    /** Job 27: a user without bookings sees the empty state. */
    @Test
    public void appointmentsEmptyForUserWithoutBookings() {
        login("13800000003", "123456");
        MyAppointmentListActivity screen = start(MyAppointmentListActivity.class);
        waitUntil(() -> view(screen, R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(screen, R.id.rcy_view).getVisibility());
    }

    /** Starts from the launcher, which saves the cities. */
    private static MainActivity startFromLauncher() {
        // Going through the splash screen lets the launcher flow run, which saves the cities,
        // before MainActivity appears.
        start(SplashActivity.class);
        MainActivity main = waitForNext(MainActivity.class);
        // Clears the started-activity queue, so later getNextStartedActivity calls see only starts
        // caused by the test itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return unlocated(main);
    }

    /** No location reported yet. */
    private static MainActivity unlocated(MainActivity main) {
        // Runs the queued main-thread work first, so the cleared values are the ones still in
        // place once startup work has finished.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LocationInfo.getInstance().city = null;
        LocationInfo.getInstance().status = null;
        return main;
    }

    /** What the location listener stores for a fix in that city. */
    private static void locate(String city) {
        // The city together with status "200" is the pair these tests use to stand for a
        // successful location fix.
        LocationInfo.getInstance().city = city;
        LocationInfo.getInstance().status = "200";
    }

    private static View tab(MainActivity main, int button, Class<? extends Fragment> cls) {
        main.findViewById(button).performClick();
        // Waits until the fragment is attached under its tag and has created its view, since both
        // are needed before its view is returned.
        waitUntil(() -> fragment(main, cls) != null && fragment(main, cls).getView() != null);
        return fragment(main, cls).getView();
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        // Fragments are looked up by tag, and the tag used is the fragment class's simple name.
        return main.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    /** Opens Find and waits for its shop list. */
    private static View findTab(MainActivity main) {
        View find = tab(main, R.id.btn_find, FindFragment.class);
        // Find's loading overlay turning GONE is treated as the end of the shop request.
        waitUntil(() -> find.findViewById(R.id.fr_loading).getVisibility() == View.GONE);
        return find;
    }

    private static MakeOrderActivity openShop(View find, int index) {
        row(find.findViewById(R.id.rcy_find_view), index).performClick();
        return next(MakeOrderActivity.class);
    }

    /** Picks the day in the app's date dialog; the framework's clock is first set to the wall clock the app reads. */
    private static String pickDate(MakeOrderActivity order, LocalDate day) {
        // Moves Robolectric's SystemClock wall time to ten seconds past the JVM clock, so the date
        // dialog and LocalDate.now agree on today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 10000);
        tap(order.findViewById(R.id.v_selecttime));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_start)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(dialog.findViewById(R.id.btn_ok));
        // LocalDate.toString gives yyyy-MM-dd, the form expected on the booking screen and in the
        // appointment row.
        return day.toString();
    }

    private static RecyclerView appointments(MyAppointmentListActivity screen) {
        RecyclerView list = view(screen, R.id.rcy_view);
        // Waits until rows are present, so callers can look them up by position straight away.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int index) {
        // An exact 480 by 2000 layout gives the list room to bind holders for the rows being asked
        // for.
        layout(list, 2000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    private static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** List position of the section title or city named. */
    private static int positionOf(ListView list, String name) {
        // City rows are matched by cityname, and section header items by the item itself.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (name.equals(item instanceof CityBean ? ((CityBean) item).cityname : item)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /** Touches the letter on the index strip, which shows the adapter's sections. */
    private static void touchLetter(CityListActivity picker, String letter) {
        BladeView blade = view(picker, R.id.blade_view);
        layout(blade, 440);
        List<String> letters = Arrays.asList(picker.cityAdapter.getSections());
        // Aims at the centre of the letter's band, treating the 440-pixel strip as equal bands,
        // one per section: with 20 sections, index 3 gives y = 440 × 3.5 / 20 = 77.
        float y = 440f * (letters.indexOf(letter) + 0.5f) / letters.size();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x 12 is enough for the strip to act on the touched letter.
        blade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, y, 0));
    }

    private static LatLng markerPosition(BaiduMap map) throws Exception {
        // Reflection reads BaiduMap's private markers list and each Marker's private position
        // field.
        Field markers = BaiduMap.class.getDeclaredField("markers");
        Field position = Marker.class.getDeclaredField("position");
        markers.setAccessible(true);
        position.setAccessible(true);
        List<?> all = (List<?>) markers.get(map);
        // Exactly one marker, the shop's, is expected on the map.
        assertEquals(1, all.size());
        return (LatLng) position.get(all.get(0));
    }
}
