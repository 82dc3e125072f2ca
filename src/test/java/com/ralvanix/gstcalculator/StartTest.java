/*
 * Checks the first screen the launcher routes to. Every calculator card has a click listener, the
 * four toolbar items are visible, and the tax card's label follows the tax_calculator setting.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.idle;
import static com.ralvanix.gstcalculator.Screens.setting;
import static com.ralvanix.gstcalculator.Screens.startApp;
import static com.ralvanix.gstcalculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.ralvanix.gstcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsAtTheMainMenu() {
        MainActivity main = startApp();
        int[] cards = {R.id.tax_cv, R.id.currency_cv, R.id.discount_cv, R.id.percentage_cv, R.id.cash_cv,
                R.id.emi_cv, R.id.compare_loan_cv, R.id.loan_affordability_cv, R.id.simple_interest_cv,
                R.id.compound_interest_cv, R.id.sip_cv, R.id.swp_cv, R.id.rd_cv, R.id.roi_cv, R.id.cagr_cv,
                R.id.doubling_time_cv};
        for (int card : cards) assertTrue(main.findViewById(card).hasOnClickListeners());
        assertEquals("GST", text(main, R.id.tax_tv));
        // Idles so work posted to the main looper has run before the toolbar's menu is read.
        idle();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        for (int item : new int[]{R.id.action_settings, R.id.action_purchase, R.id.action_share_app, R.id.action_rate_app})
            assertTrue(menu.findItem(item).isVisible());
    }

    @Test
    public void taxCardFollowsTheTaxCalculatorSetting() {
        // The setting is saved before the app starts, and the card then shows VAT in place of the
        // default GST.
        setting("tax_calculator", "VAT");
        assertEquals("VAT", text(startApp(), R.id.tax_tv));
    }
}
