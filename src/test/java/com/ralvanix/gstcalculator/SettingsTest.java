package com.ralvanix.gstcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.DiscountActivity;
import com.ralvanix.gstcalculator.activities.DispatcherActivity;
import com.ralvanix.gstcalculator.activities.InterestActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Intent dispatch() {
        DispatcherActivity d = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        assertTrue(d.isFinishing());
        return shadowOf(d).getNextStartedActivity();
    }

    private void setStartup(String value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("startup_calculator", value).commit();
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class, dispatch()).setup().get();
    }

    private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private PreferenceFragment fragment(SettingsActivity s) {
        return (PreferenceFragment) s.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the row of the preference with this key on the settings screen. */
    private void tap(SettingsActivity s, String key) {
        ListView list = fragment(s).getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Taps a list preference and picks the entry with this label in its dialog. */
    private void pick(SettingsActivity s, String key, String label) {
        tap(s, key);
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(label)) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** Opens the discount card and types the price and the discount on its keypad. */
    private DiscountActivity discount(MainActivity main, String price, String discount) {
        main.findViewById(R.id.discount_cv).performClick();
        DiscountActivity d = follow(main, DiscountActivity.class);
        d.findViewById(R.id.original_price).requestFocus();
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine};
        for (char c : price.toCharArray()) d.findViewById(keys[c - '0']).performClick();
        d.findViewById(R.id.btnDown).performClick();
        for (char c : discount.toCharArray()) d.findViewById(keys[c - '0']).performClick();
        return d;
    }

    @Test
    public void settingsChangeWhatTheCalculatorsDo() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        assertEquals("12,34,567.8", fragment(settings).findPreference("number_format").getSummary().toString());

        pick(settings, "number_format", "1.234.567,8");
        assertEquals("1.234.567,8", fragment(settings).findPreference("number_format").getSummary().toString());
        tap(settings, "button_vibrate");
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());

        DiscountActivity discount = discount(main, "2000000", "10");
        assertEquals("1.800.000", ((TextView) discount.findViewById(R.id.final_price)).getText().toString());
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void turningKeepLastInputOffForgetsTheInputs() {
        MainActivity main = startMain();
        discount(main, "500", "10");
        assertFalse(app.getSharedPreferences("keep_last_input_pref", 0).getAll().isEmpty());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        tap(follow(main, SettingsActivity.class), "button_keep_last_input");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("button_keep_last_input", true));
        assertTrue(app.getSharedPreferences("keep_last_input_pref", 0).getAll().isEmpty());
    }

    @Test
    public void eachStartupChoiceOpensItsScreenAndTab() {
        String[][] choices = {{"MainActivity", "MainActivity", "-1"}, {"GSTActivity", "GSTActivity", "-1"},
                {"DiscountActivity", "DiscountActivity", "-1"}, {"PercentageActivity", "PercentageActivity", "-1"},
                {"CurrencyConverterActivity", "CurrencyConverterActivity", "-1"}, {"CashActivity", "CashActivity", "-1"},
                {"EMI", "LoanActivity", "0"}, {"CompoundInterest", "InterestActivity", "1"}, {"SIP", "InterestActivity", "2"}};
        for (String[] choice : choices) {
            setStartup(choice[0]);
            Intent next = dispatch();
            assertEquals(choice[0], "com.ralvanix.gstcalculator.activities." + choice[1], next.getComponent().getClassName());
            assertEquals(choice[0], Integer.parseInt(choice[2]), next.getIntExtra("fragPos", -1));
        }
    }

    @Test
    public void lastUsedReopensTheLastScreenAndTabUntilAFixedChoice() {
        MainActivity main = startMain();
        main.findViewById(R.id.sip_cv).performClick();
        follow(main, InterestActivity.class);

        setStartup("LastUsedActivity");
        Intent next = dispatch();
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("fragPos", -1));

        setStartup("CashActivity");
        dispatch();
        setStartup("LastUsedActivity");
        assertEquals(MainActivity.class.getName(), dispatch().getComponent().getClassName());
    }

    @Test
    public void shareAndRateStartTheirIntents() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.pref_share_app_message)));

        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rateBtn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralvanix.gstcalculator", store.getDataString());
        rate.findViewById(R.id.cancelBtn).performClick();
        assertFalse(rate.isShowing());
    }
}
