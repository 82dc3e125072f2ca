package com.ralvanix.gstcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.PercentageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.calculator.ui.MarkupPercentFragment;
import app.calculator.ui.PercentFragment;
import app.calculator.ui.SimplePercentFragment;

@RunWith(RobolectricTestRunner.class)
public class PercentageTest {
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /** Main menu, percentage card (card 13), then the screen it starts. */
    private static PercentageActivity openPercentage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.percentage_cv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PercentageActivity a = Robolectric.buildActivity(PercentageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The page of the given tab, once the pager has built it. */
    private static View page(PercentageActivity a, Class<? extends Fragment> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /** Taps a field, then types a number on the page's keypad. */
    private static void type(View page, int field, String number) {
        page.findViewById(field).requestFocus();
        for (char c : number.toCharArray()) page.findViewById(c == '.' ? R.id.dot : KEYS[c - '0']).performClick();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void percentageTabGivesPercentOfIncreaseAndDecrease() {
        View p = page(openPercentage(), SimplePercentFragment.class);
        type(p, R.id.number_et, "200");
        type(p, R.id.percent_value_et, "15");
        p.findViewById(R.id.simple_percent_btn).performClick();
        assertEquals("15% of 200", text(p, R.id.percent_result_txt));
        assertEquals("30", text(p, R.id.percent_result_tv));
        assertEquals(View.GONE, p.findViewById(R.id.additional_txt).getVisibility());
        p.findViewById(R.id.percent_increase_btn).performClick();
        assertEquals("230", text(p, R.id.percent_result_tv));
        assertEquals("Difference = 30", text(p, R.id.additional_txt));
        p.findViewById(R.id.percent_decrease_btn).performClick();
        assertEquals("15% decrease in 200", text(p, R.id.percent_result_txt));
        assertEquals("170", text(p, R.id.percent_result_tv));
        assertEquals("Difference = -30", text(p, R.id.additional_txt));
    }

    @Test
    public void numberTabGivesChangeWhatPercentAndFraction() {
        PercentageActivity a = openPercentage();
        View p = page(a, PercentFragment.class);
        p.findViewById(R.id.clearAll).performClick();
        type(p, R.id.from_value, "80");
        type(p, R.id.to_value, "60");
        assertEquals("-25%", text(p, R.id.percent_result_tv));
        assertEquals("Difference = -20", text(p, R.id.additional_txt));
        assertEquals(a.getResources().getColor(R.color.colorRed),
                ((TextView) p.findViewById(R.id.percent_result_tv)).getCurrentTextColor());

        p.findViewById(R.id.what_per).performClick();
        p.findViewById(R.id.clearAll).performClick();
        type(p, R.id.value1, "3");
        type(p, R.id.value2, "4");
        assertEquals("75%", text(p, R.id.what_percent_result_tv));

        p.findViewById(R.id.fraction_rd).performClick();
        p.findViewById(R.id.clearAll).performClick();
        type(p, R.id.numerator, "3");
        type(p, R.id.denominator, "8");
        assertEquals("37.5%", text(p, R.id.fraction_result_tv));
        assertEquals("Decimal equivalent = 0.375", text(p, R.id.additional_txt));
    }

    @Test
    public void clearInFractionModeEmptiesTheFractionResult() {
        View p = page(openPercentage(), PercentFragment.class);
        p.findViewById(R.id.fraction_rd).performClick();
        assertEquals("25%", text(p, R.id.fraction_result_tv));
        p.findViewById(R.id.clearAll).performClick();
        assertEquals("", text(p, R.id.fraction_result_tv));
    }

    @Test
    public void tabTapAndSwipeShowTheirPage() {
        PercentageActivity a = openPercentage();
        a.tabLayout.getTabAt(2).select();
        assertEquals(2, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(1);
        assertEquals(1, a.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void markupTabGivesProfitMarginAndMarkup() {
        PercentageActivity a = openPercentage();
        a.tabLayout.getTabAt(2).select();
        View p = page(a, MarkupPercentFragment.class);
        type(p, R.id.cost_of_goods, "80");
        type(p, R.id.revenue, "100");
        assertEquals("20", text(p, R.id.profit));
        assertEquals("20%", text(p, R.id.margin_percent));
        assertEquals("25%", text(p, R.id.markup_percent));
        p.findViewById(R.id.copy_result).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Cost: 80\nMarkup %: 25%\nMargin %: 20%\nRevenue: 100\nProfit: 20",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        p.findViewById(R.id.profit).performClick();
        assertEquals("Twenty", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.amnt_in_words)).getText().toString());

        shadowOf(a).clickMenuItem(R.id.mnu_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.markup_info), shadowOf(info).getMessage().toString());
    }
}
