/*
 * Checks the product flows: the Home list and its popup filters, paging, the product page, the
 * favourite heart and the favourites grid. Lists are compared through ids(), which joins the
 * GoodsBean ids in the adapter's data with commas, so the expected content is one string such as
 * "1,2,3". Rows in lists and filter popups are tapped through tapRow. It lays the list out at
 * 480x800 and scrolls to the row first, so findViewHolderForAdapterPosition has a holder to click
 * instead of null. The screens load from the test server asynchronously, so most checks poll with
 * waitUntil.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.bean.BaseDateListBean;
import com.dalrorel.powermanger.bean.GoodsBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-15: browse, view, favourite and list favourite products. */
public class ProductJobsTest extends AppTestSupport {

    /** Job 12: the Home tab lists the server's products; the brand filter narrows them and marks its label. */
    @Test
    public void homeListsProductsAndBrandFilterNarrowsThem() {
        MainActivity main = start(MainActivity.class);
        // The unfiltered first page holds ids 1 through 10.
        waitUntil(() -> ids(homeList(main)).equals("1,2,3,4,5,6,7,8,9,10"));

        // Row 0 of every filter popup is the "no limit" entry, so row 1 is the first real choice.
        pickFilter(main, R.id.ll_band, 1);

        // The brand choice leaves ids 1,2,3. The label takes the brand's name and is marked
        // selected.
        waitUntil(() -> ids(homeList(main)).equals("1,2,3"));
        assertEquals("比亚迪", text(main, R.id.tv_band));
        assertTrue(view(main, R.id.tv_band).isSelected());
    }

    /** Mileage and age filters combine; picking the first entry (不限) again lifts a filter and unmarks its label. */
    @Test
    public void mileageAndAgeFiltersCombineAndAllLiftsOne() {
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> ids(homeList(main)).length() > 0);

        pickFilter(main, R.id.ll_date, 1);
        // The popup opened from ll_date marks tv_kilo. Adding the age choice narrows 1,4,6,9 to
        // 1,4,9, so id 6 fails only the age filter and both filters apply together.
        waitUntil(() -> ids(homeList(main)).equals("1,4,6,9"));
        pickFilter(main, R.id.ll_year, 1);
        waitUntil(() -> ids(homeList(main)).equals("1,4,9"));
        assertTrue(view(main, R.id.tv_kilo).isSelected());
        assertTrue(view(main, R.id.tv_year).isSelected());

