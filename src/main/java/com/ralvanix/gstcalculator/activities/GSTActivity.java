/*
 * A tax calculator screen takes an amount typed on its own keypad and, when a rate button is
 * pressed, either adds tax to it or extracts tax already inside it. It shows the tax and the total
 * and, in GST mode, the two equal halves. The tax mode string read in onCreate picks the title,
 * the rate defaults in loadRates, the result labels written by calculate and the wording of the
 * dialogs. Button clicks go to listener objects that receive this activity and use its public
 * fields and methods, such as calculate, highLightButton, resetCalculator and showTotal. When
 * keeping last input is on, calculate and resetCalculator store the visible texts through
 * saveLastState under the keys onCreate reads back.
 */
package com.ralvanix.gstcalculator.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.HistoryAdapter;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.listeners.AmountTextWatcher;
import app.listeners.CessDialogClickListener;
import app.listeners.DialogClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.FocusClearListener;
import app.listeners.GstClickListener;
import app.listeners.GstHistoryLongClickListener;
import app.listeners.ListItemClickListener;
import app.listeners.RateToggleListener;
import app.listeners.SaveOrNoteClickListener;
import app.listeners.TaxDialogClickListener;

public class GSTActivity extends AppCompatActivity {

    public AdView adView;
    /**
     * Tax mode: "Sales Tax" and "VAT" are matched exactly; any other value takes the GST branches,
     * which split the tax into CGST and SGST halves.
     */
    public String themeName, taxType;
    /**
     * equalsColor is picked from the theme in onCreate; highLightButton uses it to mark the
     * pressed rate button, while the other rate buttons get getThemeColor.
     */
    public int titleBackgroundColor, equalsColor, selectedItemId;
    /**
     * When rememberLastValues is true, every calculation and reset writes the screen texts to
     * storage, and onCreate restores them.
     */
    public boolean rememberLastValues, showAds;
    public AppSettingsHelper prefs;
    public TextView cgstLabel, sgstLabel, gstLabel, totalLabel, cgstValue, sgstValue, gstValue, totalValue;
    public ImageButton numberToWordButton;
    public EditText amountInput;
    public DialogClickListener optionsHandler;
    public AlertDialog historyDialog, settingsDialog;
    public NumberHelper calculatorHelper;
    /**
     * calculate sets percentRate to the rate without its sign, so a -18% press leaves 18.0 here.
     */
    public Double lastAmount, percentRate;
    /**
     * percentFormat formats only the percentages inside labels; amounts go through
     * calculatorHelper.formatDouble with two decimals.
     */
    public DecimalFormat percentFormat;
    public AlertDialog.Builder dialogBuilder, settingsDialogBuilder;
    public View dialogView;
    public LayoutInflater inflater;
    public ArrayList<String> historyList;
    public ArrayList<String> entries = new ArrayList<>();
    public HistoryAdapter historyAdapter;
    public ListView historyListView;
    public View dialogTitleView;
    public Button cessPerButton;
    public SwitchMaterial rateSwitch1, rateSwitch2, rateSwitch3, rateSwitch4, rateSwitch5;
    public final String logTag = GSTActivity.class.getSimpleName();
    public final int[] numberButtonIds = {R.id.zero, R.id.double_zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};
    public final int[] operatorButtonIds = {R.id.add, R.id.sub, R.id.mul, R.id.div, R.id.dot};
    /**
     * The positive buttons come first, then the negative ones; highLightButton and resetCalculator
     * recolour all ten.
     */
    public final int[] percentButtonIds = {R.id.per3, R.id.per5, R.id.per12, R.id.per18, R.id.per28,
            R.id.neg_per3, R.id.neg_per5, R.id.neg_per12, R.id.neg_per18, R.id.neg_per28};
    /**
     * Index i here and in negativeRateIds takes rates[i] from loadRates, so the slot order must
     * match the rate keys 1 to 5.
     */
    public final int[] positiveRateIds = {R.id.per3, R.id.per5, R.id.per12, R.id.per18, R.id.per28};
    public final int[] negativeRateIds = {R.id.neg_per3, R.id.neg_per5, R.id.neg_per12, R.id.neg_per18, R.id.neg_per28};
    public int defaultButtonColor;
    public FrameLayout adContainer;
    public UiHelper viewHelper;

