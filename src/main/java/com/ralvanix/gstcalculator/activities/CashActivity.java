/*
 * Runs a cash-counting screen where the user enters a count for each note and coin row. Each count
 * field gets a CashTallyWatcher holding that row's label, count and total views along with this
 * activity. Rows are shown according to the denominations saved in default shared preferences, and
 * the currency suffix read there is stripped from row totals when they are summed or saved. Three
 * parallel id arrays let sumTotals, sumCounts, buildSaveString and buildShareText walk all
 * nineteen rows by index, visible or not. The buttons, the date field and the history dialog pass
 * their clicks to CashClickListener instances told apart by an integer code, and onPause releases
 * the speech engine.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import com.ralvanix.gstcalculator.helpers.DateHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import app.listeners.CashClickListener;
import app.listeners.CashTallyWatcher;
import app.listeners.DialogClickListener;
import app.listeners.ListItemClickListener;

import app.ui.HistoryAdapter;

/**
 * Views, helpers and history state are public fields, so the listeners and watchers given this
 * activity can read and change them directly.
 */
public class CashActivity extends AppCompatActivity {

    public TextView payDate;
    /**
     * currency is the raw preference string; currencySuffix is the part used to strip row totals
     * back to bare numbers.
     */
    public String currency, currencySuffix;

    public EditText payeeName;
    public EditText note1Count, note2Count, note3Count, note4Count, note5Count, note6Count, note7Count, note8Count, note9Count, note10Count, note11Count, note12Count;
    public EditText coin50Count, coin25Count, coin20Count, coin10Count, coin05Count, coin02Count, coin01Count;
    public EditText tallyAmount;

    public AppSettingsHelper themeHelper;
    public UiHelper adHelper;
    public NumberHelper numberHelper;
    public DateHelper dateHelper;
    public NumberToWords numberToWords;

    public TextView note1Label, note2Label, note3Label, note4Label, note5Label, note6Label, note7Label, note8Label, note9Label, note10Label, note11Label, note12Label;
    public TextView note1Total, note2Total, note3Total, note4Total, note5Total, note6Total, note7Total, note8Total, note9Total, note10Total, note11Total, note12Total;

    public TextView coin50Label, coin25Label, coin20Label, coin10Label, coin05Label, coin02Label, coin01Label;
    public TextView coin50Total, coin25Total, coin20Total, coin10Total, coin05Total, coin02Total, coin01Total;

    public TextView totalNotes, totalAmount, amountInWords, tallyResult;
    public ImageButton saveResultButton, copyResultButton, shareResultButton, textToSpeechButton;
    public Button clearAllButton;

    public AdView adView;
    public SharedPreferences prefs;

    public double noteCount = 0;
    public double cashTotal = 0;

    public SimpleDateFormat dateFormat;
    /**
     * Holds the pay date that DateHelper.showDate writes into payDate using dateFormat.
     */
    public final Calendar calendar = Calendar.getInstance();

    public ArrayList historyEntries = new ArrayList();

    public FrameLayout adContainerView;
    public LayoutInflater inflater;
    public View view, layout;
    public ListView listView;
    public HistoryAdapter historyAdapter;
    public ArrayList<String> historyList;
    public AlertDialog.Builder mAlertBuilder;
    public AlertDialog historyDialog;
    public TextToSpeech tts;
    public boolean showAd;

    /**
     * Parallel to countViewIds and totalViewIds: index i in all three names the same row, twelve
     * notes then seven coins. Reordering one array without the others would pair labels, counts
     * and totals from different rows.
     */
    public final int[] noteViewIds = {
            R.id.note1,
            R.id.note2,
            R.id.note3,
            R.id.note4,
            R.id.note5,
            R.id.note6,
            R.id.note7,
            R.id.note8,
            R.id.note9,
            R.id.note10,
            R.id.note11,
            R.id.note12,
            R.id.coin50,
            R.id.coin25,
            R.id.coin20,
            R.id.coin10,
            R.id.coin05,
            R.id.coin02,
            R.id.coin01,
    };

