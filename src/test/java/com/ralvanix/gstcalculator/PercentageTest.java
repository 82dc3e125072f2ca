/*
 * Drives the three percentage pages through Robolectric. Each test opens the screen from its
 * main-menu card, finds a page by its fragment class, focuses a field, types on the app's keypad
 * and reads the shown text. The expected strings are the calculators' results for small inputs, so
 * each one is also a worked example of its formula.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.alertMessage;
import static com.ralvanix.gstcalculator.Screens.clipboard;
import static com.ralvanix.gstcalculator.Screens.dialogText;
import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.page;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.PercentageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calculator.ui.MarkupPercentFragment;
import app.calculator.ui.PercentFragment;
import app.calculator.ui.SimplePercentFragment;

@RunWith(RobolectricTestRunner.class)
public class PercentageTest {
    @Test
    public void percentageTabGivesPercentOfIncreaseAndDecrease() {
        View p = page(open(R.id.percentage_cv, PercentageActivity.class), SimplePercentFragment.class);
        type(p, R.id.number_et, "200");
        type(p, R.id.percent_value_et, "15");
        p.findViewById(R.id.simple_percent_btn).performClick();
        assertEquals("15% of 200", text(p, R.id.percent_result_txt));
        // 15 % of 200 is 200 x 0.15 = 30, and a plain percent leaves the extra line hidden.
        assertEquals("30", text(p, R.id.percent_result_tv));
        assertEquals(View.GONE, p.findViewById(R.id.additional_txt).getVisibility());
        p.findViewById(R.id.percent_increase_btn).performClick();
        // An increase adds the part, 200 + 30 = 230, and the extra line shows the difference.
        assertEquals("230", text(p, R.id.percent_result_tv));
        assertEquals("Difference = 30", text(p, R.id.additional_txt));
        p.findViewById(R.id.percent_decrease_btn).performClick();
        assertEquals("15% decrease in 200", text(p, R.id.percent_result_txt));
        // A decrease gives 200 - 30 = 170, and the difference is signed.
        assertEquals("170", text(p, R.id.percent_result_tv));
        assertEquals("Difference = -30", text(p, R.id.additional_txt));
    }

    @Test
    public void numberTabGivesChangeWhatPercentAndFraction() {
        PercentageActivity a = open(R.id.percentage_cv, PercentageActivity.class);
        View p = page(a, PercentFragment.class);
        // Clearing first removes the values the page opens with, so only the typed values count.
        p.findViewById(R.id.clearAll).performClick();
        type(p, R.id.from_value, "80");
        type(p, R.id.to_value, "60");
        // From 80 to 60 is (60 - 80) / 80 = -25 %, a drop of 20, and a fall is shown in red.
        assertEquals("-25%", text(p, R.id.percent_result_tv));
        assertEquals("Difference = -20", text(p, R.id.additional_txt));
        assertEquals(a.getResources().getColor(R.color.colorRed),
                ((TextView) p.findViewById(R.id.percent_result_tv)).getCurrentTextColor());

        p.findViewById(R.id.what_per).performClick();
        p.findViewById(R.id.clearAll).performClick();
        type(p, R.id.value1, "3");
        type(p, R.id.value2, "4");
        // 3 as a share of 4 is 3 / 4 = 75 %.
        assertEquals("75%", text(p, R.id.what_percent_result_tv));

        p.findViewById(R.id.fraction_rd).performClick();
        p.findViewById(R.id.clearAll).performClick();
        type(p, R.id.numerator, "3");
        type(p, R.id.denominator, "8");
        // 3 / 8 = 0.375, shown as 37.5 % with the decimal on the extra line.
        assertEquals("37.5%", text(p, R.id.fraction_result_tv));
        assertEquals("Decimal equivalent = 0.375", text(p, R.id.additional_txt));
    }

    @Test
    public void clearInFractionModeClearsOnlyTheFractionResult() {
        View p = page(open(R.id.percentage_cv, PercentageActivity.class), PercentFragment.class);
        p.findViewById(R.id.fraction_rd).performClick();
        // The page opens with preset values, so the fraction mode shows 25 % before anything is
        // typed.
        assertEquals("25%", text(p, R.id.fraction_result_tv));
        p.findViewById(R.id.clearAll).performClick();
        assertEquals("", text(p, R.id.fraction_result_tv));
        assertEquals("50%", text(p, R.id.percent_result_tv)); // the percent change (50 to 75) stays
    }

    @Test
    public void tabTapAndSwipeShowTheirPage() {
        PercentageActivity a = open(R.id.percentage_cv, PercentageActivity.class);
        // Tabs and pager are checked both ways: selecting a tab moves the pager, and moving the
        // pager selects the tab.
        a.tabLayout.getTabAt(2).select();
        assertEquals(2, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(1);
        assertEquals(1, a.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void markupTabGivesProfitMarginAndMarkup() {
        PercentageActivity a = open(R.id.percentage_cv, PercentageActivity.class);
        a.tabLayout.getTabAt(2).select();
        View p = page(a, MarkupPercentFragment.class);
        type(p, R.id.cost_of_goods, "80");
        type(p, R.id.revenue, "100");
        // Profit is revenue minus cost, 100 - 80 = 20. Margin is profit over revenue, 20 / 100 =
        // 20 %. Markup is profit over cost, 20 / 80 = 25 %.
        assertEquals("20", text(p, R.id.profit));
        assertEquals("20%", text(p, R.id.margin_percent));
        assertEquals("25%", text(p, R.id.markup_percent));
        p.findViewById(R.id.copy_result).performClick();
        // The copied text puts cost, markup, margin, revenue and profit each on its own line.
        assertEquals("Cost: 80\nMarkup %: 25%\nMargin %: 20%\nRevenue: 100\nProfit: 20", clipboard());

        p.findViewById(R.id.profit).performClick();
        // Tapping the profit opens a dialog that gives the amount in words.
        assertEquals("Twenty", dialogText(R.id.amnt_in_words));

        shadowOf(a).clickMenuItem(R.id.mnu_info);
        // The info menu item shows the markup explanation string as the alert's message.
        assertEquals(a.getString(R.string.markup_info), alertMessage());
    }
}