        // Row 0 lifts only the age filter: the mileage result 1,4,6,9 returns and the age label
        // resets and is unmarked.
        pickFilter(main, R.id.ll_year, 0);
        waitUntil(() -> ids(homeList(main)).equals("1,4,6,9"));
        assertEquals("不限", text(main, R.id.tv_year));
        assertFalse(view(main, R.id.tv_year).isSelected());
    }

    /** Job 12 paging: pulling up past the last page keeps the listed rows and lets the next pull ask again, also after a filter was opened and closed without a choice. */
    @Test
    public void pullUpPastLastPageKeepsTheRowsAndAsksAgain() {
        MainActivity main = start(MainActivity.class);
        SuperRecyclerView list = homeList(main);
        waitUntil(() -> ids(list).equals("1,2,3,4,5,6,7,8,9,10"));
        // The first data object is kept so the test can later check the same instance is still
        // there, which shows the list was not replaced.
        Object first = ((SuperBaseAdapter<?>) list.getAdapter()).mData.get(0);
        tap(view(main, R.id.ll_band));
        // Opens the brand popup and closes it with its back image without choosing. This is the
        // case the test must survive.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_sp_back));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        int[] loads = new int[1];
        // The listener forwards refresh and load-more to the HomeFragment and counts load-more
        // calls, so the test can see when a pull asked again.
        list.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            public void onRefresh() {
                home.onRefresh();
            }

            public void onLoadMore() {
                loads[0]++;
                home.onLoadMore();
            }
        });

        // pullUp always returns true, so this condition keeps pulling on each poll until at least
        // two load-more calls happened. The first pull goes past the last page, and the second
        // shows asking is still allowed.
        waitUntil(() -> pullUp(list) && loads[0] >= 2);

        assertEquals("1,2,3,4,5,6,7,8,9,10", ids(list));
        assertSame(first, ((SuperBaseAdapter<?>) list.getAdapter()).mData.get(0));
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list stays visible and the empty state stays hidden, so running past the last page
        // did not count as an empty result.
        assertEquals(View.GONE, view(main, R.id.rl_empty).getVisibility());
    }

    /** Without a dictionary a filter tap opens nothing; with a cached one, a dictionary answer ahead of page 1 asks for no second page 1. */
    @Test
    public void homeLoadsPageOneOnceWheneverTheDictionaryArrives() {
        MyApplication.baseDateList = null;
        // With no cached dictionary and an unreachable base URL, the dictionary cannot load. The
        // brand tap must then open no popup at all.
        ApiConfig.baseUrl = "http://127.0.0.1:1";
        tap(view(start(MainActivity.class), R.id.ll_band));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        ApiConfig.baseUrl = server.baseUrl();
        MainActivity first = start(MainActivity.class);
        // This start is run against the real server; the dictionary in MyApplication.baseDateList
        // afterwards is reused below.
        waitUntil(() -> ids(homeList(first)).equals("1,2,3,4,5,6,7,8,9,10"));

        // Builds a success answer (code "0") around that dictionary and clears the cache. It then
        // hands the answer straight to the new HomeFragment's callback with code 4, so the
        // dictionary arrives ahead of the fragment's own page-1 answer.
        ObjModeBean<BaseDateListBean> answer = new ObjModeBean<>();
        answer.setCode("0");
        answer.setData(MyApplication.baseDateList);
        MyApplication.baseDateList = null;
        MainActivity main = start(MainActivity.class);
        ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment")).loadDataOKWithCode(4, answer);
        waitUntil(() -> ids(homeList(main)).length() > 0);
        // After the list first fills, the test waits another 500 ms so a second page-1 load would
        // have time to show. The list must still read 1 to 10.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals("1,2,3,4,5,6,7,8,9,10", ids(homeList(main)));
    }

    /** Job 13: a Home item opens the product page with picture, name, spec lines, price, text and the agent's reward. */
    @Test
    public void homeItemOpensProductPageWithAgentReward() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> ids(homeList(main)).length() > 0);

        // Row index 2 holds product id 3, as the intent's "data" extra then confirms.
        tapRow(homeList(main), 2);
        GoodsDetailActivity page = next(GoodsDetailActivity.class);
        waitUntil(() -> text(page, R.id.tv_name).length() > 0);

        assertEquals("3", page.getIntent().getStringExtra("data"));
        // The controller's string form describes the image request, so the picture path is checked
        // inside it.
        assertTrue(String.valueOf(((SimpleDraweeView) view(page, R.id.sdv_pic)).getController()).contains("img/p3.png"));
        assertEquals("比亚迪唐DM 动力电池均衡维护", text(page, R.id.tv_name));
        assertEquals("单体电池均衡\nBMS数据读取与校准", text(page, R.id.tv_detail));
        assertEquals("¥699.00", text(page, R.id.tv_amount));
        assertTrue(text(page, R.id.tv_goodsinfo).contains("高里程车辆电池均衡维护"));
        assertEquals("分享回报 ¥70.00", text(page, R.id.tv_share));
        assertEquals(View.VISIBLE, view(page, R.id.tv_share).getVisibility());
    }

    /** An ordinary user's product page hides the share reward. */
    @Test
    public void ordinaryUserSeesNoShareReward() {
        // This account is expected to have no share reward, so tv_share must be GONE.
        login("13800000002", "123456");
        GoodsDetailActivity page = product("3");
        assertEquals(View.GONE, view(page, R.id.tv_share).getVisibility());
    }

    /** A product the server doesn't know: its message is shown with the retry state instead of the page. */
    @Test
    public void unknownProductShowsServerMessageAndRetryState() {
        GoodsDetailActivity page = start(GoodsDetailActivity.class, productIntent("999"));
        // Id 999 is unknown to the server. Its message toast is awaited, and then the retry state
        // must show in place of the content.
        waitForToast();

        assertEquals("商品不存在", toast());
        assertEquals(View.VISIBLE, view(page, R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, view(page, R.id.sv_content).getVisibility());
    }

    /** Signed out, the heart sends the user to log in and asks the server nothing. */
    @Test
    public void signedOutHeartOpensLogin() {
        GoodsDetailActivity page = product("3");
        // Not logged in, so the tap must open LoginActivity and leave the heart unselected.
        tap(view(page, R.id.v_colloect));

        next(LoginActivity.class);
        assertFalse(view(page, R.id.v_colloect).isSelected());
    }

    /** Job 14: the heart toggles the favourite on the server; heart and open favourites list follow both ways. */
    @Test
    public void heartTogglesFavouriteAndListFollows() {
        login("13800000002", "123456");
        // The favourites screen is opened first and kept alive so its list can be watched changing
        // while the heart is tapped on another screen. Product 3 starts as a favourite and 5 does
        // not.
        FaveActivity fave = start(FaveActivity.class);
        waitUntil(() -> ids(view(fave, R.id.rcy_view)).contains("3"));
        GoodsDetailActivity page = product("5");
        assertFalse(view(page, R.id.v_colloect).isSelected());

        tap(view(page, R.id.v_colloect));
        waitUntil(() -> ids(view(fave, R.id.rcy_view)).contains("5"));
        assertTrue(view(page, R.id.v_colloect).isSelected());
        assertEquals("收藏成功", toast());

        // A second tap removes the favourite, and the list and heart both follow back.
        tap(view(page, R.id.v_colloect));
        waitUntil(() -> !ids(view(fave, R.id.rcy_view)).contains("5"));
        assertFalse(view(page, R.id.v_colloect).isSelected());
        assertEquals("取消收藏成功", toast());
    }

    /** Job 15: Mine → favourites shows the user's grid; a tap opens that product. */
    @Test
    public void mineOpensFavouritesAndTapOpensProduct() {
        login("13800000002", "123456");
        MainActivity main = start(MainActivity.class);
        tap(view(main, R.id.btn_mine));
        // v_favor exists only once the Mine tab's view is created, so the tap waits for it.
        waitUntil(() -> view(main, R.id.v_favor) != null);
        tap(view(main, R.id.v_favor));
        FaveActivity fave = next(FaveActivity.class);
        RecyclerView grid = view(fave, R.id.rcy_view);
        waitUntil(() -> ids(grid).contains("3"));

        // The position of id 3 is looked up in the grid's ids rather than assumed.
        tapRow(grid, Arrays.asList(ids(grid).split(",")).indexOf("3"));

        // The started activity is read from the application's record, checking the target class
        // and the "data" extra.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("data"));
    }

    private static Intent productIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", id);
    }

    /**
     * Returns only once the name is filled, that is, once the product has loaded.
     */
    private static GoodsDetailActivity product(String id) {
        GoodsDetailActivity page = start(GoodsDetailActivity.class, productIntent(id));
        waitUntil(() -> text(page, R.id.tv_name).length() > 0);
        return page;
    }

    /**
     * HomeFragment is found by the tag equal to its simple class name.
     */
    private static SuperRecyclerView homeList(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName())
                .getView().findViewById(R.id.rcy_view);
    }

    /**
     * Every adapter item is cast to GoodsBean, and a comma goes only between ids. An empty list
     * gives "".
     */
    private static String ids(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (Object item : ((SuperBaseAdapter<?>) list.getAdapter()).mData) {
            sb.append(sb.length() == 0 ? "" : ",").append(((GoodsBean) item).getId());
        }
        return sb.toString();
    }

    /**
     * The popup is the latest PopupWindow shown. Its rcy_sel row at the given index is tapped
     * through tapRow.
     */
    private static void pickFilter(MainActivity main, int filter, int row) {
        tap(view(main, filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(popup.getContentView().findViewById(R.id.rcy_sel), row);
    }

    /** Scrolls back a little and then to the end, as a user pulling up does. */
    private static boolean pullUp(RecyclerView list) {
        lay(list);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        return true;
    }

    /**
     * The first layout gives scrollToPosition a size to work with. The second lays out the target
     * row so it has a view holder.
     */
    private static void tapRow(RecyclerView list, int position) {
        lay(list);
        list.scrollToPosition(position);
        lay(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Measures exactly 480x800 and places the view at the origin with that size.
     */
    private static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }
}
