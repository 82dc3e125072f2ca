/*
 * Checks that settings change what the app does. Settings are written through the preference
 * screen, where rows are found by key, or straight into the default preferences.
 * DispatcherActivity is then started to read the intent it routes to. Several tests keep one
 * MainActivity and follow each screen it starts, because last-used routing depends on which
 * screens were opened before a dispatch, so the order of the steps matters.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.dispatch;
import static com.ralvanix.gstcalculator.Screens.follow;
import static com.ralvanix.gstcalculator.Screens.idle;
import static com.ralvanix.gstcalculator.Screens.setting;
import static com.ralvanix.gstcalculator.Screens.startApp;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.ralvanix.gstcalculator.activities.DiscountActivity;
import com.ralvanix.gstcalculator.activities.InterestActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.PercentageActivity;
import com.ralvanix.gstcalculator.activities.SWPActivity;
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
    /**
     * The application context, used to reach the preference files and the vibrator service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Stores the startup_calculator value that each later dispatch routes by.
     */
    private void setStartup(String value) {
        setting("startup_calculator", value);
    }

    /**
     * The settings screen shows its preferences in a framework PreferenceFragment placed in the
     * content view.
     */
    private PreferenceFragment fragment(SettingsActivity s) {
        return (PreferenceFragment) s.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the row of the preference with this key on the settings screen. */
    private void tap(SettingsActivity s, String key) {
        ListView list = fragment(s).getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by preference key, not by the title shown.
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                // Idles so the preference's change, and any dialog it opens, have run before the
                // caller checks.
                idle();
                return;
            }
        }
        // A key with no row fails the test and names the key.
        throw new AssertionError(key);
    }

    /** Taps a list preference and picks the entry with this label in its dialog. */
    private void pick(SettingsActivity s, String key, String label) {
        tap(s, key);
        // A list preference's choices are read from the alert dialog it opened.
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(label)) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                idle();
                return;
            }
        }
        // A label that is not among the choices fails the test.
        throw new AssertionError(label);
    }

    /** Opens the discount card and types the price and the discount on its keypad. */
    private DiscountActivity discount(MainActivity main, String price, String discount) {
        main.findViewById(R.id.discount_cv).performClick();
        DiscountActivity d = follow(main, DiscountActivity.class);
        // The slash presses the next-field arrow, so the price goes into the original price and
        // the discount into the next field.
        type(d, R.id.original_price, price + "/" + discount);
        return d;
    }

    @Test
    public void settingsChangeWhatTheCalculatorsDo() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        // The default format groups the first three digits and then pairs, as its summary shows.
        assertEquals("12,34,567.8", fragment(settings).findPreference("number_format").getSummary().toString());
        assertTrue(fragment(settings).findPreference("currency_rates_url").getSummary().toString().startsWith("https://"));

        pick(settings, "number_format", "1.234.567,8");
        // Picking an entry updates the summary to that entry.
        assertEquals("1.234.567,8", fragment(settings).findPreference("number_format").getSummary().toString());
        // Toggles vibration on key presses; the 50 ms vibration checked at the end comes from the
        // keypad presses after this.
        tap(settings, "button_vibrate");
        shadowOf(settings).clickMenuItem(android.R.id.home);
        // The up button finishes settings, and main then starts the discount screen.
        assertTrue(settings.isFinishing());

        DiscountActivity discount = discount(main, "2000000", "10");
        // 2,000,000 less 10 % is 1,800,000, shown with dots as grouping separators in the new
        // format.
        assertEquals("1.800.000", text(discount, R.id.final_price));
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void turningKeepLastInputOffForgetsTheInputs() {
        MainActivity main = startApp();
        discount(main, "500", "10");
        // Typing on the discount screen stores its inputs in the keep_last_input_pref file.
        assertFalse(app.getSharedPreferences("keep_last_input_pref", 0).getAll().isEmpty());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        tap(follow(main, SettingsActivity.class), "button_keep_last_input");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("button_keep_last_input", true));
        // Turning the setting off also empties that file, not just the flag.
        assertTrue(app.getSharedPreferences("keep_last_input_pref", 0).getAll().isEmpty());
    }

    @Test
    public void eachStartupChoiceOpensItsScreenAndTab() {
        // Each row holds the stored startup value, the activity it routes to and the expected
        // fragPos extra; -1 also matches an intent that has no fragPos extra.
        String[][] choices = {{"MainActivity", "MainActivity", "-1"}, {"GSTActivity", "GSTActivity", "-1"},
                {"DiscountActivity", "DiscountActivity", "-1"}, {"PercentageActivity", "PercentageActivity", "-1"},
                {"CurrencyConverterActivity", "CurrencyConverterActivity", "-1"}, {"CashActivity", "CashActivity", "-1"},
                {"EMI", "LoanActivity", "0"}, {"CompoundInterest", "InterestActivity", "1"}, {"SIP", "InterestActivity", "2"}};
        for (String[] choice : choices) {
            setStartup(choice[0]);
            Intent next = dispatch();
            // The startup value is the assertion message, so a failure names the choice that
            // routed wrongly.
            assertEquals(choice[0], "com.ralvanix.gstcalculator.activities." + choice[1], next.getComponent().getClassName());
            assertEquals(choice[0], Integer.parseInt(choice[2]), next.getIntExtra("fragPos", -1));
        }
    }

    @Test
    public void lastUsedReopensTheLastScreenAndTabUntilAFixedChoice() {
        MainActivity main = startApp();
        // The SIP card is opened before last-used is chosen, and the dispatch still returns
        // InterestActivity at tab 2.
        main.findViewById(R.id.sip_cv).performClick();
        follow(main, InterestActivity.class);

        setStartup("LastUsedActivity");
        Intent next = dispatch();
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("fragPos", -1));
        // A screen opened later replaces the recorded one.
        main.findViewById(R.id.swp_cv).performClick();
        follow(main, SWPActivity.class);
        assertEquals(SWPActivity.class.getName(), dispatch().getComponent().getClassName());
        main.findViewById(R.id.percentage_cv).performClick();
        // Selecting tab 2 after the screen opens is recorded too, not only the card that opened
        // it.
        follow(main, PercentageActivity.class).tabLayout.getTabAt(2).select();
        next = dispatch();
        assertEquals(2, next.getIntExtra("fragPos", -1));
        // Building the activity from the routed intent shows the recorded tab.
        assertEquals(2, Robolectric.buildActivity(PercentageActivity.class, next).setup().get().viewPager.getCurrentItem());

        setStartup("CashActivity");
        // One dispatch under a fixed choice resets the record, so last-used with nothing newer
        // opens the main menu.
        dispatch();
        setStartup("LastUsedActivity");
        assertEquals(MainActivity.class.getName(), dispatch().getComponent().getClassName());
    }

    @Test
    public void shareAndRateStartTheirIntents() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        // Sharing wraps a plain-text send intent in a chooser, and the text starts with the share
        // message string.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.pref_share_app_message)));

        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate button opens this package's store page by a market link, and cancel closes the
        // dialog.
        rate.findViewById(R.id.rateBtn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralvanix.gstcalculator", store.getDataString());
        rate.findViewById(R.id.cancelBtn).performClick();
        assertFalse(rate.isShowing());
    }
}