    /**
     * Returns five rate strings in slot order. Each is read from the "fc_user_saved_prefs" store
     * under a per-mode key, with a default used when that key was never saved. taxType must be set
     * first; a null taxType throws at the first equals.
     */
    public final String[] loadRates() {
        String[] rates = new String[5];
        // A local helper, so the screen's own helper keeps reading the default store.
        AppSettingsHelper prefs = new AppSettingsHelper(this);
        if (taxType.equals("Sales Tax")) {
            // This replaces the local helper's preferences field; the screen's helper is unchanged.
            prefs.preferences = prefs.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
            rates[0] = prefs.preferences.getString("sales_tax_rate1", "3");
            rates[1] = prefs.preferences.getString("sales_tax_rate2", "5");
            rates[2] = prefs.preferences.getString("sales_tax_rate3", "12");
            rates[3] = prefs.preferences.getString("sales_tax_rate4", "18");
            rates[4] = prefs.preferences.getString("sales_tax_rate5", "28");
        } else if (taxType.equals("VAT")) {
            // VAT defaults depend on the device language
            String language = Locale.getDefault().getLanguage();
            prefs.preferences = prefs.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
            // Only the defaults vary with language; the keys stay the same, so once a VAT rate is
            // saved it is used for every language.
            if (language.equals("es")) {
                rates[0] = prefs.preferences.getString("vat_rate1", "4");
                rates[1] = prefs.preferences.getString("vat_rate2", "6");
                rates[2] = prefs.preferences.getString("vat_rate3", "10");
                rates[3] = prefs.preferences.getString("vat_rate4", "13");
                rates[4] = prefs.preferences.getString("vat_rate5", "21");
            } else if (language.equals("fr")) {
                rates[0] = prefs.preferences.getString("vat_rate1", "2.1");
                rates[1] = prefs.preferences.getString("vat_rate2", "5.5");
                rates[2] = prefs.preferences.getString("vat_rate3", "8.5");
                rates[3] = prefs.preferences.getString("vat_rate4", "10");
                rates[4] = prefs.preferences.getString("vat_rate5", "20");
            } else {
                rates[0] = prefs.preferences.getString("vat_rate1", "5");
                rates[1] = prefs.preferences.getString("vat_rate2", "10");
                rates[2] = prefs.preferences.getString("vat_rate3", "19");
                rates[3] = prefs.preferences.getString("vat_rate4", "20");
                rates[4] = prefs.preferences.getString("vat_rate5", "30");
            }
        } else {
            // GST reads the same store through a plain local instead of the helper's field; any
            // tax mode other than the two above lands here.
            SharedPreferences savedPrefs = prefs.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
            rates[0] = savedPrefs.getString("gst_rate1", "3");
            rates[1] = savedPrefs.getString("gst_rate2", "5");
            rates[2] = savedPrefs.getString("gst_rate3", "12");
            rates[3] = savedPrefs.getString("gst_rate4", "18");
            rates[4] = savedPrefs.getString("gst_rate5", "28");
        }
        return rates;
    }

