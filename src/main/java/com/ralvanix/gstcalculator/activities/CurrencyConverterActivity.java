/*
 * Runs a two-currency converter: an amount entered on an on-screen keypad is converted from one
 * currency to another, using rates held as text in the rate views. onCreate builds helpers and
 * views, resolves the default pair through readIntentDefaults, and checks how old the stored rates
 * are. Fresh rates are applied at once by loadCurrencies; stale ones start a RateLoadTask when
 * online. loadCurrencies fills the name, code and rate views and then calls calculateConversion,
 * which reads those same views back, so the views are the state shared by picking and converting.
 * Clicks and text changes go to CurrencyClickListener, AmountTextWatcher and similar objects, each
 * told apart by an integer code.
 */
package com.ralvanix.gstcalculator.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AmountTextWatcher;
import app.listeners.CurrencyClickListener;
import app.listeners.CurrencyItemClickListener;
import app.listeners.FocusClearListener;
import app.listeners.RateLoadTask;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CurrencyConverterActivity extends AppCompatActivity {

    public AppSettingsHelper prefs;

    public Button dotButton;

    public AlertDialog pickerDialog;
    public AlertDialog.Builder pickerDialogBuilder;
    public View pickerTitleView;
    public View pickerView;
    public LayoutInflater inflater;
    public EditText fromValueInput;
    public EditText toValueInput;
    public EditText secondaryInput;
    public ListView currencyListView;
    public SimpleAdapter currencyAdapter;
    /**
     * Rows are maps with a currency_name key holding "CODE - Name" and a currency_value key.
     * loadCurrencies fills them from stored settings, and the picker shows them.
     */
    public ArrayList currencyList = new ArrayList<>();
    public String updatedDate;
    public ImageButton copyButton;
    public ImageButton shareButton;
    public TextView fromCurrencyName;
    public TextView fromCurrencyCode;
    public TextView fromCurrencyRate;
    public EditText searchInput;
    public ImageButton swapButton;
    public TextView toCurrencyName;
    public TextView toCurrencyCode;
    public TextView toCurrencyRate;
    public TextView exchangeRateView;
    public String selectedCurrency;
    public Button moreConversionButton;
    /**
     * Eleven keypad buttons, ten digits plus the double zero, all given one shared listener in
     * onCreate.
     */
    public final int[] digitButtonIds = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine, R.id.double_zero};

    public CurrencyConverterActivity() {
        new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public String updatedTimeText;
    public Double fromAmount;
    public Double toRate;
    public Double toAmount;
    public Double fromRate;
    public Double exchangeRate;
    public String defaultToCode;
    public ProgressDialog loadingDialog;
    public String pendingCode;
    public TextView ratesAsOfView;
    public long lastUpdatedMillis;
    public TextView toCurrencyValue;
    public String defaultFromCode;
    public UiHelper uiHelper;
    /**
     * Amount placed in the input when nothing was kept from before; loadCurrencies replaces it
     * with the last saved amount when one exists.
     */
    public String defaultAmount = "1";
    public String pickedCurrency;
    public boolean restoreLastValue;
    public String pickedCurrencyName;
    public final ArrayList filteredCurrencies = new ArrayList<>();
    public String requestingActivity;
    public boolean showAds;
    public FrameLayout adContainer;
    public AdView adView;
    public int accentColor;
    public NumberHelper formatter;

    /**
     * Stores the current pair's names, codes and rate texts under the keys that loadCurrencies and
     * readIntentDefaults read back, so the pair survives a restart. Rates are saved as the shown
     * text, not as numbers.
     */
    public static void saveDefaults(CurrencyConverterActivity activity) {
        AppSettingsHelper.saveString(activity, "CURRENCY_DEF_FROM", activity.fromCurrencyName.getText().toString());
        AppSettingsHelper.saveString(activity, "CURRENCY_DEF_FROM_CODE", activity.fromCurrencyCode.getText().toString());
        AppSettingsHelper.saveString(activity, "CURRENCY_DEF_TO", activity.toCurrencyName.getText().toString());
        AppSettingsHelper.saveString(activity, "CURRENCY_DEF_TO_CODE", activity.toCurrencyCode.getText().toString());
        AppSettingsHelper.saveString(activity, "CURRENCY_DEF_FROM_RATE", activity.fromCurrencyRate.getText().toString());
        AppSettingsHelper.saveString(activity, "CURRENCY_DEF_TO_RATE", activity.toCurrencyRate.getText().toString());
    }

    /**
     * Codes 10 and 11 tell the shared click listener which name view was tapped; code 1 marks the
     * watcher on the amount field.
     */
    public final void setupListeners() {
        this.fromCurrencyName.setOnClickListener(new CurrencyClickListener(this, 10));
        this.toCurrencyName.setOnClickListener(new CurrencyClickListener(this, 11));
        this.fromValueInput.addTextChangedListener(new AmountTextWatcher(this, 1));
        this.uiHelper.setCopyOnLongClick(this.toCurrencyValue);
    }


    /**
     * Builds and shows a fresh picker dialog on every call, replacing the fields that held the
     * previous one. The three views passed in go to the item listener, so one dialog serves both
     * the from side and the to side.
     */
    public final void showCurrencyPicker(TextView nameView, TextView codeView, TextView rateView) {

        inflater = getLayoutInflater();

        pickerDialogBuilder = new AlertDialog.Builder(this);


        pickerView = inflater.inflate(R.layout.list_view_currenciy, null);


        currencyListView = pickerView.findViewById(R.id.currencyListView);


        searchInput = pickerView.findViewById(R.id.inputSearch);

        // The adapter wraps currencyList itself, so it shows whatever loadCurrencies last loaded;
        // text filtering is enabled for the search watcher below.
        currencyAdapter = new SimpleAdapter(this, this.currencyList,
                R.layout.currency_list_view_row, new String[]{"currency_name", "currency_value"},
                new int[]{R.id.currency_name, R.id.currency_value});
        currencyListView.setAdapter(currencyAdapter);
        currencyListView.setTextFilterEnabled(true);

        pickerDialogBuilder.setView(pickerView);
        String titleText = getString(R.string.pickup_curr);


        View titleView = getLayoutInflater().inflate(R.layout.custom_title, null);
        // accentColor is used here as a color resource id.
        titleView.setBackgroundColor(getResources().getColor(accentColor));
        TextView title = titleView.findViewById(R.id.dialogTitle);
        title.setText(titleText);
        pickerTitleView = titleView;

        pickerDialogBuilder.setCustomTitle(pickerTitleView);


        pickerDialog = pickerDialogBuilder.create();
        pickerDialog.show();

        currencyListView.setOnItemClickListener(new CurrencyItemClickListener(this, nameView, codeView, rateView));


        pickerView.findViewById(R.id.btnCancel).setOnClickListener(new CurrencyClickListener(this, 0));



        // Code 0 marks this watcher as the search one, unlike code 1 on the amount field.
        searchInput.addTextChangedListener(new AmountTextWatcher(this, 0));

        // Replaces the code 5 listener that onCreate put on the result view, since a view keeps
        // only its last click listener.
        this.toCurrencyValue.setOnClickListener(new CurrencyClickListener(this, 1));
    }


    /**
     * Reads the currency list first, then fills both sides. Unless the caller is
     * UnitConverterFavListActivity, the pair comes from the saved defaults and the amount from the
     * last kept input. Otherwise the pair is found by matching the default codes against the list.
     */
    public final void loadCurrencies() {

        this.currencyList = this.prefs.loadCurrencyList(this);
        if (this.requestingActivity == null || !this.requestingActivity.equals("UnitConverterFavListActivity")) {
            this.fromCurrencyName.setText(this.prefs.getSavedString(this, "CURRENCY_DEF_FROM"));
            this.fromCurrencyCode.setText(this.prefs.getSavedString(this, "CURRENCY_DEF_FROM_CODE"));
            this.fromCurrencyRate.setText(this.prefs.getSavedString(this, "CURRENCY_DEF_FROM_RATE"));
            this.toCurrencyName.setText(this.prefs.getSavedString(this, "CURRENCY_DEF_TO"));
            this.toCurrencyCode.setText(this.prefs.getSavedString(this, "CURRENCY_DEF_TO_CODE"));
            this.toCurrencyRate.setText(this.prefs.getSavedString(this, "CURRENCY_DEF_TO_RATE"));
            if (!this.prefs.getLastInput(this, "last_curr_from_value").isEmpty()) {
                this.defaultAmount = this.prefs.getLastInput(this, "last_curr_from_value");
                this.fromValueInput.setText(this.defaultAmount);
            } else {
                // Clearing and then appending leaves the cursor after the default amount.
                this.fromValueInput.setText("");
                this.fromValueInput.append(this.defaultAmount);
            }
        } else {
            for (Map currencyRow : (ArrayList<Map>) this.currencyList) {
                String name_value = (String) currencyRow.get("currency_name");
                String currency_value = (String) currencyRow.get("currency_value");

                // For "USD - US Dollar" the code is "USD" and the name is " US Dollar", leading
                // space kept; a row without a dash makes substring throw.
                String currencyCode = name_value.substring(0, name_value.indexOf("-")).trim();
                String currencyName = name_value.substring(name_value.indexOf("-") + 1);

                // A code that matches no row leaves that side's views as they were.
                if(this.defaultFromCode.equals(currencyCode)){
                    // BTC rows show a fixed name instead of the one parsed from the list.
                    if (currencyCode.equals("BTC")) {
                        this.fromCurrencyName.setText("Bitcoin");
                    }else {
                        this.fromCurrencyName.setText(currencyName);
                    }

                    this.fromCurrencyCode.setText(currencyCode);
                    this.fromCurrencyRate.setText(currency_value);
                }

                if(this.defaultToCode.equals(currencyCode)){
                    if (currencyCode.equals("BTC")) {
                        this.toCurrencyName.setText("Bitcoin");
                    }else {
                        this.toCurrencyName.setText(currencyName);
                    }
                    this.toCurrencyCode.setText(currencyCode);
                    this.toCurrencyRate.setText(currency_value);
                }
            }
            this.fromValueInput.setText("");
            this.fromValueInput.append(this.defaultAmount);
        }



        // append adds the stored date to the text the view already has.
        this.ratesAsOfView.append(this.prefs.getSavedString(this, "CURRENCY_RATE_AS_OF"));
        // Runs last because the conversion reads the rates and the amount back from the views
        // filled above.
        calculateConversion();
    }

    /**
     * Takes the pair and the caller from the Intent. Only when no to code arrives are both codes
     * replaced: by the saved default codes if both are non-empty, else by USD and INR. In that
     * case a from code given alone is overridden too. Any exception is ignored, keeping what was
     * set so far.
     */
    public final void readIntentDefaults() {
        try {
            Intent callIntent = getIntent();
            defaultFromCode = callIntent.getStringExtra("default_from_unit");
            defaultToCode = callIntent.getStringExtra("default_to_unit");
            requestingActivity = callIntent.getStringExtra("req_from_activity");
            if (defaultToCode == null || defaultToCode.isEmpty()) {
                String defFrom = prefs.getSavedString(this, "CURRENCY_DEF_FROM_CODE");
                String defTo = prefs.getSavedString(this, "CURRENCY_DEF_TO_CODE");
                if (defFrom == null || defTo == null || defFrom.isEmpty() || defTo.isEmpty()) {
                    defaultFromCode = "USD";
                    defaultToCode = "INR";
                    return;
                }
                defaultFromCode = defFrom;
                defaultToCode = defTo;
            }
        } catch (Exception ignore) {
        }
    }



    /**
     * Rates are amounts of each currency per common base, so the pair rate is toRate / fromRate:
     * with USD at 1 and INR at 83, 5 USD gives a rate of 83 and a result of 415. BTC results get 9
     * decimal places, others 3. A parse failure, such as an empty amount, is caught and the last
     * result stays shown. A zero from rate gives Infinity, not an exception.
     */
    public final void calculateConversion() {
        try {
            fromRate = Double.valueOf(formatter.normalizeInput(fromCurrencyRate.getText().toString()));
            toRate = Double.valueOf(formatter.normalizeInput(toCurrencyRate.getText().toString()));
            fromAmount = Double.valueOf(formatter.normalizeInput(fromValueInput.getText().toString()));
            exchangeRate = toRate / fromRate;
            toAmount = exchangeRate * fromAmount;
            if (toCurrencyCode.getText().toString().equals("BTC")) {
                toCurrencyValue.setText(formatter.formatDouble(toAmount, 9));
                exchangeRateView.setText("1 " + fromCurrencyCode.getText().toString() + " = " + formatter.formatDouble(exchangeRate, 9) + " " + toCurrencyCode.getText().toString());
            } else {
                toCurrencyValue.setText(formatter.formatDouble(toAmount, 3));
                exchangeRateView.setText("1 " + fromCurrencyCode.getText().toString() + " = " + formatter.formatDouble(exchangeRate, 3) + " " + toCurrencyCode.getText().toString());
            }
            // The amount is kept for the next launch only when the keep-last-input setting is on.
            if (this.restoreLastValue) {
                prefs.saveLastInput(this, "last_curr_from_value", this.fromValueInput.getText().toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the field text through normalizeInput, as the conversion does. An
     * empty field throws NumberFormatException to the caller.
     */
    public final String buildShareText() {
        Double amount = Double.valueOf(formatter.normalizeInput(this.fromValueInput.getText().toString()));
        // Formats in the device locale with at most five fraction digits, so 1234.5 becomes
        // "1,234.5" in a US locale; the result side is copied exactly as displayed.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(5);
        return numberFormat.format(amount) + " " + this.fromCurrencyCode.getText().toString() + " = "
                + this.toCurrencyValue.getText().toString() + " " + this.toCurrencyCode.getText().toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.prefs = new AppSettingsHelper(CurrencyConverterActivity.this);

        formatter = new NumberHelper(CurrencyConverterActivity.this);
        uiHelper = new UiHelper(CurrencyConverterActivity.this);
        AppSettingsHelper settings = new AppSettingsHelper(this);
        Integer.parseInt(settings.preferences.getString("decimal_places", "4"));
        PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(this.prefs.getThemeStyle());
        setContentView(R.layout.activity_currency_converter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // Color later used for the picker dialog's title bar.
        this.accentColor = this.prefs.getOperatorColor();

        // Read once here; it governs both the saving in calculateConversion and the restore
        // further down.
        this.restoreLastValue = this.prefs.isKeepLastInputEnabled();


        fromCurrencyName = findViewById(R.id.from_currency_txt);
        fromCurrencyCode = findViewById(R.id.from_currency_code);
        fromCurrencyRate = findViewById(R.id.from_currency_rate);
        fromValueInput = findViewById(R.id.from_currency_value);

        toCurrencyName = findViewById(R.id.to_currency_txt);
        toCurrencyCode = findViewById(R.id.to_currency_code);
        toCurrencyRate = findViewById(R.id.to_currency_rate);
        toCurrencyValue = findViewById(R.id.to_currency_value);
        exchangeRateView = findViewById(R.id.exchage_rate);

        ratesAsOfView = findViewById(R.id.rates_as_of);
        moreConversionButton = findViewById(R.id.more_conversion);

        copyButton = findViewById(R.id.copy_result);
        shareButton = findViewById(R.id.share_result);
        swapButton = findViewById(R.id.swap);
        dotButton = findViewById(R.id.dot);
        uiHelper.setCommaButtonLabel((Button) findViewById(R.id.dot));
        uiHelper.setDigitsKeyListener(fromValueInput);

        prefs.loadFavConvertList(this);
        updatedDate = prefs.getSavedString(this, "CURRENCY_UPDATED_DATE");
        prefs.getSavedString(this, "CURRENCY_UPDATED_HOUR");
        // Time of the last fetch in milliseconds, stored as text; it decides whether the stored
        // rates count as fresh.
        updatedTimeText = prefs.getSavedString(this, "CURRENCY_UPDATED_TIME_IN_MILLIS");
        // Must run before the rates are applied, because loadCurrencies matches the list against
        // the codes set here.
        readIntentDefaults();

        // minutes since the rates were last fetched, -1 if unknown
        long calc_time = -1;
        // Whole minutes since the last fetch: a stored time 90 minutes back gives 90 and a
        // refetch, 30 gives 30 and the cache, and 59.9 minutes truncates to 59. A missing or
        // unreadable value is logged and the age stays at -1.
        try {
            if (!updatedTimeText.isEmpty()) {
                lastUpdatedMillis = Long.parseLong(updatedTimeText);
            } else {
                lastUpdatedMillis = -1;
            }
            long currentTimeMillis = new Date().getTime();
            if (lastUpdatedMillis != -1L) {
                calc_time = (currentTimeMillis - lastUpdatedMillis) / (1000L * 60L);
            }
        } catch (Exception e) {
            Log.d("CurrencyConverter", "ParseError: " + e.getMessage());
        }

        // Refetch when the age is unknown (-1) or negative, or over 60 minutes. Otherwise the
        // cached rates are used.
        if (calc_time < 0 || calc_time > 60) {

            String network_url;
            ConnectivityManager connectivity_manager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo active_info = connectivity_manager.getActiveNetworkInfo();

            // Fetches only with a connected network; the URL is the saved rates address, or a
            // built-in one, followed by the API key string. This branch does not call
            // loadCurrencies itself.
            if (active_info != null && active_info.isConnected()) {
                network_url = PreferenceManager.getDefaultSharedPreferences(this).getString("currency_rates_url", "https://rates.example/curr_rates1.php?api_key=")+getResources().getString(R.string.curr_api_key);
                String[] jsonUrls = new String[]{network_url};
                (new RateLoadTask(this, 0)).execute(jsonUrls);
            }else if (updatedDate.equals("")) {
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }else{
                loadCurrencies();
            }
        }else{
            loadCurrencies();
        }

        // The length limit applies only when the dot is the decimal separator.
        if(!prefs.usesCommaDecimal()){
            fromValueInput.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_amount_length)));

        }

        showAds = AppSettingsHelper.isPurchased(this);
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.currency_ad_banner));
        adContainer.addView(adView);
        uiHelper.loadAdBanner(adView,adContainer, showAds);

        // The system keyboard stays hidden because input comes from the on-screen keypad.
        this.fromValueInput.setShowSoftInputOnFocus(false);
        uiHelper.moveCursorToEnd(this.fromValueInput);
        uiHelper.moveCursorToEnd(this.fromValueInput);

        // One listener with code 7 serves every digit button, so it can tell them apart only by
        // the clicked view.
        CurrencyClickListener digitClickListener = new CurrencyClickListener(this, 7);
        for (int id : digitButtonIds) {
            findViewById(id).setOnClickListener(digitClickListener);
        }

        // Codes 8 and 9 serve the dot and back keys; a long press on back goes to
        // FocusClearListener instead.
        findViewById(R.id.dot).setOnClickListener(new CurrencyClickListener(this, 8));
        findViewById(R.id.back).setOnClickListener(new CurrencyClickListener(this, 9));
        findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(0, this));
        swapButton.setOnClickListener(new CurrencyClickListener(this, 2));
        copyButton.setOnClickListener(new CurrencyClickListener(this, 3));
        shareButton.setOnClickListener(new CurrencyClickListener(this, 4));

        // The kept amount is set before setupListeners attaches the amount watcher, so setting it
        // here does not pass through that watcher.
        try {
            if (this.restoreLastValue) {

                this.fromValueInput.setText(this.prefs.getLastInput(this, "last_curr_from_value"));
            }
            setupListeners();
            toCurrencyValue.setOnClickListener(new CurrencyClickListener(this, 5));
            // Code 6 routes the more-conversions button through the shared click listener.
            this.moreConversionButton.setOnClickListener(new CurrencyClickListener(this, 6));

        } catch (Exception ex) {
            Log.d("CurrencyConverter", ex.getMessage());
        }


        this.prefs.saveLastUsedActivity(this, -1);
    }



    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Feedback plays for every menu item, including ones this method does not handle.
        this.prefs.playButtonFeedback();
        switch (item.getItemId()) {
            case android.R.id.home: {
                // When this screen is the only one in its task, going up starts MainActivity
                // rather than only leaving this screen.
                if (isTaskRoot()) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    onBackPressed();
                }
                return true;
            }

            default:
                return false;
        }
    }
}
