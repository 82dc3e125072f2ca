package com.ralvanix.gstcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvanix.gstcalculator.activities.DispatcherActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MainActivity startApp() {
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        assertTrue(dispatcher.isFinishing());
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void appStartsAtTheMainMenu() {
        MainActivity main = startApp();
        int[] cards = {R.id.tax_cv, R.id.currency_cv, R.id.discount_cv, R.id.percentage_cv, R.id.cash_cv,
                R.id.emi_cv, R.id.compare_loan_cv, R.id.loan_affordability_cv, R.id.simple_interest_cv,
                R.id.compound_interest_cv, R.id.sip_cv, R.id.swp_cv, R.id.rd_cv, R.id.roi_cv, R.id.cagr_cv,
                R.id.doubling_time_cv};
        for (int card : cards) assertTrue(main.findViewById(card).hasOnClickListeners());
        assertEquals("GST", ((TextView) main.findViewById(R.id.tax_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        for (int item : new int[]{R.id.action_settings, R.id.action_purchase, R.id.action_share_app, R.id.action_rate_app})
            assertTrue(menu.findItem(item).isVisible());
    }

    @Test
    public void taxCardFollowsTheTaxCalculatorSetting() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("tax_calculator", "VAT").commit();
        assertEquals("VAT", ((TextView) startApp().findViewById(R.id.tax_tv)).getText().toString());
    }
}