    /**
     * Parses the amount, computes the tax for the given rate and writes the labels and values; a
     * positive rate adds tax, while zero or a negative rate extracts it. If the amount cannot be
     * parsed, such as an empty string or "5+3", Double.valueOf throws before any view changes. The
     * exception is only printed, so the screen keeps its previous result.
     */
    public final void calculate(String amount, Double percent) {
        try {
            Double calculatedTax, halfTax, totalAmount;
            String sign;
            Double amountValue = Double.valueOf(amount);

            if (percent > 0) {
                // Adding tax: an amount of 100 at 18 gives tax 18, halves of 9 each and a total of
                // 118.
                calculatedTax = (amountValue * percent) / 100;
                halfTax = calculatedTax / 2;
                totalAmount = amountValue + calculatedTax;
                sign = "+";
            } else {
                // Negative rate: extract the tax already included in the amount
                percent = percent * -1.0;
                // Reverse calculation: an amount of 118 at -18 flips the rate to 18, the pre-tax
                // base is 100/118 * 118 = 100, so the tax is 18, the halves 9 and the total 100. A
                // rate of 0 also lands here and yields zero tax with a minus sign.
                calculatedTax = amountValue - ((100 / (percent + 100)) * amountValue);
                halfTax = calculatedTax / 2;
                totalAmount = amountValue - calculatedTax;
                sign = "-";
            }

            // Sizes are set on every run that parses, which puts back the small size on the CGST
            // row that showTotal may have enlarged.
            applySmallFont(cgstLabel);
            applySmallFont(cgstValue);
            applySmallFont(sgstLabel);
            applySmallFont(sgstValue);
            applyRateFont(gstLabel);
            applyBigFont(gstValue);

            // The total label shows which direction was used: excluding tax after extraction,
            // including tax after addition.
            if (sign.equals("-")) {
                totalLabel.setText(getString(R.string.total_exclu_tax));
            } else {
                totalLabel.setText(getString(R.string.total_incl_tax));
            }

            // Sales Tax and VAT show a single tax line and blank the CGST and SGST labels; their
            // value views are not written here.
            if (taxType.equals("Sales Tax")) {
                cgstLabel.setText("");
                sgstLabel.setText("");
                gstLabel.setText(getString(R.string.tax) + "(" + percentFormat.format(percent) + "%)");
                gstValue.setText(sign + calculatorHelper.formatDouble(calculatedTax, 2));
                totalValue.setText(calculatorHelper.formatDouble(totalAmount, 2));
            } else if (taxType.equals("VAT")) {
                cgstLabel.setText("");
                sgstLabel.setText("");
                gstLabel.setText("VAT" + "(" + percentFormat.format(percent) + "%)");
                gstValue.setText(sign + calculatorHelper.formatDouble(calculatedTax, 2));
                totalValue.setText(calculatorHelper.formatDouble(totalAmount, 2));
            } else {
                // GST also shows each half at half the rate, so 18% gives CGST(9%) and SGST(9%) of
                // 9 each on an amount of 100.
                gstLabel.setText(getString(R.string.gst) + "(" + percentFormat.format(percent) + "%)");
                cgstLabel.setText(getString(R.string.cgst) + "(" + percentFormat.format(percent / 2) + "%)");
                sgstLabel.setText(getString(R.string.sgst) + "(" + percentFormat.format(percent / 2) + "%)");
                gstValue.setText(sign + calculatorHelper.formatDouble(calculatedTax, 2));
                cgstValue.setText(calculatorHelper.formatDouble(halfTax, 2));
                sgstValue.setText(calculatorHelper.formatDouble(halfTax, 2));
                totalValue.setText(calculatorHelper.formatDouble(totalAmount, 2));
            }

            // Saving comes before clearLocaleLabels, so for French or Spanish the stored CGST and
            // SGST texts still hold values; onCreate blanks them again after restoring.
            if (rememberLastValues) {
                saveLastState();
            }

            percentRate = percent;
            // The number-to-word button appears only after a calculation that parses; clearResults
            // and resetCalculator hide it.
            numberToWordButton.setVisibility(View.VISIBLE);
            clearLocaleLabels();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * getDimension returns a size already scaled to pixels, so it is applied in PX units; SP units
     * here would scale it a second time.
     */
    public final void applyBigFont(TextView textView) {
        Resources res = getResources();
        float textSize = res.getDimension(R.dimen.font_gst_big);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Medium size for the rate label, with the same pixel handling as applyBigFont.
     */
    public final void applyRateFont(TextView textView) {
        Resources res = getResources();
        float textSize = res.getDimension(R.dimen.gst_rate_font_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public final void applySmallFont(TextView textView) {
        Resources res = getResources();
        float textSize = res.getDimension(R.dimen.font_gst_small);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    // Initialization

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helpers must exist before setTheme, because the theme style comes from saved
        // settings.
        prefs = new AppSettingsHelper(this);
        calculatorHelper = new NumberHelper(this);
        viewHelper = new UiHelper(this);

        // setTheme runs before setContentView so the inflated layout picks up the saved theme.
        setTheme(prefs.getThemeStyle());
        setContentView(R.layout.activity_gst);

        // The up arrow arrives as the home item in onOptionsItemSelected, which starts
        // MainActivity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With comma decimals on, percentages use the helper's locale number format and its
        // decimal separator; otherwise "0.#" keeps at most one decimal, so 2.5 stays 2.5 and 18.0
        // shows as 18.
        if (prefs.usesCommaDecimal()) {
            percentFormat = new DecimalFormat("0.#");
            percentFormat = (DecimalFormat) NumberFormat.getInstance(calculatorHelper.getLocale());
        } else {
            percentFormat = new DecimalFormat("0.#");
        }

        rememberLastValues = prefs.isKeepLastInputEnabled();
        themeName = prefs.getThemeName();
        // Every dialog title built by createTitleView uses this colour.
        titleBackgroundColor = getResources().getColor(prefs.getOperatorColor());

        Resources res = getResources();

        // Unknown theme names fall back to the Indigo colour, the same rule getThemeColor follows.
        switch (prefs.getThemeName()) {
            case "Dark":
                equalsColor = res.getColor(R.color.colorOperatorDarkEquals);
                break;
            case "Blue":
                equalsColor = res.getColor(R.color.colorOperatorBlueEquals);
                break;
            case "Bermuda":
                equalsColor = res.getColor(R.color.colorOperatorBermudaEquals);
                break;
            default:
                equalsColor = res.getColor(R.color.colorOperatorIndigoEquals);
                break;
        }

        // Prepare tax type
        taxType = prefs.preferences.getString("tax_calculator", prefs.context.getString(R.string.default_tax_calculator));

        // The custom-rate button reads "Custom %" in Sales Tax and VAT modes and "Cess %"
        // otherwise.
        cessPerButton = findViewById(R.id.cess_per);

        if (taxType.equals("Sales Tax")) {
            getSupportActionBar().setTitle(getString(R.string.sales_tax_title));
            cessPerButton.setText(getString(R.string.custom) + " %");
        } else if (taxType.equals("VAT")) {
            getSupportActionBar().setTitle(getString(R.string.vat_calculator));
            cessPerButton.setText(getString(R.string.custom) + " %");
        } else {
            getSupportActionBar().setTitle(getString(R.string.gst_calculator));
            cessPerButton.setText(getString(R.string.cess) + " %");
        }

        // Adview
        showAds = prefs.isPurchased(this);
        // The banner is built in code and added to its container before the helper is called with
        // the flag read from isPurchased.
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.gst_ad_banner));
        adContainer.addView(adView);
        viewHelper.loadAdBanner(adView, adContainer, showAds);

        // Labels
        cgstLabel = findViewById(R.id.cgst_txt);
        sgstLabel = findViewById(R.id.sgst_txt);
        gstLabel = findViewById(R.id.gst_txt);
        totalLabel = findViewById(R.id.total_txt);
        amountInput = findViewById(R.id.amnt_screen);
        // Results
        cgstValue = findViewById(R.id.cgst);
        sgstValue = findViewById(R.id.sgst);
        gstValue = findViewById(R.id.gst);
        totalValue = findViewById(R.id.total);

        numberToWordButton = findViewById(R.id.number_to_word);

        // Both rows share the same rates, so a slot whose rate is "5" is labelled "+5%" in one row
        // and "-5%" in the other.
        String[] rates = loadRates();
        setRateButtonLabels(positiveRateIds, rates, "+");
        setRateButtonLabels(negativeRateIds, rates, "-");

        // The system keyboard stays hidden on focus; digits come only from the on-screen keypad
        // buttons wired below.
        amountInput.setShowSoftInputOnFocus(false);
        // Slots switched off in the rate settings hide both their add and their extract buttons.
        updateRateVisibility();

        Button dotBtn = findViewById(R.id.dot);
        viewHelper.setCommaButtonLabel(dotBtn);

        // Restores the texts saveLastState stored; the key strings here must stay identical to the
        // ones written there.
        if (rememberLastValues) {
            amountInput.setText(prefs.getLastInput(this, "last_init_amnt"));
            cgstLabel.setText(prefs.getLastInput(this, "last_cgst_lable"));
            cgstValue.setText(prefs.getLastInput(this, "last_cgst"));
            sgstLabel.setText(prefs.getLastInput(this, "last_sgst_lable"));
            sgstValue.setText(prefs.getLastInput(this, "last_sgst"));
            gstLabel.setText(prefs.getLastInput(this, "last_gst_lable"));
            gstValue.setText(prefs.getLastInput(this, "last_gst"));
            totalLabel.setText(prefs.getLastInput(this, "last_tot_lable"));
            totalValue.setText(prefs.getLastInput(this, "last_tot"));
        }

        // Each GstClickListener gets this activity and a code that tells the button groups apart;
        // codes 0 to 14 are already taken in this class.
        GstClickListener numberListener = new GstClickListener(this, 2);
        for (int id : numberButtonIds) {
            findViewById(id).setOnClickListener(numberListener);
        }

        GstClickListener operatorListener = new GstClickListener(this, 3);
        for (int id : operatorButtonIds) {
            findViewById(id).setOnClickListener(operatorListener);
        }

        findViewById(R.id.cess_per).setOnClickListener(new GstClickListener(this, 4));
        findViewById(R.id.equals).setOnClickListener(new GstClickListener(this, 5));

        GstClickListener percentListener = new GstClickListener(this, 6);
        for (int id : percentButtonIds) {
            findViewById(id).setOnClickListener(percentListener);
        }

        numberToWordButton.setOnClickListener(new GstClickListener(this, 7));
        // Each result value gets its own click code and a long-click handler from the helper.
        gstValue.setOnClickListener(new GstClickListener(this, 8));
        sgstValue.setOnClickListener(new GstClickListener(this, 9));
        cgstValue.setOnClickListener(new GstClickListener(this, 10));
        totalValue.setOnClickListener(new GstClickListener(this, 11));
        viewHelper.setCopyOnLongClick(sgstValue);
        viewHelper.setCopyOnLongClick(cgstValue);
        viewHelper.setCopyOnLongClick(gstValue);
        viewHelper.setCopyOnLongClick(totalValue);

        // Code 2 is also passed from this screen to FocusClearListener, DialogClickListener and
        // ListItemClickListener.
        amountInput.addTextChangedListener(new AmountTextWatcher(this, 2));

        prefs.playButtonFeedback();
        // The back button has two handlers: a click with code 13 and a long click handled by a
        // FocusClearListener.
        findViewById(R.id.back).setOnClickListener(new GstClickListener(this, 13));
        findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(2, this));
        findViewById(R.id.clear).setOnClickListener(new GstClickListener(this, 12));

        // This runs after the restore above, so under French or Spanish the restored CGST and SGST
        // texts are blanked again.
        clearLocaleLabels();
        prefs.saveLastUsedActivity(this, -1);
    }

    /**
     * MENU BAR
     **/

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gst_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Feedback plays for every menu item, including home.
        prefs.playButtonFeedback();
        selectedItemId = item.getItemId();
        dialogBuilder = new AlertDialog.Builder(GSTActivity.this);
        inflater = this.getLayoutInflater();

        // optionsHandler is created once and kept across later menu selections.
        if (optionsHandler == null) {
            optionsHandler = new DialogClickListener(2, this);
        }

        switch (selectedItemId) {

            // Home returns true at once; every other branch breaks, and the method then returns
            // false.
            case android.R.id.home:
                startActivity(new Intent(this, MainActivity.class));
                return true;

            case R.id.mnu_gst_history:
                // History entries are read fresh on each opening, so the list includes entries
                // saved since the last opening.
                historyList = calculatorHelper.getHistory("GST_HISTORY");
                dialogView = inflater.inflate(R.layout.list_view, null, false);
                historyListView = dialogView.findViewById(R.id.lv);
                View emptyView = dialogView.findViewById(R.id.emptyList);
                // With no entries the list shows the layout's empty view instead of a blank area.
                historyListView.setEmptyView(emptyView);
                historyListView.setDividerHeight(0);
                historyAdapter = new HistoryAdapter(this, historyList, 1);
                historyListView.setAdapter(historyAdapter);
                dialogBuilder.setView(dialogView);

                // The title joins the tax mode and the history caption, such as "VAT" followed by
                // the localized caption.
                dialogTitleView = createTitleView(taxType + " " + getString(R.string.calculation_history));

                ((Button) dialogTitleView.findViewById(R.id.btnDelHis)).setVisibility(View.VISIBLE);
                dialogBuilder.setCustomTitle(dialogTitleView);
                // setLayout is applied after show() so the full-width size is not replaced by the
                // dialog's default layout.
                historyDialog = dialogBuilder.create();
                historyDialog.show();

                android.view.Window window = historyDialog.getWindow();

                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                getSystemService(WINDOW_SERVICE);
                Display display = getWindowManager().getDefaultDisplay();
                // The metrics object is filled from the default display, so widthPixels is the
                // screen width and the history dialog spans it.
                display.getMetrics(displayMetrics);
                int dialogWidth = displayMetrics.widthPixels;
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);

                // Item clicks, long clicks, Cancel with code 0 and delete-history with code 1 are
                // wired after showing, on views owned by this dialog.
                historyListView.setOnItemClickListener(new ListItemClickListener(this, 2));
                historyListView.setOnItemLongClickListener(new GstHistoryLongClickListener(this));
                dialogView.findViewById(R.id.btnCancel).setOnClickListener(new GstClickListener(this, 0));
                ((Button) dialogTitleView.findViewById(R.id.btnDelHis)).setOnClickListener(new GstClickListener(this, 1));
                break;

            case R.id.mnu_gst_settings:

                // Sales Tax rows are prefixed with "Tax"; other modes use the mode name itself,
                // such as "VAT" or "GST".
                String rateName;
                if (taxType.equals("Sales Tax")) {
                    rateName = "Tax";
                } else {
                    rateName = taxType;
                }

                // Rates are reloaded on each opening, so the fields start from the current saved
                // values in slot order.
                String[] rates = loadRates();

                settingsDialogBuilder = new AlertDialog.Builder(GSTActivity.this);
                dialogView = inflater.inflate(R.layout.layout_gst_rates, null);

                // Textbox
                TextView titleTxt1 = dialogView.findViewById(R.id.gst_rate1_txt);
                TextView titleTxt2 = dialogView.findViewById(R.id.gst_rate2_txt);
                TextView titleTxt3 = dialogView.findViewById(R.id.gst_rate3_txt);
                TextView titleTxt4 = dialogView.findViewById(R.id.gst_rate4_txt);
                TextView titleTxt5 = dialogView.findViewById(R.id.gst_rate5_txt);
                // Switch
                rateSwitch1 = dialogView.findViewById(R.id.switch_rate1);
                rateSwitch2 = dialogView.findViewById(R.id.switch_rate2);
                rateSwitch3 = dialogView.findViewById(R.id.switch_rate3);
                rateSwitch4 = dialogView.findViewById(R.id.switch_rate4);
                rateSwitch5 = dialogView.findViewById(R.id.switch_rate5);
                // Buttons
                Button buttonSave = dialogView.findViewById(R.id.save_gst_rates);
                Button buttonCancel = dialogView.findViewById(R.id.cancel);
                titleTxt1.setText(rateName + " " + getString(R.string.rate1));
                titleTxt2.setText(rateName + " " + getString(R.string.rate2));
                titleTxt3.setText(rateName + " " + getString(R.string.rate3));
                titleTxt4.setText(rateName + " " + getString(R.string.rate4));
                titleTxt5.setText(rateName + " " + getString(R.string.rate5));
                EditText et1 = dialogView.findViewById(R.id.gst_rate1);
                EditText et2 = dialogView.findViewById(R.id.gst_rate2);
                EditText et3 = dialogView.findViewById(R.id.gst_rate3);
                EditText et4 = dialogView.findViewById(R.id.gst_rate4);
                EditText et5 = dialogView.findViewById(R.id.gst_rate5);
                et1.setText(rates[0]);
                et2.setText(rates[1]);
                et3.setText(rates[2]);
                et4.setText(rates[3]);
                et5.setText(rates[4]);

                // Only the first field gets its cursor moved to the end; all five get the helper's
                // digits key listener.
                viewHelper.moveCursorToEnd(et1);
                viewHelper.setDigitsKeyListener(et1);
                viewHelper.setDigitsKeyListener(et2);
                viewHelper.setDigitsKeyListener(et3);
                viewHelper.setDigitsKeyListener(et4);
                viewHelper.setDigitsKeyListener(et5);
                settingsDialogBuilder.setView(dialogView);

                dialogTitleView = createTitleView(getString(R.string.update) + " " + taxType + " " + getString(R.string.rates));
                settingsDialogBuilder.setCustomTitle(dialogTitleView);
                settingsDialog = settingsDialogBuilder.create();
                settingsDialog.show();
                android.view.Window confWindow = settingsDialog.getWindow();
                // This width comes from the helper, not from the full screen width used for
                // history.
                int settingsDialogWidth = viewHelper.getDialogWidth(this);
                confWindow.setLayout(settingsDialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);

                // Each switch and field start from the saved isRate flag: off means unchecked,
                // disabled and grey, and on means checked, enabled and drawn with the rounded
                // input background. The same flags drive updateRateVisibility on the keypad.
                if (!prefs.isPreferenceEnabled("isRate1")) {
                    rateSwitch1.setChecked(false);
                    et1.setEnabled(false);
                    et1.setBackgroundColor(Color.LTGRAY);
                } else {
                    rateSwitch1.setChecked(true);
                    et1.setEnabled(true);
                    et1.setBackground(getDrawable(R.drawable.rounded_text_input));
                }

                if (!prefs.isPreferenceEnabled("isRate2")) {
                    rateSwitch2.setChecked(false);
                    et2.setEnabled(false);
                    et2.setBackgroundColor(Color.LTGRAY);
                } else {
                    rateSwitch2.setChecked(true);
                    et2.setEnabled(true);
                    et2.setBackground(getDrawable(R.drawable.rounded_text_input));
                }

                if (!prefs.isPreferenceEnabled("isRate3")) {
                    rateSwitch3.setChecked(false);
                    et3.setEnabled(false);
                    et3.setBackgroundColor(Color.LTGRAY);
                } else {
                    rateSwitch3.setChecked(true);
                    et3.setEnabled(true);
                    et3.setBackground(getDrawable(R.drawable.rounded_text_input));
                }

                if (!prefs.isPreferenceEnabled("isRate4")) {
                    rateSwitch4.setChecked(false);
                    et4.setEnabled(false);
                    et4.setBackgroundColor(Color.LTGRAY);
                } else {
                    rateSwitch4.setChecked(true);
                    et4.setEnabled(true);
                    et4.setBackground(getDrawable(R.drawable.rounded_text_input));
                }

                if (!prefs.isPreferenceEnabled("isRate5")) {
                    rateSwitch5.setChecked(false);
                    et5.setEnabled(false);
                    et5.setBackgroundColor(Color.LTGRAY);
                } else {
                    et5.setEnabled(true);
                    rateSwitch5.setChecked(true);
                    et5.setBackground(getDrawable(R.drawable.rounded_text_input));
                }

                // Each toggle listener gets its field and the zero-based slot index, matching
                // rates[0] to rates[4].
                rateSwitch1.setOnClickListener(new RateToggleListener(this, et1, 0));
                rateSwitch2.setOnClickListener(new RateToggleListener(this, et2, 1));
                rateSwitch3.setOnClickListener(new RateToggleListener(this, et3, 2));
                rateSwitch4.setOnClickListener(new RateToggleListener(this, et4, 3));
                rateSwitch5.setOnClickListener(new RateToggleListener(this, et5, 4));
                // Save receives all five fields together; Cancel uses code 14.
                buttonSave.setOnClickListener(new SaveOrNoteClickListener(this, et1, et2, et3, et4, et5));
                buttonCancel.setOnClickListener(new GstClickListener(this, 14));
                break;

            case R.id.mnu_gst_share:
                // Nothing is shared while the amount field is empty; the result views are not
                // checked.
                if (amountInput.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.no_result_to_share), Toast.LENGTH_SHORT).show();
                } else {
                    String resultToShare = getString(R.string.initial_amount) + ": " + amountInput.getText().toString();
                    //  append TextView VALUES to share
                    if (taxType.equals("GST")) {
                        resultToShare = resultToShare + "\n" + cgstLabel.getText().toString() + ":" + cgstValue.getText().toString();
                        resultToShare = resultToShare + "\n" + sgstLabel.getText().toString() + ":" + sgstValue.getText().toString();
                    }
                    resultToShare = resultToShare + "\n" + gstLabel.getText().toString() + ":" + gstValue.getText().toString();
                    resultToShare = resultToShare + "\n" + totalLabel.getText().toString() + ":" + totalValue.getText().toString();

                    viewHelper.shareText(resultToShare);
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Inflates a new title view on each call, with the theme title colour and the given text.
     * Callers attach it as a custom dialog title, and only the history dialog makes its delete
     * button visible.
     */
    public final View createTitleView(String title) {
        View titleView = getLayoutInflater().inflate(R.layout.custom_title, null);
        titleView.setBackgroundColor(titleBackgroundColor);
        TextView titleTextview = titleView.findViewById(R.id.dialogTitle);
        titleTextview.setText(title);
        return titleView;
    }

    /**
     * Under French or Spanish device language the CGST and SGST rows are blanked, whatever tax
     * mode is active. calculate calls it last, so those rows stay empty after every result.
     */
    public final void clearLocaleLabels() {
        String locale = Locale.getDefault().getLanguage();
        if (locale.equals("fr") || locale.equals("es")) {
            cgstLabel.setText("");
            sgstLabel.setText("");
            cgstValue.setText("");
            sgstValue.setText("");
        }
    }

    /**
     * Opens a dialog for a cess percentage with a fixed English title. Its add and remove buttons
     * pass the field and the dialog to CessDialogClickListener with modes 0 and 1, and Cancel
     * dismisses with mode 1. It reuses the activity's dialogTitleView field, replacing any title
     * view held there.
     */
    public static void showCessDialog(GSTActivity gstActivity) {
        gstActivity.prefs.playButtonFeedback();
        View cessView = View.inflate(gstActivity, R.layout.layout_gst_cess_per, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(gstActivity);

        gstActivity.dialogTitleView = gstActivity.createTitleView("Add/Remove Cess %");
        builder.setCustomTitle(gstActivity.dialogTitleView);

        builder.setView(cessView);
        EditText cess_per = cessView.findViewById(R.id.et_cess_per);
        Button addCess = cessView.findViewById(R.id.addCess);
        Button subCess = cessView.findViewById(R.id.subCess);
        Button cancelBtn = cessView.findViewById(R.id.cessCancel);
        cess_per.requestFocus();

        AlertDialog cessDialog = builder.create();
        cessDialog.show();

        // The digits key listener is set after show(), on the field found in this dialog's view.
        gstActivity.viewHelper.setDigitsKeyListener(cess_per);
        addCess.setOnClickListener(new CessDialogClickListener(gstActivity, cess_per, cessDialog, 0));
        subCess.setOnClickListener(new CessDialogClickListener(gstActivity, cess_per, cessDialog, 1));
        cancelBtn.setOnClickListener(new DialogDismissListener(gstActivity, cessDialog, 1));
    }

    /**
     * Builds the same cess layout as showCessDialog but retitles and relabels it per tax mode. The
     * TaxDialogClickListener buttons then get the field, the tax name and the dialog.
     */
    public static void showAddRemoveTaxDialog(GSTActivity gstActivity) {
        gstActivity.prefs.playButtonFeedback();
        View cessView = View.inflate(gstActivity, R.layout.layout_gst_cess_per, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(gstActivity);
        String taxName;

        // For Sales Tax the name passed to the listeners is the localized tax word; otherwise it
        // is taxType itself, such as "VAT".
        if (gstActivity.taxType.equals("Sales Tax")) {
            taxName = gstActivity.getString(R.string.tax);
        } else {
            taxName = gstActivity.taxType;
        }

        gstActivity.dialogTitleView = gstActivity.createTitleView(gstActivity.getString(R.string.add_remove_tax));
        builder.setCustomTitle(gstActivity.dialogTitleView);

        builder.setView(cessView);
        TextView tvCess = cessView.findViewById(R.id.tvCess);
        EditText et_cess_per = cessView.findViewById(R.id.et_cess_per);
        Button addCess = cessView.findViewById(R.id.addCess);
        Button subCess = cessView.findViewById(R.id.subCess);
        Button cancelBtn = cessView.findViewById(R.id.cessCancel);

        if (gstActivity.taxType.equals("Sales Tax")) {
            tvCess.setText(gstActivity.getString(R.string.tax_rate_per));
            addCess.setText(gstActivity.getString(R.string.include_tax));
            subCess.setText(gstActivity.getString(R.string.exclude_tax));
        } else if (taxName.equals("VAT")) {
            tvCess.setText(gstActivity.getString(R.string.vat_per));
            addCess.setText(gstActivity.getString(R.string.include_vat));
            subCess.setText(gstActivity.getString(R.string.exclude_tax));
        } else {
            tvCess.setText(gstActivity.getString(R.string.cess_per));
            addCess.setText(gstActivity.getString(R.string.add_cess));
            subCess.setText(gstActivity.getString(R.string.remove_cess));
        }

        et_cess_per.requestFocus();

        AlertDialog taxDialog = builder.create();
        taxDialog.show();
        addCess.setOnClickListener(new TaxDialogClickListener(gstActivity, et_cess_per, taxName, taxDialog, 0));
        subCess.setOnClickListener(new TaxDialogClickListener(gstActivity, et_cess_per, taxName, taxDialog, 1));
        // Cancel uses dismiss mode 0 here, while showCessDialog uses mode 1.
        cancelBtn.setOnClickListener(new DialogDismissListener(gstActivity, taxDialog, 0));
    }

    /**
     * Blanks all eight result texts and hides the number-to-word button; the amount field and
     * button colours are left as they are, and resetCalculator handles those.
     */
    public final void clearResults() {
        cgstLabel.setText("");
        sgstLabel.setText("");
        gstLabel.setText("");
        totalLabel.setText("");
        cgstValue.setText("");
        sgstValue.setText("");
        gstValue.setText("");
        totalValue.setText("");
        numberToWordButton.setVisibility(View.GONE);
    }

    /**
     * Writes prefix, rate and "%" on each button, so prefix "-" and rate "12" give "-12%". rates
     * must have at least as many entries as ids, because i follows the ids.
     */
    public final void setRateButtonLabels(int[] ids, String[] rates, String prefix) {
        int i = 0;
        for (int id : ids) {
            ((Button) findViewById(id)).setText(prefix + rates[i] + "%");
            i++;
        }
    }

    /**
     * Marks the pressed rate button with equalsColor and sets the other rate buttons to the theme
     * colour. Nothing changes while the amount field is empty, so an old highlight stays until a
     * reset.
     */
    public void highLightButton(View percentButton) {

        String amount = amountInput.getText().toString();
        if (amount == null || amount.isEmpty()) {
            return;
        }

        // Recomputed on each call from themeName.
        defaultButtonColor = getThemeColor();

        for (int id : percentButtonIds) {
            // The pressed button is matched by id; a view whose id is not in the list leaves every
            // rate button in the theme colour.
            if (percentButton.getId() == id) {
                percentButton.setBackgroundColor(equalsColor);
            } else {
                ((Button) findViewById(id)).setBackgroundColor(defaultButtonColor);
            }
        }
    }

    /**
     * The flag isRate n controls both the add and the extract button of slot n, so this method
     * shows or hides the two rows in step.
     */
    public final void updateRateVisibility() {
        // Show / Hide
        if (prefs.isPreferenceEnabled("isRate1")) {
            findViewById(R.id.per3).setVisibility(View.VISIBLE);
            findViewById(R.id.neg_per3).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.per3).setVisibility(View.GONE);
            findViewById(R.id.neg_per3).setVisibility(View.GONE);
        }

        if (prefs.isPreferenceEnabled("isRate2")) {
            findViewById(R.id.per5).setVisibility(View.VISIBLE);
            findViewById(R.id.neg_per5).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.per5).setVisibility(View.GONE);
            findViewById(R.id.neg_per5).setVisibility(View.GONE);
        }

        if (prefs.isPreferenceEnabled("isRate3")) {
            findViewById(R.id.per12).setVisibility(View.VISIBLE);
            findViewById(R.id.neg_per12).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.per12).setVisibility(View.GONE);
            findViewById(R.id.neg_per12).setVisibility(View.GONE);
        }

        if (prefs.isPreferenceEnabled("isRate4")) {
            findViewById(R.id.per18).setVisibility(View.VISIBLE);
            findViewById(R.id.neg_per18).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.per18).setVisibility(View.GONE);
            findViewById(R.id.neg_per18).setVisibility(View.GONE);
        }

