/*
 * Robolectric tests for the loan screens in LoanActivity: EMI, saving and loading profiles,
 * comparing two loans, affordability, and the details tabs. Helpers fill the EMI or compare page
 * through the shared Screens utilities, and each test then checks the formatted figures against
 * hand-worked annuity values. Saved profiles live in the fc_user_saved_prefs preferences under
 * LOAN_PROFILE; the save and list test writes, reloads and deletes them in that order. The details
 * test follows the EMI screen into LoanDetailsActivity and reads its summary, schedule and chart
 * tabs.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.clipboard;
import static com.ralvanix.gstcalculator.Screens.confirm;
import static com.ralvanix.gstcalculator.Screens.follow;
import static com.ralvanix.gstcalculator.Screens.idle;
import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.page;
import static com.ralvanix.gstcalculator.Screens.pickDate;
import static com.ralvanix.gstcalculator.Screens.setting;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.ralvanix.gstcalculator.activities.LoanActivity;
import com.ralvanix.gstcalculator.activities.LoanDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.calculator.ui.CompareLoanFragment;
import app.calculator.ui.LoanAffordabilityFragment;
import app.calculator.ui.LoanAmortizationFragment;
import app.calculator.ui.LoanDetailsFragment;
import app.calculator.ui.LoanFragment;
import app.calculator.ui.PrincipalVsInterestFragment;

@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    /** EMI screen with 100000 at 12 % for 1 year. */
    private static View emiFor100000(LoanActivity a) {
        // The period is typed in years: 12% a year gives 1% a month over 12 months, so EMI =
        // 100000 x 0.01 x 1.01^12 / (1.01^12 - 1) = 8,884.88.
        View p = page(a, LoanFragment.class);
        type(p, R.id.loan_amount, "100000");
        type(p, R.id.rate_of_interest, "12");
        type(p, R.id.period, "1");
        return p;
    }

    @Test
    public void emiFromTypedValuesAndInputsKept() {
        View p = emiFor100000(open(R.id.emi_cv, LoanActivity.class));
        assertEquals("100,000", text(p, R.id.loan_amount));
        assertEquals("8,884.88", text(p, R.id.monthly_pay));
        // 12 x 8,884.88 - 100,000 = 6,618.55 of interest.
        assertEquals("6,618.55", text(p, R.id.total_interest));
        assertEquals("106,618.55", text(p, R.id.total_pay));

        // Reopening the card must restore both the inputs and the computed EMI.
        View again = page(open(R.id.emi_cv, LoanActivity.class), LoanFragment.class);
        assertEquals("100,000", text(again, R.id.loan_amount));
        assertEquals("8,884.88", text(again, R.id.monthly_pay));
    }

    @Test
    public void saveListLoadAndDeleteAllLoans() {
        LoanActivity a = open(R.id.emi_cv, LoanActivity.class);
        View p = emiFor100000(a);
        shadowOf(a).clickMenuItem(R.id.mnu_save_item);
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) save.findViewById(R.id.editNote)).setText("Car");
        // The positive button saves under the typed note, and the looper has to run before the
        // toast shows.
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(a.getString(R.string.loan_profile_saved_successfully), ShadowToast.getTextOfLatestToast());

        // The page is cleared first, so the EMI that comes back after loading can only come from
        // the saved profile.
        p.findViewById(R.id.clearAll).performClick();
        shadowOf(a).clickMenuItem(R.id.mnu_list_items);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = list.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Car", text(lv.getAdapter().getView(0, null, lv), R.id.name));
        // Picking an entry closes the list and fills the page back in.
        lv.performItemClick(null, 0, 0);
        idle();
        assertFalse(list.isShowing());
        assertEquals("8,884.88", text(p, R.id.monthly_pay));

        shadowOf(a).clickMenuItem(R.id.mnu_list_items);
        list = ShadowAlertDialog.getLatestAlertDialog();
        list.findViewById(R.id.btnDelHis).performClick();
        // Delete all asks for confirmation; after it the list is empty and the preference key is
        // gone altogether.
        confirm();
        assertEquals(0, ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount());
        assertFalse(a.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).contains("LOAN_PROFILE"));
        list.findViewById(R.id.btnCancel).performClick();
        assertFalse(list.isShowing());
    }

    @Test
    public void cancelClosesAnEmptyLoanList() {
        LoanActivity a = open(R.id.emi_cv, LoanActivity.class);
        shadowOf(a).clickMenuItem(R.id.mnu_list_items);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        list.findViewById(R.id.btnCancel).performClick();
        assertFalse(list.isShowing());
    }

    /** Compare screen with both loans typed in, then Calculate. */
    private static View compare(LoanActivity a, String amount1, String amount2) {
        // Text is set directly and Calculate is pressed, because this page computes only on that
        // click.
        View p = page(a, CompareLoanFragment.class);
        ((EditText) p.findViewById(R.id.loan_amount1)).setText(amount1);
        ((EditText) p.findViewById(R.id.rate_of_interest1)).setText("12");
        ((EditText) p.findViewById(R.id.period1)).setText("12");
        ((EditText) p.findViewById(R.id.loan_amount2)).setText(amount2);
        ((EditText) p.findViewById(R.id.rate_of_interest2)).setText("12");
        ((EditText) p.findViewById(R.id.period2)).setText("24");
        p.findViewById(R.id.calculate).performClick();
        return p;
    }

    @Test
    public void compareTwoLoans() {
        LoanActivity a = open(R.id.compare_loan_cv, LoanActivity.class);
        View p = compare(a, "100000", "100000");
        assertEquals(View.VISIBLE, p.findViewById(R.id.compare_result_ly).getVisibility());
        assertEquals("8,884.88", text(p, R.id.monthly_pay1));
        // Loan 2 runs 24 months at 1% a month: 100000 x 0.01 x 1.01^24 / (1.01^24 - 1) = 4,707.35.
        assertEquals("4,707.35", text(p, R.id.monthly_pay2));
        // The difference is loan 2 minus loan 1, and a lower EMI is colored green.
        assertEquals("-4,177.53", text(p, R.id.emi_diff));
        assertEquals(a.getColor(R.color.colorGreen), ((TextView) p.findViewById(R.id.emi_diff)).getCurrentTextColor());
        // 24 x 4,707.35 - 100,000 = 12,976.34 of interest, against 6,618.55, is +6,357.79, and the
        // higher total is colored red.
        assertEquals("+6,357.79", text(p, R.id.tot_interest_diff));
        assertEquals(a.getColor(R.color.colorRed), ((TextView) p.findViewById(R.id.tot_interest_diff)).getCurrentTextColor());
        p.findViewById(R.id.loan_details2).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        // The second loan's details intent carries its 24 months as a double extra.
        assertEquals(24.0, details.getDoubleExtra("num_of_months", 0), 0);
    }

    @Test
    public void compareReadsCommaDecimalAmountsOnce() {
        // With comma decimals "1000,5" is read as 1000.5, so 1000.5 x 0.0888488 = 88.89, shown as
        // "88,89".
        setting("number_format", "1.234.567,8");
        View p = compare(open(R.id.compare_loan_cv, LoanActivity.class), "1000,5", "1000,5");
        assertEquals("88,89", text(p, R.id.monthly_pay1));
    }

    @Test
    public void affordabilityFromMonthlyPayment() {
        LoanActivity a = open(R.id.loan_affordability_cv, LoanActivity.class);
        View p = page(a, LoanAffordabilityFragment.class);
        type(p, R.id.monthly_payment, "1000");
        type(p, R.id.rate_of_interest, "12");
        type(p, R.id.loan_term, "1");
        // The present value of 12 payments of 1,000 at 1% a month: 1000 x (1 - 1.01^-12) / 0.01 =
        // 11,255.08.
        assertEquals("11,255.08", text(p, R.id.max_affordable_loan));
        // The 12,000 paid minus the 11,255.08 borrowed is 744.92 of interest.
        assertEquals("744.92", text(p, R.id.total_interest));
        assertEquals("12,000", text(p, R.id.total_pay));

        p.findViewById(R.id.copy_discount_result).performClick();
        assertTrue(clipboard().contains("11,255.08"));
        // Copying must not start any activity; only sharing opens a chooser.
        assertNull(shadowOf(a).getNextStartedActivity());
        p.findViewById(R.id.share_discount_result).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void interestFreeLoansSpreadTheAmount() {
        View p = page(open(R.id.emi_cv, LoanActivity.class), LoanFragment.class);
        type(p, R.id.loan_amount, "120000");
        type(p, R.id.rate_of_interest, "0");
        type(p, R.id.period, "1");
        // At 0% the amount is simply split by months: 120,000 / 12 = 10,000.
        assertEquals("10,000", text(p, R.id.monthly_pay));
        assertEquals("0", text(p, R.id.total_interest));
        assertEquals("120,000", text(p, R.id.total_pay));

        LoanActivity a = open(R.id.compare_loan_cv, LoanActivity.class);
        View c = compare(a, "120000", "120000");
        ((EditText) c.findViewById(R.id.rate_of_interest2)).setText("0");
        c.findViewById(R.id.calculate).performClick();
        assertEquals("5,000", text(c, R.id.monthly_pay2));
        // 120,000 / 24 = 5,000, and 5,000 - 10,661.85 = -5,661.85.
        assertEquals("-5,661.85", text(c, R.id.emi_diff));

        View f = page(open(R.id.loan_affordability_cv, LoanActivity.class), LoanAffordabilityFragment.class);
        type(f, R.id.monthly_payment, "1000");
        type(f, R.id.rate_of_interest, "0");
        type(f, R.id.loan_term, "1");
        // At 0% the affordable loan is 12 x 1,000 = 12,000.
        assertEquals("12,000", text(f, R.id.max_affordable_loan));
        assertEquals("0", text(f, R.id.total_interest));
    }

    @Test
    public void loanDetailsSummaryScheduleAndChart() {
        LoanActivity a = open(R.id.emi_cv, LoanActivity.class);
        emiFor100000(a).findViewById(R.id.loan_detail).performClick();
        LoanDetailsActivity d = follow(a, LoanDetailsActivity.class);

        View s = page(d, LoanDetailsFragment.class);
        assertEquals("100,000", text(s, R.id.loan_amount));
        assertEquals("8,884.88", text(s, R.id.emi));
        assertEquals("1 Years | 12 Months", text(s, R.id.period));
        PieChart pie = s.findViewById(R.id.piechart);
        BaseDataSet slices = (BaseDataSet) pie.data.dataSets.get(0);
        // Slice 0 is the principal and slice 1 is the interest, labeled with the interest string.
        assertEquals(100000f, slices.values.get(0).y, 0.01f);
        assertEquals(a.getString(R.string.interest), ((PieEntry) slices.values.get(1)).label);
        // Month 0 is January, as in Calendar; the 12-month loan therefore ends one year later.
        pickDate(s, R.id.loan_start_date, 2024, 0, 15);
        assertEquals("Mon, 15 Jan 2024", text(s, R.id.loan_start_date));
        assertEquals("Wed, 15 Jan 2025", text(s, R.id.loan_end_date));

        d.tabLayout.getTabAt(1).select();
        assertEquals(1, d.viewPager.getCurrentItem());
        View t = page(d, LoanAmortizationFragment.class);
        ListView rows = t.findViewById(R.id.details_lv);
        // Footer views are left out; 13 rows remain for a 12-month loan.
        assertEquals(13, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        HashMap first = (HashMap) rows.getAdapter().getItem(0);
        assertEquals("1", first.get("month").toString());
        // Switching to yearly leaves one row for the single year.
        t.findViewById(R.id.yearly_amortization_rd).performClick();
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());

        d.viewPager.setCurrentItem(2);
        // Three data sets, and the first has one point for each of the 12 months.
        LineChart chart = page(d, PrincipalVsInterestFragment.class).findViewById(R.id.line_chart_p_vs_i);
        assertEquals(3, chart.data.dataSets.size());
        assertEquals(12, ((BaseDataSet) chart.data.dataSets.get(0)).values.size());
    }
}
