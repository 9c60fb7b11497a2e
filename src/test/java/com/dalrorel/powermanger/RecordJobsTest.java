/*
 * Robolectric tests for the withdrawal-record screen and the withdrawal explanation, built on the
 * helpers inherited from AppTestSupport. Each test either logs in and walks from the Mine tab
 * through the wallet, or starts a screen directly, then reads text and visibility from its views.
 * Records are located by row, which finds a record's adapter position by cash and status and then
 * forces a fixed-size layout so the RecyclerView binds a holder for that position. One test points
 * the static ApiConfig.baseUrl at an unreachable local port before a simulated pull, so the
 * refresh fails after rows are already loaded.
 */
package com.dalrorel.powermanger;

import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.bean.CashItemBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.uiadapter.CashRecordAdapter;

import com.google.gson.Gson;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31-32: withdrawal records and the withdrawal explanation. */
public class RecordJobsTest extends AppTestSupport {

    /** Job 31: the seed's paid and pending withdrawals with amount, fee, remitted amount, status. */
    @Test
    public void walletRecordsShowAmountFeeRemittedAmountAndStatus() {
        // This account is expected to have both a paid record (status 1) and a pending record
        // (status 0) in the data the tests run against.
        login("13800000001", "123456");
        tap(mine().findViewById(R.id.v_wallet));
        tap(next(MyWalletActivity.class).findViewById(R.id.tv_record));
        ObtainRecordActivity records = next(ObtainRecordActivity.class);
        // The row lookups below read the adapter's data, so they must wait until the list is
        // shown.
        waitUntil(() -> view(records, R.id.rcy_view).getVisibility() == View.VISIBLE);
        assertEquals("提现记录", text(records, R.id.common_title_text));

        // Status 1 picks the paid 500.00 record: 500.00 minus the 5.00 fee gives the remitted 495.
        View paid = row(records, "500.00", 1);
        assertEquals("提现金额：¥500.00", text(paid, R.id.tv_amount));
        assertEquals("手续费：¥5.00", text(paid, R.id.tv_fee));
        // The whole amount 495 is expected without decimals, while the next test expects ¥98.05
        // when the decimals are not zero.
        assertEquals("¥495", text(paid, R.id.tv_remit_amount));
        assertEquals("已打款", text(paid, R.id.tv_status));
        assertTrue(text(paid, R.id.tv_remark).startsWith("平台打款时间："));
        assertEquals("银行卡号：6222020200112233445", text(paid, R.id.tv_bankno));

        // Status 0 is the pending record; its fee and remitted amount are hidden rather than shown
        // as zero.
        View pending = row(records, "300.00", 0);
        assertEquals("待打款", text(pending, R.id.tv_status));
        assertEquals("打款需要时间，请耐心等待", text(pending, R.id.tv_remark));
        assertEquals(View.GONE, pending.findViewById(R.id.tv_fee).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.tv_remit_amount).getVisibility());
    }

    /** Job 31: the remitted amount of a paid record is cash − fee in exact decimals. */
    @Test
    public void remittedAmountIsExactDecimal() {
        // No login here: showData is fed a hand-built reply, so the result does not depend on any
        // server data.
        ObtainRecordActivity records = start(ObtainRecordActivity.class);
        ObjModeBean<List<CashItemBean>> reply = new ObjModeBean<>();
        // Gson's lenient parser accepts the unquoted keys and single-quoted strings; the assertion
        // expects exactly 98.05, the decimal difference of 100.10 and 2.05.
        reply.setData(Collections.singletonList(
                new Gson().fromJson("{cash:'100.10',fee:'2.05',status:1}", CashItemBean.class)));
        records.showData(reply);
        assertEquals("¥98.05", text(row(records, "100.10", 1), R.id.tv_remit_amount));
    }

    /** A user who never withdrew sees the empty panel instead of the list. */
    @Test
    public void userWithoutWithdrawalsSeesEmptyPanel() {
        // This account has no withdrawals, so the empty panel is expected in place of the list.
        login("13800000003", "123456");
        ObtainRecordActivity records = start(ObtainRecordActivity.class);
        waitUntil(() -> view(records, R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(records, R.id.rcy_view).getVisibility());
    }

    /** A pull-to-refresh that fails shows the message and keeps the rows already loaded. */
    @Test
    public void failedRefreshKeepsLoadedRecords() {
        login("13800000001", "123456");
        ObtainRecordActivity records = start(ObtainRecordActivity.class);
        waitUntil(() -> view(records, R.id.rcy_view).getVisibility() == View.VISIBLE);
        RecyclerView list = view(records, R.id.rcy_view);
        // Records the loaded row count, so the check after the failed refresh can show that no
        // rows were dropped.
        int loaded = list.getAdapter().getItemCount();
        // Nothing normally listens on loopback port 1, so the refresh request fails with a
        // connection error.
        ApiConfig.baseUrl = "http://127.0.0.1:1";
        // Simulates a downward drag from near the top of the list to trigger its pull-to-refresh.
        pull(list);
        waitUntil(() -> "网络连接错误".equals(toast()));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, view(records, R.id.rl_empty).getVisibility());
        assertEquals(loaded, list.getAdapter().getItemCount());
    }

    /** Job 32: the right buttons of the wallet and of the withdraw screen open the explanation. */
    @Test
    public void walletAndWithdrawRightButtonsOpenWithdrawalExplanation() {
        login("13800000001", "123456");
        tap(mine().findViewById(R.id.v_wallet));
        MyWalletActivity wallet = next(MyWalletActivity.class);
        assertEquals("提现说明", text(wallet, R.id.tv_right));
        tap(wallet.findViewById(R.id.tv_right));
        assertExplanation(next(ExplainActivity.class));

        // The withdraw screen is reached through the wallet's confirm button, once that button is
        // enabled.
        waitUntil(() -> view(wallet, R.id.tv_sure).isEnabled());
        tap(wallet.findViewById(R.id.tv_sure));
        ObtainMoneyActivity withdraw = next(ObtainMoneyActivity.class);
        assertEquals("提现说明", text(withdraw, R.id.tv_right));
        tap(withdraw.findViewById(R.id.tv_right));
        assertExplanation(next(ExplainActivity.class));
    }

    /** The explanation is re-wrapped by character so that every line fits the text's width. */
    @Test
    public void explanationLinesFitTheScreenWidth() {
        ExplainActivity explain = start(ExplainActivity.class);
        TextView shown = view(explain, R.id.tv_explain);
        // Inflates a fresh copy of the layout to get the explanation exactly as authored, before
        // the activity re-wraps it.
        String original = ((TextView) LayoutInflater.from(explain)
                .inflate(R.layout.explain_activity_layout, null).findViewById(R.id.tv_explain)).getText().toString();
        // Advances the main looper by 100 ms so delayed main-thread work has run before the
        // wrapped text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String wrapped = shown.getText().toString();
        // Removing newlines from both strings checks that wrapping only added or moved line breaks
        // and lost no characters.
        assertEquals(original.replace("\n", ""), wrapped.replace("\n", ""));
        Paint paint = shown.getPaint();
        // The usable width leaves out horizontal padding; each line is measured with the view's
        // own Paint, and the line itself serves as the failure message.
        float width = shown.getWidth() - shown.getPaddingLeft() - shown.getPaddingRight();
        for (String line : wrapped.split("\n")) {
            assertTrue(line, paint.measureText(line) <= width);
        }
    }

    /**
     * The same check runs for both entry points: the title, plus one sentence compared with line
     * breaks removed, because the text may have been re-wrapped.
     */
    private static void assertExplanation(ExplainActivity explain) {
        assertEquals("提现说明", text(explain, R.id.common_title_text));
        assertTrue(text(explain, R.id.tv_explain).replace("\n", "").contains("实际到账金额为提现金额扣除手续费后的金额"));
    }

    /**
     * Opens MainActivity, switches to the Mine tab and returns once the wallet entry is present in
     * the view tree.
     */
    private static MainActivity mine() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.btn_mine));
        waitUntil(() -> main.findViewById(R.id.v_wallet) != null);
        return main;
    }

    /** The row of the first record with that cash and status. */
    private static View row(ObtainRecordActivity records, String cash, int status) {
        RecyclerView rv = view(records, R.id.rcy_view);
        // Reads the adapter's mData directly and advances i until an item matches both the cash
        // string and the status.
        List<?> items = ((CashRecordAdapter) rv.getAdapter()).mData;
        int i = 0;
        while (!(cash.equals(((CashItemBean) items.get(i)).cash) && ((CashItemBean) items.get(i)).status == status)) i++;
        // A 720 by 20000 exact layout makes the list tall enough for the matched row to be laid
        // out, so findViewHolderForAdapterPosition can return its holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, a move to y 400 50 ms later, then up: a 390-pixel downward drag at x 100.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