        if (prefs.isPreferenceEnabled("isRate5")) {
            findViewById(R.id.per28).setVisibility(View.VISIBLE);
            findViewById(R.id.neg_per28).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.per28).setVisibility(View.GONE);
            findViewById(R.id.neg_per28).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the screen to an empty state: results and amount cleared, focus dropped and every
     * rate button set to the theme colour. With remember-last on it saves this empty state, so the
     * next launch also opens blank.
     */
    public static void resetCalculator(GSTActivity gst) {
        gst.clearResults();
        gst.amountInput.setText("");
        gst.amountInput.clearFocus();
        gst.defaultButtonColor = gst.getThemeColor();

        for (int id : gst.percentButtonIds) {
            gst.findViewById(id).setBackgroundColor(gst.defaultButtonColor);
        }

        gst.numberToWordButton.setVisibility(View.GONE);
        if (gst.rememberLastValues) {
            gst.saveLastState();
        }
    }

    /**
     * Returns the rate-button colour for themeName, which onCreate sets; unknown names get Indigo.
     */
    public final int getThemeColor() {
        Resources res = getResources();
        switch (themeName) {
            case "Dark":
                return res.getColor(R.color.colorPerDark);
            case "Blue":
                return res.getColor(R.color.colorPerBlue);
            case "Bermuda":
                return res.getColor(R.color.colorPerBermuda);
            default:
                return res.getColor(R.color.colorPerIndigo);
        }
    }