    public final int[] countViewIds = {
            R.id.note1_count,
            R.id.note2_count,
            R.id.note3_count,
            R.id.note4_count,
            R.id.note5_count,
            R.id.note6_count,
            R.id.note7_count,
            R.id.note8_count,
            R.id.note9_count,
            R.id.note10_count,
            R.id.note11_count,
            R.id.note12_count,
            R.id.coin50_count,
            R.id.coin25_count,
            R.id.coin20_count,
            R.id.coin10_count,
            R.id.coin05_count,
            R.id.coin02_count,
            R.id.coin01_count,
    };

    public final int[] totalViewIds = {
            R.id.note1_total,
            R.id.note2_total,
            R.id.note3_total,
            R.id.note4_total,
            R.id.note5_total,
            R.id.note6_total,
            R.id.note7_total,
            R.id.note8_total,
            R.id.note9_total,
            R.id.note10_total,
            R.id.note11_total,
            R.id.note12_total,
            R.id.coin50_total,
            R.id.coin25_total,
            R.id.coin20_total,
            R.id.coin10_total,
            R.id.coin05_total,
            R.id.coin02_total,
            R.id.coin01_total,
    };

    public CashActivity() {
        Calendar.getInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are built before setTheme because the theme style comes from themeHelper.
        // setTheme has to run before setContentView for the layout to be inflated with that theme.
        themeHelper = new AppSettingsHelper(this);
        adHelper = new UiHelper(this);
        numberHelper = new NumberHelper(this);
        dateHelper = new DateHelper(this, 1);
        numberToWords = new NumberToWords(this);

        setTheme(themeHelper.getThemeStyle());
        setContentView(R.layout.activity_cash);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner view is created in code with its unit id from resources and added to its
        // container before loadAdBanner, which receives the isPurchased result as its showAd flag.
        showAd = AppSettingsHelper.isPurchased(this);
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.cash_ad_banner));
        adContainerView.addView(adView);
        adHelper.loadAdBanner(adView, adContainerView, showAd);

        //Retrieve the value
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        currency = prefs.getString("currency", "");
        // indexOf returns -1 when "- " is absent, so the whole string is kept; otherwise the cut
        // starts at the space after the dash. For example "Rupee - INR" gives " INR " and the
        // empty default gives " ".
        currencySuffix = currency.substring(currency.indexOf("- ") + 1) + " ";

        String[] notes;
        // A missing key falls back to the ten defaults, but a stored empty set gives a zero-length
        // array and reaches the dialog branch instead.
        Set<String> denominations = prefs.getStringSet("denominations", null);
        if (denominations != null) {
            notes = denominations.toArray(new String[0]);
        } else {
            notes = new String[]{"2000", "500", "200", "100", "50", "20", "10", "5", "2", "1"};
        }

        if (notes.length > 0) {
            // Each recognised value makes its row visible; set order doesn't matter and unknown
            // strings are skipped. Rows not named in the set keep whatever visibility the layout
            // gives them, and the 5000, 1000 and coin rows are only revealed when the saved set
            // lists them.
            for (String note : notes) {
                switch (note) {
                    case "2000":
                        findViewById(R.id.row_2000).setVisibility(View.VISIBLE);
                        break;
                    case "500":
                        findViewById(R.id.row_500).setVisibility(View.VISIBLE);
                        break;
                    case "200":
                        findViewById(R.id.row_200).setVisibility(View.VISIBLE);
                        break;
                    case "100":
                        findViewById(R.id.row_100).setVisibility(View.VISIBLE);
                        break;
                    case "50":
                        findViewById(R.id.row_50).setVisibility(View.VISIBLE);
                        break;
                    case "20":
                        findViewById(R.id.row_20).setVisibility(View.VISIBLE);
                        break;
                    case "10":
                        findViewById(R.id.row_10).setVisibility(View.VISIBLE);
                        break;
                    case "5000":
                        findViewById(R.id.row_5000).setVisibility(View.VISIBLE);
                        break;
                    case "1000":
                        findViewById(R.id.row_1000).setVisibility(View.VISIBLE);
                        break;
                    case "5":
                        findViewById(R.id.row_5).setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        findViewById(R.id.row_2).setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        findViewById(R.id.row_1).setVisibility(View.VISIBLE);
                        break;
                    case "0.50":
                        findViewById(R.id.row_coin_50).setVisibility(View.VISIBLE);
                        break;
                    case "0.25":
                        findViewById(R.id.row_coin_25).setVisibility(View.VISIBLE);
                        break;
                    case "0.20":
                        findViewById(R.id.row_coin_20).setVisibility(View.VISIBLE);
                        break;
                    case "0.10":
                        findViewById(R.id.row_coin_10).setVisibility(View.VISIBLE);
                        break;
                    case "0.05":
                        findViewById(R.id.row_coin_05).setVisibility(View.VISIBLE);
                        break;
                    case "0.02":
                        findViewById(R.id.row_coin_02).setVisibility(View.VISIBLE);
                        break;
                    case "0.01":
                        findViewById(R.id.row_coin_01).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // The dialog offers a route to settings through DialogClickListener code 0. It does
            // not block, so the rest of onCreate still runs and the screen is fully wired while it
            // shows.
            AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(this);
            mAlertBuilder.setTitle("Invalid Setting!");
            mAlertBuilder.setMessage("Please select at least one currency denomination");

            mAlertBuilder.setPositiveButton("Go to setting", new DialogClickListener(0, this));
            mAlertBuilder.create().show();
        }

        payeeName = findViewById(R.id.payee_name);
        payDate = findViewById(R.id.pay_date);

        // Initialize TextViews
        note1Label = findViewById(R.id.note1);
        note1Count = findViewById(R.id.note1_count);
        note1Total = findViewById(R.id.note1_total);

        note2Label = findViewById(R.id.note2);
        note2Count = findViewById(R.id.note2_count);
        note2Total = findViewById(R.id.note2_total);

        note3Label = findViewById(R.id.note3);
        note3Count = findViewById(R.id.note3_count);
        note3Total = findViewById(R.id.note3_total);

        note4Label = findViewById(R.id.note4);
        note4Count = findViewById(R.id.note4_count);
        note4Total = findViewById(R.id.note4_total);

        note5Label = findViewById(R.id.note5);
        note5Count = findViewById(R.id.note5_count);
        note5Total = findViewById(R.id.note5_total);

        note6Label = findViewById(R.id.note6);
        note6Count = findViewById(R.id.note6_count);
        note6Total = findViewById(R.id.note6_total);

        note7Label = findViewById(R.id.note7);
        note7Count = findViewById(R.id.note7_count);
        note7Total = findViewById(R.id.note7_total);

        note8Label = findViewById(R.id.note8);
        note8Count = findViewById(R.id.note8_count);
        note8Total = findViewById(R.id.note8_total);

        note9Label = findViewById(R.id.note9);
        note9Count = findViewById(R.id.note9_count);
        note9Total = findViewById(R.id.note9_total);

        note10Label = findViewById(R.id.note10);
        note10Count = findViewById(R.id.note10_count);
        note10Total = findViewById(R.id.note10_total);

        note11Label = findViewById(R.id.note11);
        note11Count = findViewById(R.id.note11_count);
        note11Total = findViewById(R.id.note11_total);

        note12Label = findViewById(R.id.note12);
        note12Count = findViewById(R.id.note12_count);
        note12Total = findViewById(R.id.note12_total);

        coin50Label = findViewById(R.id.coin50);
        coin50Count = findViewById(R.id.coin50_count);
        coin50Total = findViewById(R.id.coin50_total);

        coin25Label = findViewById(R.id.coin25);
        coin25Count = findViewById(R.id.coin25_count);
        coin25Total = findViewById(R.id.coin25_total);

        coin20Label = findViewById(R.id.coin20);
        coin20Count = findViewById(R.id.coin20_count);
        coin20Total = findViewById(R.id.coin20_total);

        coin10Label = findViewById(R.id.coin10);
        coin10Count = findViewById(R.id.coin10_count);
        coin10Total = findViewById(R.id.coin10_total);

        coin05Label = findViewById(R.id.coin05);
        coin05Count = findViewById(R.id.coin05_count);
        coin05Total = findViewById(R.id.coin05_total);

        coin02Label = findViewById(R.id.coin02);
        coin02Count = findViewById(R.id.coin02_count);
        coin02Total = findViewById(R.id.coin02_total);

        coin01Label = findViewById(R.id.coin01);
        coin01Count = findViewById(R.id.coin01_count);
        coin01Total = findViewById(R.id.coin01_total);

        totalNotes = findViewById(R.id.total_notes);
        totalAmount = findViewById(R.id.total_amnt);
        amountInWords = findViewById(R.id.amnt_in_words);

        saveResultButton = findViewById(R.id.key_save_result);
        copyResultButton = findViewById(R.id.key_copy_result);
        shareResultButton = findViewById(R.id.key_share_result);
        textToSpeechButton = findViewById(R.id.key_text_to_speach);

        clearAllButton = findViewById(R.id.key_clear_all);
        tallyAmount = findViewById(R.id.tally_amount);
        tallyResult = findViewById(R.id.tally_result);

        // dateFormat must exist before showDate formats the calendar into payDate. Tapping the
        // date is handled by CashClickListener code 0.
        dateFormat = new SimpleDateFormat("dd MMM yyyy");
        DateHelper.showDate(payDate, calendar, dateFormat);
        payDate.setOnClickListener(new CashClickListener(this, 0));

        // Codes 3 to 7 tell the action buttons apart within the one listener class; codes 1 and 2
        // belong to the history dialog buttons.
        saveResultButton.setOnClickListener(new CashClickListener(this, 3));
        copyResultButton.setOnClickListener(new CashClickListener(this, 4));
        shareResultButton.setOnClickListener(new CashClickListener(this, 5));
        textToSpeechButton.setOnClickListener(new CashClickListener(this, 6));
        clearAllButton.setOnClickListener(new CashClickListener(this, 7));

        // Each watcher gets one row's label, count and total views plus this activity, giving it
        // that row's views and the activity's public fields and methods.
        note1Count.addTextChangedListener(new CashTallyWatcher(this, note1Label, note1Count, note1Total));
        note2Count.addTextChangedListener(new CashTallyWatcher(this, note2Label, note2Count, note2Total));
        note3Count.addTextChangedListener(new CashTallyWatcher(this, note3Label, note3Count, note3Total));
        note4Count.addTextChangedListener(new CashTallyWatcher(this, note4Label, note4Count, note4Total));
        note5Count.addTextChangedListener(new CashTallyWatcher(this, note5Label, note5Count, note5Total));
        note6Count.addTextChangedListener(new CashTallyWatcher(this, note6Label, note6Count, note6Total));
        note7Count.addTextChangedListener(new CashTallyWatcher(this, note7Label, note7Count, note7Total));
        note8Count.addTextChangedListener(new CashTallyWatcher(this, note8Label, note8Count, note8Total));
        note9Count.addTextChangedListener(new CashTallyWatcher(this, note9Label, note9Count, note9Total));
        note10Count.addTextChangedListener(new CashTallyWatcher(this, note10Label, note10Count, note10Total));
        note11Count.addTextChangedListener(new CashTallyWatcher(this, note11Label, note11Count, note11Total));
        note12Count.addTextChangedListener(new CashTallyWatcher(this, note12Label, note12Count, note12Total));
        coin50Count.addTextChangedListener(new CashTallyWatcher(this, coin50Label, coin50Count, coin50Total));
        coin25Count.addTextChangedListener(new CashTallyWatcher(this, coin25Label, coin25Count, coin25Total));
        coin20Count.addTextChangedListener(new CashTallyWatcher(this, coin20Label, coin20Count, coin20Total));
        coin10Count.addTextChangedListener(new CashTallyWatcher(this, coin10Label, coin10Count, coin10Total));
        coin05Count.addTextChangedListener(new CashTallyWatcher(this, coin05Label, coin05Count, coin05Total));
        coin02Count.addTextChangedListener(new CashTallyWatcher(this, coin02Label, coin02Count, coin02Total));
        coin01Count.addTextChangedListener(new CashTallyWatcher(this, coin01Label, coin01Count, coin01Total));


        themeHelper.saveLastUsedActivity(this, -1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated cash menu appear.
        getMenuInflater().inflate(R.menu.cash_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Go back to MainActivity
                if (isTaskRoot()) {
                    Intent main = new Intent(this, MainActivity.class);
                    startActivity(main);
                } else onBackPressed();
                return true;
            case R.id.mnuHistory:
                try {
                    showHistoryDialog();
                    // The item click listener is set after showHistoryDialog because listView is
                    // only assigned inside that method.
                    listView.setOnItemClickListener(new ListItemClickListener(this, 0));
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    // Failures while opening history are only logged under the CashCal tag;
                    // control then breaks out and the method returns false.
                    Log.d("CashCal", ex.getMessage());
                } catch (Exception ex) {
                    Log.d("CashCal", ex.getMessage());
                }
                break;
        }
        // Only the home case reports the item as handled; history and unknown items return false.
        return false;
    }

    public final void showHistoryDialog() {
        mAlertBuilder = new AlertDialog.Builder(CashActivity.this);
        inflater = getLayoutInflater();

        // The list comes from numberHelper under the CASH_HISTORY key and is handed to the adapter
        // below.
        historyList = numberHelper.getHistory("CASH_HISTORY");

        view = inflater.inflate(R.layout.list_view, null);
        listView = view.findViewById(R.id.lv);
        View emptyView = view.findViewById(R.id.emptyList);
        // The emptyList view is shown in place of the list when the adapter has no entries.
        listView.setEmptyView(emptyView);

        historyAdapter = new HistoryAdapter(this, historyList, 0);
        listView.setAdapter(historyAdapter);
        mAlertBuilder.setView(view);
        // The delete button lives in the custom title view and is made visible here, while the
        // cancel button comes from the list layout.
        layout = themeHelper.createTitleView("Cash History");
        Button btnDelete = layout.findViewById(R.id.btnDelHis);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnDelete.setVisibility(View.VISIBLE);
        mAlertBuilder.setCustomTitle(layout);
        historyDialog = mAlertBuilder.create();

        // The two button listeners are attached after show. The dialog, list and adapter are
        // stored in public fields, where CashClickListener codes 1 and 2, holding this activity,
        // can reach them.
        historyDialog.show();
        btnCancel.setOnClickListener(new CashClickListener(this, 1));
        btnDelete.setOnClickListener(new CashClickListener(this, 2));
    }

    // Build the string that will be saved in History
    public final String buildSaveString() {
        // Produces a colon-separated record, or "" when there is no nonzero total, or "NoName"
        // when the payee field is empty.
        String totalNotesStr = totalNotes.getText().toString();
        String totalAmountStr = totalAmount.getText().toString();
        String output = "";
        try {
            // An empty total or exactly "0" skips the whole block, so nothing is built and "" is
            // returned.
            if (totalAmountStr != null && !totalAmountStr.isEmpty() && !totalAmountStr.equals("0")) {
                // "NoName" is returned as a marker string rather than a record, and the caller has
                // to tell it apart from real output.
                if (payeeName.getText().toString().isEmpty())
                    return "NoName";

                output += payeeName.getText().toString();
                if (!payDate.getText().toString().isEmpty())
                    output += ":" + payDate.getText().toString();

                // Every one of the nineteen rows is written, hidden ones included, as
                // label#count#total. For example, a "500" row with count "4" and total text "2000
                // INR " under suffix " INR " adds ":500#4#2000".
                for (int i = 0; i < countViewIds.length; i++) {
                    EditText currentCountEditText = findViewById(countViewIds[i]);
                    TextView currentLabelTextView = findViewById(noteViewIds[i]);
                    TextView currentOutputTextView = findViewById(totalViewIds[i]);
                    String currentCount = currentCountEditText.getText().toString();
                    String currentLabel = currentLabelTextView.getText().toString();
                    // The currency suffix is removed so only the number is stored.
                    String currentOutput = currentOutputTextView.getText().toString().replace(currencySuffix, "");

                    if (currentCount == null || currentCount.isEmpty()) {
                        // An empty count is written as "#0#0", so each row still takes up one
                        // segment.
                        output += ":" + currentLabel + "#0#0";
                    } else {
                        output += ":" + currentLabel + "#" + currentCount + "#" + currentOutput;
                    }
                }
                // The record always ends with the total note count and then the total amount, as
                // the last two segments.
                output += ":" + totalNotesStr;
                output += ":" + totalAmountStr;
                return output;
            }
        } catch (Exception e) {
        }
        // If any step throws, the exception is swallowed and whatever had been appended so far is
        // returned.
        return output;
    }

    // build the text that will be shared
    public final String buildShareText() {
        // Builds a readable multi-line summary with optional name and date lines, one line per
        // counted row, then the totals and the amount in words.
        String output = "";
        try {
            if (!payeeName.getText().toString().isEmpty())
                output += "Name: " + payeeName.getText().toString() + "\n";
            if (!payDate.getText().toString().isEmpty())
                output += "Date: " + payDate.getText().toString() + "\n";
            output += "--------------------------\n";
            output += "Currency denomination: \n";
            for (int i = 0; i < countViewIds.length; i++) {
                EditText currentCountEditText = findViewById(countViewIds[i]);
                TextView currentLabelTextView = findViewById(noteViewIds[i]);
                TextView currentOutputTextView = findViewById(totalViewIds[i]);
                String currentCount = currentCountEditText.getText().toString();
                String currentLabel = currentLabelTextView.getText().toString();
                String currentOutput = currentOutputTextView.getText().toString();
                // Only rows with a non-empty count and a total not equal to "0" are listed. Unlike
                // the saved record, totals here keep their currency suffix, for example "500 X 4 =
                // 2000 INR ".
                if (currentCount != null && !currentCount.isEmpty() && !currentOutput.equals("0"))
                    output += currentLabel + " X " + currentCount + " = " + currentOutput + "\n";
            }
            output += "--------------------------";
            // The total notes line is left out when that view is empty, but the amount and words
            // lines are always added.
            if (!totalNotes.getText().toString().isEmpty())
                output += "\nTotal Notes: " + totalNotes.getText().toString();
            output += "\nTotal Amount: " + totalAmount.getText().toString();
            output += "\nIn Words: " + amountInWords.getText().toString();
        } catch (Exception e) {
            // On any exception the message is logged and the partial text built so far is still
            // returned.
            Log.d("err", e.getLocalizedMessage());
        }
        return output;

    }

    //return the total amount on all notes
    public final double sumTotals() {
        // Adds the numeric value shown in every total view, hidden rows included. For example,
        // totals "2000 INR " and "300 INR " under suffix " INR " become 2000 and 300, giving
        // 2300.0.
        double sum = 0;
        for (int v : totalViewIds) {
            TextView currentTotalview = findViewById(v);
            String curNumStr = currentTotalview.getText().toString().replace(currencySuffix, "");
            // Each total must parse once the suffix is removed and normalizeInput has run;
            // Double.valueOf throws NumberFormatException otherwise, and this method has no
            // empty-to-zero fallback.
            double curNum = Double.valueOf(numberHelper.normalizeInput(curNumStr));
            sum += curNum;
        }
        return sum;
    }

    //return the total notes
    public final long sumCounts() {
        // Adds the counts typed in all nineteen count fields, with an empty field counting as
        // zero. For example, counts "3", "" and "2" sum to 5.
        long sum = 0;
        for (int v : countViewIds) {
            EditText currentCountEditText = findViewById(v);
            String curNumStr = currentCountEditText.getText().toString();
            if (curNumStr.isEmpty()) curNumStr = "0";
            // Long.parseLong throws on text that still isn't a whole number after normalizeInput,
            // so fractional or oversized counts fail here.
            long curNum = Long.parseLong(numberHelper.normalizeInput(curNumStr));
            sum += curNum;
        }
        return sum;
    }

    @Override
    public final void onPause() {
        // Close TextToSpeech engine when onPause() is called
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }
}
