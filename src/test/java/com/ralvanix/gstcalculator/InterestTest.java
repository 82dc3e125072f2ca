/*
 * Robolectric tests that open each interest calculator from a main-menu card, feed it inputs and
 * check the formatted results against hand-worked figures. Each test calls open, which stores the
 * launched InterestActivity in the activity field; later steps use that field to catch started
 * intents, click menu items and follow into InterestDetailsActivity. The detail test then moves
 * through its three tabs, and the tab and row helpers read each page. A second open of the same
 * card checks that earlier inputs and results come back.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.alertMessage;
import static com.ralvanix.gstcalculator.Screens.clipboard;
import static com.ralvanix.gstcalculator.Screens.dialogText;
import static com.ralvanix.gstcalculator.Screens.follow;
import static com.ralvanix.gstcalculator.Screens.fragment;
import static com.ralvanix.gstcalculator.Screens.idle;
import static com.ralvanix.gstcalculator.Screens.page;
import static com.ralvanix.gstcalculator.Screens.pickDate;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.ralvanix.gstcalculator.helpers.DateHelper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.BaseDataSet;
import com.ralvanix.gstcalculator.activities.InterestActivity;
import com.ralvanix.gstcalculator.activities.InterestDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;

import app.calculator.ui.InterestAmortizationFragment;
import app.calculator.ui.InterestDetailsFragment;
import app.calculator.ui.InterestGrowthFragment;

@RunWith(RobolectricTestRunner.class)
public class InterestTest {
    /**
     * Replaced on every open call, so started-intent and menu checks always look at the most
     * recently launched screen.
     */
    private InterestActivity activity;

    /** Main menu, the given interest card, then the calculator page InterestActivity shows. */
    private View open(int card) {
        activity = Screens.open(card, InterestActivity.class);
        return page(activity, Fragment.class);
    }

    /**
     * Selecting a spinner item only takes effect once the looper runs, so idle follows before any
     * result is read.
     */
    private static void select(View page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        idle();
    }

    @Test
    public void simpleInterestOverMonthsAndInputsKept() {
        View p = open(R.id.simple_interest_cv);
        // Item 1 of the period spinner makes the period count in months: 18 months is 1.5 years.
        select(p, R.id.period_option, 1);
        // The slash-separated string supplies principal, rate and period, as the later checks of
        // the period ("18") and principal ("10,000") fields confirm.
        type(p, R.id.principle_amount, "10000/8/18");
        // 10000 x 8% x 18/12 years
        assertEquals("1,200", text(p, R.id.total_interest));
        assertEquals("11,200", text(p, R.id.maturity_amount));
        // Tapping a result opens a dialog whose number field repeats the same formatted amount.
        p.findViewById(R.id.maturity_amount).performClick();
        assertEquals("11,200", dialogText(R.id.amnt_in_number));

        // Opening the card a second time must bring back the earlier principal, period and
        // maturity without anything being retyped.
        View again = open(R.id.simple_interest_cv);
        assertEquals("10,000", text(again, R.id.principle_amount));
        assertEquals("18", text(again, R.id.period));
        assertEquals("11,200", text(again, R.id.maturity_amount));
    }

    @Test
    public void compoundInterestMonthly() {
        View p = open(R.id.compound_interest_cv);
        // Item 1 of the frequency spinner compounds monthly, so 12% a year becomes 1% for each of
        // 12 periods.
        select(p, R.id.interest_frequency, 1);
        type(p, R.id.principle_amount, "1000/12/1");
        // 1000 x (1.01^12 - 1)
        assertEquals("126.83", text(p, R.id.total_interest));
        assertEquals("1,126.83", text(p, R.id.maturity_amount));
    }

    @Test
    public void sipCopyCopiesAndShareShares() {
        View p = open(R.id.sip_cv);
        type(p, R.id.monthly_amount, "1000/12/1");
        // (1.01^12 - 1) x 1000 x 1.01 / 0.01
        assertEquals("12,809.33", text(p, R.id.expected_amount));
        assertEquals("12,000", text(p, R.id.amount_invested));
        assertEquals("809.33", text(p, R.id.wealth_gain));

        // The copied text ends with the wealth-gain line: 12,809.33 - 12,000 = 809.33.
        p.findViewById(R.id.copy_result).performClick();
        assertTrue(clipboard().endsWith("Wealth gain: 809.33"));
        p.findViewById(R.id.share_result).performClick();
        // Sharing starts a chooser intent rather than a specific app.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The info menu item shows an alert carrying the sip_info string.
        shadowOf(activity).clickMenuItem(R.id.mnu_info);
        assertEquals(activity.getString(R.string.sip_info), alertMessage());

        // A return of 0 grows nothing: the expected amount is what was paid in.
        p.findViewById(R.id.clearAll).performClick();
        type(p, R.id.monthly_amount, "1000/0/1");
        assertEquals("12,000", text(p, R.id.expected_amount));
        assertEquals("0", text(p, R.id.wealth_gain));
        // The details screen opens straight into its schedule; with 0% the second month reads
        // deposit 1,000, interest 0, balance 2 x 1,000 = 2,000.
        p.findViewById(R.id.interest_detail).performClick();
        InterestDetailsActivity a = follow(activity, InterestDetailsActivity.class);
        assertEquals("2|1,000|0|2,000", row(((InterestAmortizationFragment) tab(a, 1, InterestAmortizationFragment.class)).detailsList, 1));
    }

    @Test
    public void recurringDepositAndInvestedInWords() {
        View p = open(R.id.rd_cv);
        // Item 1 of the period spinner means months, so a period of 3 gives three monthly deposits
        // that compound quarterly.
        select(p, R.id.period_option, 1);
        type(p, R.id.monthly_payment, "1000/12/3");
        // 1000 x 1.03^(3/3) + 1000 x 1.03^(2/3) + 1000 x 1.03^(1/3), quarterly
        assertEquals("3,059.8", text(p, R.id.maturity_amount));
        assertEquals("3,000", text(p, R.id.tot_amnt_invested));
        assertEquals("59.8", text(p, R.id.total_interest));
        p.findViewById(R.id.tot_amnt_invested).performClick();
        assertEquals("3,000", dialogText(R.id.amnt_in_number));
        // An emptied period blanks the maturity.
        p.findViewById(R.id.back).performClick();
        assertEquals("", text(p, R.id.maturity_amount));
        // 2.5 months make two monthly deposits: 1000 x 1.03^(2/3) + 1000 x 1.03^(1/3)
        type(p, "2.5");
        assertEquals("2,000", text(p, R.id.tot_amnt_invested));
        assertEquals("29.8", text(p, R.id.total_interest));
    }

    @Test
    public void roiOverPickedDatesAndEndBeforeStart() {
        View p = open(R.id.roi_cv);
        // 2021 and 2022 are not leap years, so the span is 730 days, exactly two years.
        pickDate(p, R.id.start_date, 2021, Calendar.JANUARY, 1);
        pickDate(p, R.id.end_date, 2023, Calendar.JANUARY, 1);
        type(p, R.id.amnt_invested, "1000/1210");
        assertEquals("21%", text(p, R.id.roi));
        // 1.21^(1/2) - 1 over 730 days
        assertEquals("10%", text(p, R.id.annualized_roi));
        assertEquals("2 years", text(p, R.id.investment_length));

        // An end date before the start triggers a toast and blanks the annualized ROI rather than
        // giving a negative span.
        pickDate(p, R.id.end_date, 2020, Calendar.JANUARY, 1);
        assertEquals(activity.getString(R.string.end_date_should_greater_than_start_Date), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(p, R.id.annualized_roi));
    }

    @Test
    public void cagrFinalValueAndAbsoluteReturnWithClear() {
        View p = open(R.id.cagr_cv);
        type(p, R.id.initial_value1, "1000/1210/2");
        // ((1210 / 1000)^(1/2) - 1) x 100
        assertEquals("10", text(p, R.id.cagr1));

        // Item 1 switches to the final-value form and shows lay2: 1000 x 1.10^2 = 1,210.
        select(p, R.id.target_value_option, 1);
        assertEquals(View.VISIBLE, p.findViewById(R.id.lay2).getVisibility());
        type(p, R.id.initial_value2, "1000/10/2");
        assertEquals("1,210", text(p, R.id.final_value2));

        // Item 2 is an absolute return without a period: (1500 - 1000) / 1000 x 100 = 50.
        select(p, R.id.target_value_option, 2);
        type(p, R.id.initial_value3, "1000/1500");
        assertEquals("50", text(p, R.id.cagr3));
        // Clear all empties the input as well as the result.
        p.findViewById(R.id.clearAll).performClick();
        assertEquals("", text(p, R.id.initial_value3));
        assertEquals("", text(p, R.id.cagr3));
    }

    @Test
    public void doublingTimeByRulesOf72And114() {
        View p = open(R.id.doubling_time_cv);
        // Rule of 72 gives 72 / 8 = 9 years, and rule of 114 gives 114 / 8 = 14.25, shown as 14.3.
        type(p, R.id.rate_of_interest, "8");
        assertEquals("9", text(p, R.id.doubling_period));
        assertEquals("14.3", text(p, R.id.tripling_period));
        p.findViewById(R.id.clearAll).performClick();
        // Typing a doubling period works backwards: 72 / 12 = 6%, then tripling 114 / 6 = 19.
        type(p, R.id.doubling_period, "12");
        assertEquals("6", text(p, R.id.rate_of_interest));
        assertEquals("19", text(p, R.id.tripling_period));
    }

    /**
     * Selects a tab, checks that the view pager followed, then returns the page of the given
     * fragment type.
     */
    private static Fragment tab(InterestDetailsActivity a, int position, Class<? extends Fragment> type) {
        a.tabLayout.getTabAt(position).select();
        assertEquals(position, a.viewPager.getCurrentItem());
        return fragment(a, type);
    }

    /**
     * Joins the month, principal, interest and balance values of one adapter row with "|" so a
     * single assertion checks a whole row.
     */
    private static String row(ListView list, int i) {
        HashMap r = (HashMap) list.getAdapter().getItem(i);
        return r.get("month") + "|" + r.get("principal") + "|" + r.get("interest") + "|" + r.get("balance");
    }

    @Test
    public void interestDetailsSummaryScheduleAndGrowth() {
        View p = open(R.id.simple_interest_cv);
        // 12,000 at 10% for 1 year earns 1,200 in total, which is 100 a month.
        type(p, R.id.principle_amount, "12000/10/1");
        p.findViewById(R.id.interest_detail).performClick();
        InterestDetailsActivity a = follow(activity, InterestDetailsActivity.class);

        InterestDetailsFragment details = (InterestDetailsFragment) tab(a, 0, InterestDetailsFragment.class);
        View d = details.getView();
        assertEquals("12,000", text(d, R.id.deposit_amount));
        assertEquals("10%", text(d, R.id.interest_rate));
        assertEquals("1 Years | 12 Months", text(d, R.id.period));
        assertEquals("1,200", text(d, R.id.total_interest_earned));
        assertEquals("100", text(d, R.id.monthly_interest));
        assertEquals("13,200", text(d, R.id.maturity_amount));
        // The end date is computed from the current day, because the investment is assumed to
        // start today.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 12);
        assertEquals(new DateHelper(a, 1).getWeekdayDateFormat().format(end.getTime()), text(d, R.id.investment_end_date));
        // The pie holds principal first and interest second.
        BaseDataSet pie = (BaseDataSet) details.gainChart.data.dataSets.get(0);
        assertEquals(12000f, pie.values.get(0).y, 0f);
        assertEquals(1200f, pie.values.get(1).y, 0f);

        InterestAmortizationFragment schedule = (InterestAmortizationFragment) tab(a, 1, InterestAmortizationFragment.class);
        ListView list = schedule.detailsList;
        // The first monthly row adds 100 interest: 12,000 + 100 = 12,100.
        assertEquals("1|12,000|100|12,100", row(list, 0));
        // Rows 0 to 11 are the months; row 12 sums year 1, and row 13 holds the grand total.
        assertEquals("Yr 1|12,000|1,200|13,200", row(list, 12));
        assertEquals("Total |12,000|1,200|13,200", row(list, 13));
        // The yearly view keeps only the one year row.
        schedule.yearlyRadio.performClick();
        assertEquals("1|12,000|1,200|13,200", row(schedule.detailsList, 0));

        // Paging by swipe must also move the tab selection, the reverse of the tab helper's check.
        a.viewPager.setCurrentItem(2);
        idle();
        assertEquals(2, a.tabLayout.getSelectedTabPosition());
        InterestGrowthFragment growth = (InterestGrowthFragment) tab(a, 2, InterestGrowthFragment.class);
        // Three data sets, of which the third is the balance: one point per month, ending at
        // 13,200.
        assertEquals(3, growth.chart.data.dataSets.size());
        BaseDataSet balance = (BaseDataSet) growth.chart.data.dataSets.get(2);
        assertEquals(12, balance.values.size());
        assertEquals(13200f, balance.values.get(11).y, 0f);
        // Chart type 1 switches to yearly, so the balance shrinks to a single point.
        select(growth.getView(), R.id.chart_type, 1);
        balance = (BaseDataSet) growth.chart.data.dataSets.get(2);
        assertEquals(1, balance.values.size());
        assertEquals(13200f, balance.values.get(0).y, 0f);
    }
}