    /**
     * Reuses the CGST row to show a total: the label and value switch to the big size and bold
     * type, and the value is formatted with two decimals. A later calculate puts the small size
     * back on this row.
     */
    public static void showTotal(GSTActivity gst, Double total) {
        gst.applyBigFont(gst.cgstLabel);
        gst.applyBigFont(gst.cgstValue);
        gst.cgstLabel.setText(gst.getString(R.string.total));
        gst.cgstLabel.setTypeface(null, Typeface.BOLD);
        gst.cgstValue.setTypeface(null, Typeface.BOLD);
        gst.cgstValue.setText(gst.calculatorHelper.formatDouble(total, 2));
    }

    /**
     * Returns true only when all four given switches are unchecked; a fifth switch is not part of
     * the check.
     */
    public static boolean allSwitchesOff(GSTActivity gst, SwitchMaterial s1, SwitchMaterial s2, SwitchMaterial s3, SwitchMaterial s4) {
        return !s1.isChecked() && !s2.isChecked() && !s3.isChecked() && !s4.isChecked();
    }

    /**
     * Stores the amount and all eight result texts under the keys onCreate restores. It saves
     * whatever the views show, including empty strings after a reset.
     */
    public final void saveLastState() {
        prefs.saveLastInput(this, "last_init_amnt", amountInput.getText().toString());
        prefs.saveLastInput(this, "last_cgst_lable", cgstLabel.getText().toString());
        prefs.saveLastInput(this, "last_cgst", cgstValue.getText().toString());

        prefs.saveLastInput(this, "last_sgst_lable", sgstLabel.getText().toString());
        prefs.saveLastInput(this, "last_sgst", sgstValue.getText().toString());

        prefs.saveLastInput(this, "last_gst_lable", gstLabel.getText().toString());
        prefs.saveLastInput(this, "last_gst", gstValue.getText().toString());

        prefs.saveLastInput(this, "last_tot_lable", totalLabel.getText().toString());
        prefs.saveLastInput(this, "last_tot", totalValue.getText().toString());
    }
}
