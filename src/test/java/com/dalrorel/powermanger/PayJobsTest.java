/*
 * Drives paying for one order on the pay screen against the local test server, through Alipay and
 * WeChat. Before each test, setup logs in, opens product 3, taps buy and keeps the PayActivity and
 * its order number. Each test presets the next SDK outcome through its test hook, pays or cancels,
 * and checks the toast and whether the screen closes. returnResult replays the pay screen's result
 * code and intent onto the product page, which decides whether to open the result page. The test
 * marks the order paid on the server itself, so later screens that load the order see it as paid.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.dalrorel.powermanger.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: paying an order in PayActivity with Alipay and WeChat. */
public class PayJobsTest extends AppTestSupport {

    /**
     * Set afresh by the setup method before every test, so each test works on a new order and a
     * new pay screen.
     */
    private GoodsDetailActivity goods;
    private PayActivity pay;
    private String orderId;

    /**
     * Waits until the buyer area is shown, meaning the product has loaded, before tapping buy.
     */
    @Before
    public void buyAnOrder() {
        login("13800000002", "123456");
        goods = start(GoodsDetailActivity.class, new Intent().putExtra("data", "3"));
        waitUntil(() -> view(goods, R.id.ll_buyer).isShown());
        click(goods, R.id.tv_buy);
        pay = waitForNext(PayActivity.class);
        // The order number comes from the pay screen's intent and is later used for markPaid and
        // to open the order detail.
        orderId = pay.getIntent().getStringExtra("order_no");
    }

    /** Job 18: unpaid by Alipay keeps the screen; paid by WeChat opens the result, then the paid order. */
    @Test
    public void unpaidStaysThenPaidOpensResultAndOrder() {
        assertEquals("¥699.00", text(pay, R.id.tv_amount));
        click(pay, R.id.tv_alipay);
        click(pay, R.id.btn_pay);
        // No Alipay status is preset for this tap, and the test expects the cancel toast. The pay
        // screen must stay open so another method can be tried.
        waitUntil(() -> "支付取消".equals(toast()));
        assertFalse(pay.isFinishing());

        click(pay, R.id.tv_wxpay);
        // Error code 0 is preset before the tap so the next WeChat call succeeds.
        // WXPayEntryActivity then shows the toast and the pay screen finishes.
        WXAPIFactory.setNextPayErrCodeForTest(0);
        click(pay, R.id.btn_pay);
        waitForNext(WXPayEntryActivity.class);
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        // The server is told the order is paid, so the detail screen loaded below shows a pay time
        // and WeChat.
        server.markPaid(orderId);

        // The product page handles the pay result and opens PayResultActivity, which next() picks
        // up.
        returnResult(goods);
        PayResultActivity result = next(PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.tv_result));
        click(result, R.id.tv_sure);
        OrderNotUseDetailActivity detail = next(OrderNotUseDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_paytime).isEmpty());
        assertEquals("¥699.00", text(detail, R.id.tv_amount));
        assertEquals("微信", text(detail, R.id.tv_paytype));
        assertNotNull(((ImageView) view(detail, R.id.img_qr)).getDrawable());
    }

    /** Alipay failure keeps the screen; Alipay success returns paid and the server records Alipay. */
    @Test
    public void alipayFailureStaysAndSuccessReturnsPaid() {
        click(pay, R.id.tv_alipay);
        // This preset status is paired with the failure toast, and the screen must stay open. The
        // later "9000" preset is paired with finishing with RESULT_OK and pay_result 0.
        PayTask.setNextResultStatusForTest("4000");
        click(pay, R.id.btn_pay);
        waitUntil(() -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());

        PayTask.setNextResultStatusForTest("9000");
        click(pay, R.id.btn_pay);
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The default of -1 keeps a missing extra from passing as 0.
        assertEquals(0, shadowOf(pay).getResultIntent().getIntExtra("pay_result", -1));

        server.markPaid(orderId);
        OrderNotUseDetailActivity detail = start(OrderNotUseDetailActivity.class,
                new Intent().putExtra("orderId", orderId));
        waitUntil(() -> !text(detail, R.id.tv_paytype).isEmpty());
        assertEquals("支付宝", text(detail, R.id.tv_paytype));
    }

    /** WeChat cancel keeps the screen; back then reports a cancel and the product page closes without a result page. */
    @Test
    public void wechatCancelStaysAndBackClosesWithoutResult() {
        // No method is tapped, so the screen's preselected method is used; the wait for
        // WXPayEntryActivity shows it is WeChat. No error code is preset, and the test expects the
        // cancel toast.
        click(pay, R.id.btn_pay);
        waitForNext(WXPayEntryActivity.class);
        assertEquals("支付取消", toast());
        assertFalse(pay.isFinishing());

        click(pay, R.id.back_img);
        // Back after a cancel reports -2. The default of 0 makes a missing extra fail.
        assertEquals(-2, shadowOf(pay).getResultIntent().getIntExtra("pay_result", 0));
        returnResult(goods);
        assertTrue(goods.isFinishing());
        // No activity was started after the result, so no result page opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An order the server no longer takes payment for shows the server's message and starts no payment. */
    @Test
    public void paidOrderIsRefusedBySigning() {
        // Marking the order paid before paying makes the server refuse signing. Its message is
        // toasted and neither payment SDK screen is started.
        server.markPaid(orderId);
        click(pay, R.id.btn_pay);
        waitUntil(() -> "订单状态不可支付".equals(toast()));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Replays pay's result onto caller as if caller had started pay with pay's intent. It reads
     * the pay field, so it only works after setup.
     */
    private void returnResult(Activity caller) {
        shadowOf(caller).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }
}
