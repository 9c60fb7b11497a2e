package com.dalrorel.powermanger;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-17: share a product and buy it. */
public class ShareBuyJobsTest extends AppTestSupport {

    private static final String MOMENTS_TEXT = "为爱车提供强劲动力，我在动力管家发现了一款不错的润滑油！";

    @Before
    public void forgetShares() {
        ShareAction.last = null;
    }

    /** Job 16: with WeChat installed, the WeChat tile shares the product's title, text, link and picture. */
    @Test
    public void shareToWeChatSendsTheProduct() {
        installWeChat();
        GoodsDetailActivity page = product("3");

        tapTile(page, 0);

        ShareAction shared = ShareAction.last;
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("比亚迪唐DM 动力电池均衡维护", shared.getTitle());
        assertTrue(shared.getText().contains("适用于比亚迪唐DM"));
        assertEquals(server.baseUrl() + "/share/3", shared.getTargetUrl());
        assertTrue(String.valueOf(shared.getMedia().getSource()).contains("img/p3.png"));
        assertEquals("分享成功", toast());
    }

    /** Moments shares the fixed slogan as title and text, the product link and the app icon. */
    @Test
    public void shareToMomentsSendsSloganLinkAndIcon() {
        installWeChat();
        GoodsDetailActivity page = product("3");

        tapTile(page, 1);

        ShareAction shared = ShareAction.last;
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals(MOMENTS_TEXT, shared.getTitle());
        assertEquals(MOMENTS_TEXT, shared.getText());
        assertEquals(server.baseUrl() + "/share/3", shared.getTargetUrl());
        assertEquals(R.mipmap.ic_launcher, shared.getMedia().getSource());
        assertEquals("分享成功", toast());
    }

    /** Without the chat app a tile only tells the user it isn't installed; nothing is shared and the sheet stays. */
    @Test
    public void shareWithoutWeChatSaysNotInstalled() {
        GoodsDetailActivity page = product("3");

        DialogFragment sheet = tapTile(page, 0);

        assertEquals("该客户端尚未安装", toast());
        assertNull(ShareAction.last);
        assertTrue(sheet.getDialog().isShowing());
    }

    /** A share sheet that the system recreates, as on rotation, has no tiles to offer and is closed. */
    @Test
    public void recreatedShareSheetCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", "3");
        ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        waitUntil(() -> text(screen.get(), R.id.tv_name).length() > 0);
        tap(view(screen.get(), R.id.v_share));
        waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag("GoodsDetailActivity") != null);

        screen.recreate();
        waitUntil(() -> true);

        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("GoodsDetailActivity"));
    }

    /** Job 17: quantity +/- drives the total; buying creates the order and opens payment with that amount. */
    @Test
    public void buyCreatesOrderAndOpensPaymentWithTotal() {
        login("13800000002", "123456");
        GoodsDetailActivity page = product("3");

        tap(view(page, R.id.v_add));
        tap(view(page, R.id.v_add));
        assertEquals("¥2097.00", text(page, R.id.tv_payamount));
        tap(view(page, R.id.v_reduce));
        assertEquals("2", text(page, R.id.tv_count));
        assertEquals("¥1398.00", text(page, R.id.tv_payamount));
        tap(view(page, R.id.tv_buy));
        PayActivity pay = waitForNext(PayActivity.class);

        assertTrue(Integer.parseInt(pay.getIntent().getStringExtra("order_no")) > 1010);
        assertEquals("1398.00", pay.getIntent().getStringExtra("amount"));
        assertEquals("¥1398.00", text(pay, R.id.tv_amount));
    }

    /** The quantity never drops below one. */
    @Test
    public void quantityStopsAtOne() {
        GoodsDetailActivity page = product("3");

        tap(view(page, R.id.v_reduce));

        assertEquals("1", text(page, R.id.tv_count));
        assertEquals("¥699.00", text(page, R.id.tv_payamount));
    }

    /** Signed out, buying sends the user to log in. */
    @Test
    public void signedOutBuyOpensLogin() {
        GoodsDetailActivity page = product("3");

        tap(view(page, R.id.tv_buy));

        next(LoginActivity.class);
    }

    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static GoodsDetailActivity product(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", id);
        GoodsDetailActivity page = start(GoodsDetailActivity.class, intent);
        waitUntil(() -> text(page, R.id.tv_name).length() > 0);
        return page;
    }

    /** Opens the share sheet and taps one of its tiles; returns the sheet. */
    private static DialogFragment tapTile(GoodsDetailActivity page, int position) {
        tap(view(page, R.id.v_share));
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("GoodsDetailActivity") != null);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("GoodsDetailActivity");
        RecyclerView tiles = sheet.getView().findViewById(R.id.rcy_view);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 300);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitForToast();
        return sheet;
    }
}
