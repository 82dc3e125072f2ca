/*
 * Shows one amount of a source currency converted into every currency in the stored list, and lets
 * the user share all results as text. onCreate takes the source code, amount and rates date from
 * the launching Intent and loads the list. recalculateRates then rewrites each row's value in
 * place, and setupAdapter binds the rows to the list view. recalculateRates needs findRateByName
 * to run first, while the list still holds raw rates, because its loop overwrites every row's
 * currency_value with a converted amount. The share menu later reads those converted values back.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ConverterRowAdapter;
import app.listeners.ListItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class ConverterMoreActivity extends AppCompatActivity {
    public FrameLayout adContainer;
    public AppSettingsHelper appSettings;
    public NumberHelper formatter;
    public String converterType;
    public String fromUnit;
    public String toUnit;
    public TextView fromUnitView;
    public TextView fromValueView;

    public ListView unitListView;
    public Spinner unitSpinner;
    public EditText fromValueInput;
    public ConverterRowAdapter currencyAdapter;

    /**
     * Scratch slot written by findRateByName, recalculateRates and the share menu alike; it holds
     * whichever row was touched last and carries nothing meaningful between calls.
     */
    public HashMap<String, String> currentRow;
    public ArrayList<HashMap<String, String>> currencies = new ArrayList<>();
    public UiHelper uiHelper;
    public String ratesAsOf;
    /**
     * Raw rate of the source currency, in the same units as each row's currency_value; set once
     * per recalculateRates call before any row is overwritten.
     */
    public Double fromRate;

    public String fromValueText;
    public boolean showAds;
    public String savedTheme;
    public Double fromAmount;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appSettings = new AppSettingsHelper(this);
        this.formatter = new NumberHelper(this);
        this.uiHelper = new UiHelper(this);
        this.savedTheme = this.appSettings.getThemeName();
        setTheme(this.appSettings.getThemeStyle());
        setContentView(R.layout.activity_converter_more);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.unitListView = findViewById(R.id.more_unit_lv);
        this.unitSpinner = findViewById(R.id.unit_code);
        this.fromValueInput = findViewById(R.id.from_unit_value);
        this.fromUnitView = findViewById(R.id.from_curr_code);
        this.fromValueView = findViewById(R.id.from_curr_value);
        this.uiHelper.setDigitsKeyListener(this.fromValueInput);
        Intent receivedIntent = getIntent();
        receivedIntent.getStringExtra("unit_category");
        receivedIntent.getIntExtra("unit_category_id", -1);
        receivedIntent.getIntExtra("from_unit_position", 0);
        this.fromUnit = receivedIntent.getStringExtra("from_unit");
        this.toUnit = receivedIntent.getStringExtra("to_unit");
        this.converterType = receivedIntent.getStringExtra("converter");
        this.ratesAsOf = receivedIntent.getStringExtra("rates_as_of");
        this.fromValueText = receivedIntent.getStringExtra("from_unit_value");
        try {
            setTitle("Currency Converter");
            // The source is shown as fixed text and the editable spinner and input are hidden,
            // because this screen only lists currency results.
            this.fromUnitView.setVisibility(View.VISIBLE);
            this.fromValueView.setVisibility(View.VISIBLE);
            this.unitSpinner.setVisibility(View.GONE);
            this.fromValueInput.setVisibility(View.GONE);
            // The displayed amount is the helper-formatted extra, and recalculateRates parses this
            // displayed text back through normalizeInput, so it must be set before that call.
            this.fromValueView.setText(this.formatter.formatResult(this.fromValueText));
            // The list must be loaded and the source code shown before recalculateRates, which
            // looks the source rate up by the text of fromUnitView.
            this.currencies = this.appSettings.loadCurrencyList(this);
            this.fromUnitView.setText(this.fromUnit);
            recalculateRates();
            setupAdapter();
            this.unitListView.setOnItemClickListener(new ListItemClickListener(this, 1));
        } catch (Exception th) {
            th.printStackTrace();
            Log.d("ConverterMoreActivity", th.getMessage());
        }
        // The banner view is built in code with the unit id from resources and placed in its
        // container before the helper uses the purchase flag to decide on loading it.
        this.showAds = AppSettingsHelper.isPurchased(this);
        this.adContainer = findViewById(R.id.ad_view_container);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.currency_ad_banner));
        this.adContainer.addView(this.adView);
        this.uiHelper.loadAdBanner(this.adView, this.adContainer, this.showAds);
    }

    public final void recalculateRates() {
        // Parsed outside the try, so an unparsable displayed amount throws out of this method to
        // its caller.
        this.fromAmount = Double.valueOf(this.formatter.normalizeInput(this.fromValueView.getText().toString()));
        try {
            // A code with no matching row gives null, Double.valueOf then throws, and the catch
            // leaves every row unconverted.
            this.fromRate = Double.valueOf(findRateByName(this.fromUnitView.getText().toString()));
            for (int counter = 0; counter < this.currencies.size(); counter++) {
                this.currentRow = this.currencies.get(counter);
                Double exchangeRate = Double.valueOf(this.currentRow.get("currency_value"));
                // Dividing by fromRate over the row rate equals amount times row rate over
                // fromRate: amount 10, source rate 1.0 and row rate 83.0 give 830.
                double converted = this.fromAmount.doubleValue() / (this.fromRate.doubleValue() / exchangeRate.doubleValue());
                // The row map is edited in place: rounded half-up to the formatter's decimal
                // places, trailing zeros stripped, then formatted. A failure partway leaves
                // earlier rows converted and later ones raw.
                this.currentRow.put("currency_value", this.formatter.formatNumber(new BigDecimal(String.valueOf(converted)).setScale(this.formatter.decimalPlaces, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue(), this.formatter.decimalPlaces));
                if (!this.currentRow.get("currency_name").equals(this.fromUnitView.getText().toString())) {
                    this.currencies.set(counter, this.currentRow);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares the code with the part of each currency_name before its dash, minus the one
     * character ahead of the dash; for "USD - US Dollar" the dash is at index 4, so the key is
     * "USD". Returns the raw currency_value of the first match, or null when none match; a name
     * with no dash makes substring throw.
     */
    public final String findRateByName(String code) {
        for (int i = 0; i < this.currencies.size(); i++) {
            this.currentRow = this.currencies.get(i);
            String name = this.currentRow.get("currency_name");
            if (code.equals(name.substring(0, name.indexOf("-") - 1))) {
                return this.currentRow.get("currency_value");
            }
        }
        return null;
    }

    public final void setupAdapter() {
        // Keys and view ids pair by position: currency_name fills unit_name and currency_value
        // fills unit_value.
        String[] functionOnlyName = new String[]{"currency_name", "currency_value"};
        int[] lvIds = new int[]{R.id.unit_name, R.id.unit_value};
        this.currencyAdapter = new ConverterRowAdapter(this, this, this.currencies, functionOnlyName, lvIds);
        // With an empty list no adapter is set, so the list view stays blank.
        if (!this.currencyAdapter.isEmpty()) {
            this.unitListView.setAdapter(this.currencyAdapter);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.convert_more_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnu_convert_more_share_all:
                this.appSettings.playButtonFeedback();
                try {
                    if (this.converterType.equals("unit")) {
                        // sharing is aborted for unit conversions
                        throw new NullPointerException();
                    }
                    // Builds one line per row, such as "10 USD = 830 EUR", from the raw amount
                    // text in the Intent rather than the formatted display. The rates date follows
                    // after a blank line when present.
                    String temp = "";
                    for (int i = 0; i < this.currencies.size(); i++) {
                        this.currentRow = this.currencies.get(i);
                        String curr_name = this.currentRow.get("currency_name");
                        curr_name = curr_name.substring(0, curr_name.indexOf("-") - 1);
                        temp = ((((temp + this.fromValueText + " ") + this.fromUnit) + " = ") + this.currentRow.get("currency_value")) + " " + curr_name + "\n";
                    }
                    if (this.ratesAsOf != null) {
                        temp += "\n" + this.ratesAsOf;
                    }
                    this.uiHelper.shareText(temp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            case android.R.id.home:
                this.appSettings.playButtonFeedback();
                onBackPressed();
                return true;
            default:
                return false;
        }
    }
}
