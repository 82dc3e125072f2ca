/*
 * Tests the currency converter against a local RatesServer. Its URL is written into the
 * currency_rates_url setting before each test, so rate downloads reach it rather than a remote
 * service. The tests check conversions, grouping, copying and sharing, the searchable currency
 * picker, swapping, the convert-more list, offline use of cached rates, and rate files with extra
 * codes. Each runs on screens opened afresh, and the server is stopped after every test.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.clipboard;
import static com.ralvanix.gstcalculator.Screens.dialogText;
import static com.ralvanix.gstcalculator.Screens.follow;
import static com.ralvanix.gstcalculator.Screens.idle;
import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.setting;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.ConverterMoreActivity;
import com.ralvanix.gstcalculator.activities.CurrencyConverterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import ratesserver.RatesServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {
    /**
     * The application context, used for the shared preferences and the connectivity service that
     * all screens share.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private RatesServer server;

    @Before
    public void startRatesServer() throws Exception {
        // DEFAULT_RATES is the rate data served unless a test starts its own server.
        server = RatesServer.start(0, RatesServer.DEFAULT_RATES);
        setting("currency_rates_url", server.ratesUrl());
        // RateLoadTask's fetch runs as soon as it is started; its result still comes on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopRatesServer() {
        server.stop();
    }

    /** Clears the amount (long press on back) and types the new one on the keypad. */
    private void amount(CurrencyConverterActivity a, String keys) {
        a.findViewById(R.id.from_currency_value).requestFocus();
        a.findViewById(R.id.back).performLongClick();
        type(a, keys);
    }

    /**
     * Sharing goes through a chooser. The text is read from the intent wrapped inside it, and any
     * other start fails the action check.
     */
    private String shared(android.app.Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private void online(NetworkInfo info) {
        // A null active network info makes the app see no connection; passing the saved info back
        // restores it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void ratesAreFetchedAndAmountsConverted() {
        CurrencyConverterActivity a = open(R.id.currency_cv, CurrencyConverterActivity.class);
        // The latest dialog is already closed by the time the screen shows its rates.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("USD", text(a, R.id.from_currency_code));
        assertEquals("INR", text(a, R.id.to_currency_code));
        // The default pair is USD to INR with amount 1: 1 × 83.45 = 83.45.
        assertEquals("83.45", text(a, R.id.to_currency_value));
        assertEquals("1 USD = 83.45 INR", text(a, R.id.exchage_rate));
        // The currency list from the download is kept in fc_user_saved_prefs.
        assertTrue(app.getSharedPreferences("fc_user_saved_prefs", 0).getString("CURRENCY_LIST", "").contains("EUR - Euro"));

        // 0.5 × 83.45 = 41.725, and the leading '.' is shown with a 0 in front.
        amount(a, ".5");
        assertEquals("0.5", text(a, R.id.from_currency_value));
        assertEquals("41.725", text(a, R.id.to_currency_value));

        // 1,234 × 83.45 = 102,977.3.
        amount(a, "1234");
        assertEquals("1,234", text(a, R.id.from_currency_value));
        // the JVM's "en_IN" format groups by thousands only
        assertEquals("102,977.3", text(a, R.id.to_currency_value));
        a.findViewById(R.id.copy_result).performClick();
        assertEquals("1,234 USD = 102,977.3 INR", clipboard());
        a.findViewById(R.id.share_result).performClick();
        assertTrue(shared(a).startsWith("1,234 USD = 102,977.3 INR\n"));
        // Tapping the result opens a dialog whose number field repeats the converted value.
        a.findViewById(R.id.to_currency_value).performClick();
        assertEquals("102,977.3", dialogText(R.id.amnt_in_number));
    }

    @Test
    public void currenciesArePickedFromTheSearchableListAndSwapped() throws Exception {
        CurrencyConverterActivity a = open(R.id.currency_cv, CurrencyConverterActivity.class);
        a.findViewById(R.id.from_currency_txt).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.inputSearch)).setText("Euro");
        ListView list = picker.findViewById(R.id.currencyListView);
        // The search result arrives asynchronously, so the loop sleeps 20 ms and idles the main
        // looper up to 100 times (about 2 seconds) until exactly one match is left.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        // Picking the match closes the picker and makes EUR the source, worth 89.299 INR each.
        list.performItemClick(null, 0, 0);
        assertFalse(picker.isShowing());
        assertEquals("EUR", text(a, R.id.from_currency_code));
        assertEquals("89.299", text(a, R.id.to_currency_value));
        assertEquals("1 EUR = 89.299 INR", text(a, R.id.exchage_rate));

        // Swapping makes INR the source: 1 / 89.299 ≈ 0.0112, shown as 0.011. The new source code
        // is saved as the default.
        a.findViewById(R.id.swap).performClick();
        assertEquals("INR", text(a, R.id.from_currency_code));
        assertEquals("EUR", text(a, R.id.to_currency_code));
        assertEquals("0.011", text(a, R.id.to_currency_value));
        assertEquals("INR", app.getSharedPreferences("fc_user_saved_prefs", 0).getString("CURRENCY_DEF_FROM_CODE", ""));
    }

    @Test
    public void aRatePickedFromTheListIsReadRightWithCommaDecimals() {
        // In the 1.234.567,8 format the decimal mark is a comma, and EUR sits at position 2 of the
        // unfiltered list.
        setting("number_format", "1.234.567,8");
        CurrencyConverterActivity a = open(R.id.currency_cv, CurrencyConverterActivity.class);
        a.findViewById(R.id.from_currency_txt).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.currencyListView)).performItemClick(null, 2, 2);
        assertEquals("EUR", text(a, R.id.from_currency_code));
        // The EUR rate is still read as 89.299 and is shown with a decimal comma.
        assertEquals("89,299", text(a, R.id.to_currency_value));
    }

    @Test
    public void offlineUsesTheCachedRatesOrSaysThereIsNoConnection() {
        // The current network info is kept so the test can go back online later.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        online(null);
        CurrencyConverterActivity a = open(R.id.currency_cv, CurrencyConverterActivity.class);
        // With no network and nothing cached, the screen toasts and leaves the result empty.
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.to_currency_value));

        online(network);
        // This open happens online and stores the rates. The network is then removed and the
        // server stopped, so the third screen can only use what was stored.
        open(R.id.currency_cv, CurrencyConverterActivity.class);
        online(null);
        server.stop();
        a = open(R.id.currency_cv, CurrencyConverterActivity.class);
        assertEquals("INR", text(a, R.id.to_currency_code));
        assertEquals("83.45", text(a, R.id.to_currency_value));
        // rates_as_of is filled in when stored rates are shown.
        assertFalse(text(a, R.id.rates_as_of).isEmpty());
    }

    @Test
    public void convertMoreListsEveryCurrencyAndSharesThem() {
        CurrencyConverterActivity a = open(R.id.currency_cv, CurrencyConverterActivity.class);
        amount(a, "1234");
        a.findViewById(R.id.more_conversion).performClick();
        ConverterMoreActivity more = follow(a, ConverterMoreActivity.class);
        assertEquals("1,234", text(more, R.id.from_curr_value));

        ListView list = more.findViewById(R.id.more_unit_lv);
        // With the default rates the list has 11 rows, the source USD first and INR second.
        assertEquals(11, list.getAdapter().getCount());
        HashMap<?, ?> inr = (HashMap<?, ?>) list.getAdapter().getItem(1);
        assertEquals("INR - Indian Rupee", inr.get("currency_name"));
        assertEquals("102,977.3", inr.get("currency_value"));
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.unit_name);
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());

        // Clicking a row copies that row's conversion; the clipboard text is trimmed before it is
        // compared.
        list.performItemClick(null, 1, 1);
        assertEquals("1,234 USD = 102,977.3 INR", clipboard().trim());
        shadowOf(more).clickMenuItem(R.id.mnu_convert_more_share_all);
        // Share all lists every row in order, starting with USD converted to itself.
        assertTrue(shared(more).startsWith("1,234 USD = 1,234 USD\n1,234 USD = 102,977.3 INR\n"));
    }

    @Test
    public void bitcoinAndUnknownCodesInTheRatesLeaveTheUpdateSaved() throws Exception {
        server.stop();
        Path rates = Files.createTempFile("rates", ".json");
        // A new server serves a temporary file that adds BTC and an unknown XYZ code to USD and
        // INR.
        Files.writeString(rates, "{\"rates\": {\"USD\": 1, \"BTC\": 0.0000154, \"XYZ\": 2, \"INR\": 83.45}}");
        server = RatesServer.start(0, rates);
        setting("currency_rates_url", server.ratesUrl());
        CurrencyConverterActivity a = open(R.id.currency_cv, CurrencyConverterActivity.class);
        // INR still converts at 83.45, and the saved currency list gains BTC - Bitcoin, so the
        // update was kept despite the extra codes.
        assertEquals("83.45", text(a, R.id.to_currency_value));
        assertTrue(app.getSharedPreferences("fc_user_saved_prefs", 0).getString("CURRENCY_LIST", "").contains("BTC - Bitcoin"));
    }
}
