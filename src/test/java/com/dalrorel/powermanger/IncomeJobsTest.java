/*
 * Drives the Cause tab of MainActivity as an agent and as non-agents. It checks the income totals
 * shown for each period, the date range dialog, and the income order detail screen, including a
 * failed load and its retry. Each test logs in through AppTestSupport, then cause() opens a fresh
 * MainActivity on the tab and waits for its loading overlay to clear. rows() and row() lay out the
 * RecyclerView so its view holders exist. Expected amounts follow the agent's seeded income, which
 * monthTotal() lists as days ago and amount.
 */
package com.dalrorel.powermanger;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dalrorel.powermanger.api.ApiConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 33: an agent's income on the Cause tab, and the agency rule the tab rests on. */
public class IncomeJobsTest extends AppTestSupport {

    /** Job 33: today / month / all / chosen range, then one income order's detail. */
    @Test
    public void agentSeesIncomeByPeriodAndOpensAnIncomeOrder() {
        // This is the agent account. Its seed gives incomes of 30 today, 70 three days ago, 90 ten
        // days ago and 70 forty days ago, so today shows ¥30.00 in one row.
        login("13800000001", "123456");
        View tab = cause();
        assertEquals("今日收益", text(tab, R.id.txt_info));
        assertEquals("¥30.00", text(tab, R.id.txt_count));
        assertEquals(1, rows(tab).getAdapter().getItemCount());

        period(tab, R.id.btn_month);
        assertEquals("本月收益", text(tab, R.id.txt_info));
        // The month total depends on today's date, so it is computed rather than fixed.
        assertEquals(monthTotal(), text(tab, R.id.txt_count));
        period(tab, R.id.btn_all);
        assertEquals("所有收益", text(tab, R.id.txt_info));
        // All four incomes add up: 30 + 70 + 90 + 70 = 260.
        assertEquals("¥260.00", text(tab, R.id.txt_count));
        assertEquals(4, rows(tab).getAdapter().getItemCount());

        tap(tab.findViewById(R.id.btn_more));
        // Five days ago to today covers the incomes at 0 and 3 days, giving 30 + 70 = ¥100.00.
        tap(pickRange(LocalDate.now().minusDays(5), LocalDate.now()).findViewById(R.id.btn_ok));
        waitUntil(() -> tab.findViewById(R.id.fr_loading).getVisibility() == View.GONE);
        // The header shows both dates in ISO form, joined by 至.
        assertEquals(LocalDate.now().minusDays(5) + "至" + LocalDate.now(), text(tab, R.id.txt_info));
        assertEquals("¥100.00", text(tab, R.id.txt_count));
        // Row 1 is the income from three days ago (¥70.00), which follows today's row.
        String row = texts(row(tab, 1));
        assertTrue(row, row.contains("比亚迪唐DM 动力电池均衡维护") && row.contains("我的收益：¥70.00"));

        tap(row(tab, 1));
        // The row tap started IncomeDetailActivity and next() builds it from that intent; tv_other
        // filling in marks the end of its load.
        IncomeDetailActivity detail = next(IncomeDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_other).isEmpty());
        assertEquals("比亚迪唐DM 动力电池均衡维护", text(detail, R.id.tv_name));
        assertEquals("1", text(detail, R.id.tv_count));
        assertEquals("DR201007", text(detail, R.id.tv_order));
        assertEquals("¥699.00", text(detail, R.id.tv_amount));
        assertEquals("13800000002", text(detail, R.id.tv_buyer));
        assertEquals("¥70.00", text(detail, R.id.tv_other));
        assertEquals("东莞松山湖电池养护中心", text(detail, R.id.tv_merchant));
        assertEquals("东莞市松山湖科技园工业南路6号", text(detail, R.id.tv_address));
        // The order time is the seeded three-days-ago date at a fixed clock time.
        assertEquals(LocalDate.now().minusDays(3) + " 09:04:00", text(detail, R.id.tv_createdon));
    }

    /** isAgency: logged out and ordinary users get the rel_no panel, whose button leads Home. */
    @Test
    public void nonAgentSeesBecomeAgentPanelThatLeadsHome() {
        // Nothing has logged in yet in this test, so this is the logged-out case.
        View out = cause();
        assertEquals(View.VISIBLE, out.findViewById(R.id.rel_no).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.v_agency).getVisibility());

        // An ordinary, non-agent account gets the same panel.
        login("13800000003", "123456");
        View tab = cause();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rel_no).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.v_agency).getVisibility());
        tap(tab.findViewById(R.id.btn_confirm));
        // The tab's view lives in the MainActivity that cause() started, so its context is that
        // activity.
        MainActivity main = (MainActivity) tab.getContext();
        waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getSimpleName()).isVisible());
        // Leaving for Home hides the Cause fragment but keeps it, so it can still be found by its
        // tag.
        assertTrue(fragment(main).isHidden());
    }

    /** A range whose start is after its end is refused and the dialog stays open. */
    @Test
    public void rangeStartingAfterItsEndIsRefused() {
        login("13800000001", "123456");
        View tab = cause();
        tap(tab.findViewById(R.id.btn_more));
        // The end date is one day before the start date.
        Dialog dialog = pickRange(LocalDate.now(), LocalDate.now().minusDays(1));
        tap(dialog.findViewById(R.id.btn_ok));
        assertEquals("开始日期不能晚于结束日期", toast());
        assertTrue(dialog.isShowing());
        // The header keeps today's label, so no range was applied.
        assertEquals("今日收益", text(tab, R.id.txt_info));
    }

    /** A failed detail load covers the screen with the empty panel; tapping it loads again. */
    @Test
    public void failedIncomeDetailCanBeRetried() {
        login("13800000001", "123456");
        tap(row(cause(), 0));
        // The URL is changed after the row tap but before next() creates the detail activity, so
        // the detail's first request fails; pointAtServer sets the URL back before each test.
        ApiConfig.baseUrl = "http://127.0.0.1:1";
        IncomeDetailActivity detail = next(IncomeDetailActivity.class);
        // rl_empty showing marks the failed load, and the content scroll view stays hidden
        // meanwhile.
        waitUntil(() -> view(detail, R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("网络连接错误", toast());
        assertEquals(View.GONE, view(detail, R.id.sv_content).getVisibility());

        // The working server is restored before the retry tap.
        ApiConfig.baseUrl = server.baseUrl();
        tap(detail.findViewById(R.id.rl_empty));
        waitUntil(() -> view(detail, R.id.sv_content).getVisibility() == View.VISIBLE);
        // Row 0 is today's income, so the reloaded detail shows ¥30.00 for order DR201006.
        assertEquals("¥30.00", text(detail, R.id.tv_other));
        assertEquals("DR201006", text(detail, R.id.tv_order));
    }

    /** Opens the Cause tab of a new MainActivity and waits for its first load; gives the tab's view. */
    private static View cause() {
        // Each call builds a new MainActivity, so a test calling cause() twice gets two separate
        // activities.
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.btn_cause));
        // The fragment exists only after the tab tap, and its view only once it is created, so
        // both null checks must come before the loading overlay check.
        waitUntil(() -> fragment(main) != null && fragment(main).getView() != null
                && fragment(main).getView().findViewById(R.id.fr_loading).getVisibility() == View.GONE);
        return fragment(main).getView();
    }

    /**
     * Tab fragments are tagged with their class's simple name.
     */
    private static Fragment fragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(CauseFragment.class.getSimpleName());
    }

    private static void period(View tab, int button) {
        tap(tab.findViewById(button));
        waitUntil(() -> tab.findViewById(R.id.fr_loading).getVisibility() == View.GONE);
    }

    /**
     * This overload takes a View root because the tab is a fragment view, not an activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fills the latest dialog, which must be the range dialog that btn_more opened. DatePicker
     * months count from zero, hence getMonthValue() - 1.
     */
    private static Dialog pickRange(LocalDate from, LocalDate to) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_start)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) dialog.findViewById(R.id.dp_end)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        return dialog;
    }

    private static RecyclerView rows(View tab) {
        RecyclerView rv = tab.findViewById(R.id.rcy_view);
        // Without a measure and layout pass the RecyclerView creates no view holders, so row
        // lookups would find none; 720 by 5000 px fits every seeded row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 5000);
        return rv;
    }

    private static View row(View tab, int position) {
        // If the position has no laid-out row, the holder is null and this throws.
        return rows(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The seed's income days ago → amount, summed over those falling in this month. */
    private static String monthTotal() {
        // Each pair is days ago and amount, matching the totals asserted above.
        int[][] seed = {{0, 30}, {3, 70}, {10, 90}, {40, 70}};
        int sum = 0;
        for (int[] s : seed) {
            // A date 40 days back never shares today's month, while the 0, 3 and 10 day incomes
            // count depending on the date. On the 5th only 0 and 3 count, giving ¥100.00; on the
            // 20th, 0, 3 and 10 count, giving ¥190.00.
            if (YearMonth.from(LocalDate.now().minusDays(s[0])).equals(YearMonth.now())) sum += s[1];
        }
        return "¥" + sum + ".00";
    }
}
