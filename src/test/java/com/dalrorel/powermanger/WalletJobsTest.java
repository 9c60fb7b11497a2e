/*
 * Drives the wallet screens for the users the stub server knows. The wallet helper first opens
 * Mine and waits for a balance, then starts the wallet from the intent that Mine fired. It returns
 * only once withdrawing is enabled, which is after the bank info has loaded. Tests then step from
 * screen to screen with next and check toasts, texts and the withdrawal records.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrorel.powermanger.api.ApiConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28-30: wallet balance, binding a bank card, withdrawing. */
public class WalletJobsTest extends AppTestSupport {

    /** Job 28: the wallet shows the balance; without a card, withdrawing opens card binding. */
    @Test
    public void walletShowsBalanceAndSendsCardlessUserToBinding() {
        login("13800000002", "123456");
        // Passing "¥null" waits until Mine shows a real balance rather than one built from a
        // missing value.
        MyWalletActivity wallet = wallet("¥null").get();
        assertEquals("¥1000.00", text(wallet, R.id.tv_score));
        tap(wallet.findViewById(R.id.tv_sure));
        next(BindBankActivity.class);
    }

    /** Job 28: when the bank info can't be fetched, withdrawing stays off. */
    @Test
    public void walletWithoutBankInfoKeepsWithdrawOff() {
        login("13800000001", "123456");
        // The bank-info request then cannot connect, so the wallet reports the network error
        // instead.
        ApiConfig.baseUrl = "http://127.0.0.1:1";
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitForToast();
        assertEquals("网络连接错误", toast());
        // The withdraw button is enabled only after the bank info loads, so a failed load keeps it
        // off.
        assertFalse(wallet.findViewById(R.id.tv_sure).isEnabled());
    }

    /** Job 29: a bound card is stored; the wallet's withdraw then opens withdrawing to it. */
    @Test
    public void boundCardIsUsedForWithdrawing() {
        login("13800000003", "123456");
        ActivityController<MyWalletActivity> wallet = wallet("¥null");
        tap(wallet.get().findViewById(R.id.tv_sure));
        BindBankActivity bind = next(BindBankActivity.class);
        type(bind, R.id.edt_user, "王车主");
        type(bind, R.id.edt_bankname, "招商银行深圳分行");
        type(bind, R.id.edt_bankno, "6225880011223344");
        tap(bind.findViewById(R.id.tv_sure));
        // The binding screen finishes only after the server has accepted the card.
        waitUntil(bind::isFinishing);

        // The same wallet is paused and resumed rather than started again, so the new card has to
        // arrive through its resume.
        wallet.pause().resume();
        waitUntil(() -> wallet.get().findViewById(R.id.tv_sure).isEnabled());
        tap(wallet.get().findViewById(R.id.tv_sure));
        ObtainMoneyActivity withdraw = next(ObtainMoneyActivity.class);
        assertEquals("招商银行深圳分行", text(withdraw, R.id.tv_bankname));
        assertEquals("6225880011223344", text(withdraw, R.id.tv_bankno));
    }

    /** Job 29: each empty field is refused with its own message. */
    @Test
    public void bindingRefusesEmptyFields() {
        login("13800000003", "123456");
        BindBankActivity bind = start(BindBankActivity.class);
        tap(bind.findViewById(R.id.tv_sure));
        assertEquals("请填写持卡人", toast());
        type(bind, R.id.edt_user, "王车主");
        tap(bind.findViewById(R.id.tv_sure));
        assertEquals("请填写收款银行名及分行名", toast());
        type(bind, R.id.edt_bankname, "招商银行");
        tap(bind.findViewById(R.id.tv_sure));
        assertEquals("请填写银行卡号", toast());
        assertFalse(bind.isFinishing());
    }

    /** Job 30: a withdrawal lowers the wallet balance and is listed as pending. */
    @Test
    public void withdrawalLowersBalanceAndIsPending() {
        login("13800000001", "123456");
        MyWalletActivity wallet = wallet("¥null").get();
        // Kept in its shown form, such as "¥1000.00", both to wait for a changed balance and to
        // work out the expected one.
        String before = text(wallet, R.id.tv_score);
        tap(wallet.findViewById(R.id.tv_sure));
        ObtainMoneyActivity withdraw = next(ObtainMoneyActivity.class);
        type(withdraw, R.id.edt_amount, "100");
        tap(withdraw.findViewById(R.id.tv_sure));
        // The withdrawal is sent while a dialog shows; once that dialog closes, the request has
        // finished.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Waiting for a balance other than before makes sure Mine has loaded the lowered one.
        wallet = wallet(before).get();
        // For "¥1000.00": substring(1) gives "1000.00", and subtracting 100 keeps the scale of 2,
        // giving "900.00" and so "¥900.00".
        assertEquals("¥" + new BigDecimal(before.substring(1)).subtract(new BigDecimal(100)), text(wallet, R.id.tv_score));
        tap(wallet.findViewById(R.id.tv_record));
        RecyclerView records = view(next(ObtainRecordActivity.class), R.id.rcy_view);
        waitUntil(() -> records.getAdapter().getItemCount() > 0);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        records.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        records.layout(0, 0, 480, 2000);
        String newest = texts(records.findViewHolderForAdapterPosition(0).itemView);
        // The row's texts are the failure message, so a mismatch shows what was listed.
        assertTrue(newest, newest.contains("提现金额：¥100.00") && newest.contains("待打款"));
    }

    /** Job 30: amounts not a multiple of 100 are refused; the server refuses more than the balance. */
    @Test
    public void withdrawRefusesBadAmounts() {
        login("13800000001", "123456");
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitUntil(() -> wallet.findViewById(R.id.tv_sure).isEnabled());
        tap(wallet.findViewById(R.id.tv_sure));
        ObtainMoneyActivity withdraw = next(ObtainMoneyActivity.class);
        // 250 is not a multiple of 100, so the screen refuses it itself, and the toast is there at
        // once.
        type(withdraw, R.id.edt_amount, "250");
        tap(withdraw.findViewById(R.id.tv_sure));
        assertEquals("提现金额必须为100的整数倍", toast());

        // 1000000 passes the multiple-of-100 check, so the request reaches the server. Its refusal
        // arrives later, which is why this waits for the toast instead of asserting it.
        type(withdraw, R.id.edt_amount, "1000000");
        tap(withdraw.findViewById(R.id.tv_sure));
        waitUntil(() -> "余额不足".equals(toast()));
    }

    /** Opens Mine, waits until it shows a balance other than the one given, then opens the wallet. */
    private static ActivityController<MyWalletActivity> wallet(String shownBefore) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_mine).performClick();
        waitUntil(() -> {
            TextView balance = main.findViewById(R.id.tv_my_wallet);
            // Before the balance arrives the field may be missing or empty, and neither counts as
            // a change.
            return balance != null && balance.length() > 0 && !shownBefore.contentEquals(balance.getText());
        });
        tap(main.findViewById(R.id.v_wallet));
        // Mine's tap only records the intent under Robolectric. The wallet is then built from that
        // intent, so it gets the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup();
        // An enabled withdraw button means the bank info has loaded, which the tests need before
        // they tap it.
        waitUntil(() -> wallet.get().findViewById(R.id.tv_sure).isEnabled());
        return wallet;
    }

    /**
     * Sets the text directly, without key events, which is enough for screens that read the field
     * when a button is tapped.
     */
    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }
}
