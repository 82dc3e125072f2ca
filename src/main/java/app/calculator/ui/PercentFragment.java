/*
 * Computes three percentage results from numbers typed on an on-screen keypad: the percent change
 * between two values, what percent one value is of another, and a fraction as a percentage.
 * onCreateView inflates the layout and builds the helpers. It then restores the last mode and
 * inputs from settings when keep-last-input is on, sets theme colors, prefills defaults for the
 * checked mode and wires listeners. Radio buttons, keypad keys and text watchers hand off to
 * ButtonClickHandler and InputTextWatcher, each with an integer code. The update methods recompute
 * from the fields and, when saveState is set, call saveInputs, whose stored option key drives the
 * next restore.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

public class PercentFragment extends Fragment {

    //region Views
    public Context context;
    public View rootView;
    public EditText fromValue, toValue, partInput, wholeInput;
    public TextView percentResult, whatPercentResult, fractionResult, additionalText, resultLabel;
    public EditText numeratorInput, denominatorInput, focusedInput;
    public RadioButton percentChangeRadio, whatPercentRadio, fractionRadio;
    public ImageButton shareButton, copyButton, downButton, upButton;
    //endregion

    public AppSettingsHelper prefs;
    public NumberHelper numberFormatter;
    public UiHelper layoutHelper;
    public String theme;
    public int positiveColor;
    public int negativeColor;
    /**
     * Read once in onCreateView from the keep-last-input setting. It gates both the restore block
     * there and every call to saveInputs from the update methods.
     */
    public boolean saveState;
    public static final int NONE = 0;

    /**
     * All of these keys share one listener built with code 6 in onCreateView, so adding a key id
     * here is enough to wire it.
     */
    public final int[] keypadButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
            R.id.double_zero, R.id.dot
    };
    // ADS
    public boolean showAds;
    public AdView mAdView;
    public FrameLayout adContainer;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView builds its helpers and colors from this field, so it relies on onAttach
        // having run first, as the fragment lifecycle ensures.
        this.context = context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //region Prefill Inputs
    public static void prefillInputs(EditText input1, String value1, EditText input2, String value2) {
        // Fills the pair only when both fields are empty, so restored or typed values are never
        // overwritten. If just one field holds text, neither is touched. For example, two empty
        // fields become "50" and "75", while "" with "9" stays as is.
        if (input1.getText().toString().isEmpty() && input2.getText().toString().isEmpty()) {
            input1.append(value1);
            input2.setText(value2);
        }
    }
    //endregion

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_percent_change, container, false);

        // Initialize Helpers
        prefs = new AppSettingsHelper(context);
        numberFormatter = new NumberHelper(context);
        layoutHelper = new UiHelper(context);
        theme = prefs.getThemeName();
        saveState = prefs.isKeepLastInputEnabled();

        // Initialize Views
        TextView fromLabel = rootView.findViewById(R.id.from_value_lable);
        TextView toLabel = rootView.findViewById(R.id.to_value_lable);

        fromValue = rootView.findViewById(R.id.from_value);
        toValue = rootView.findViewById(R.id.to_value);
        partInput = rootView.findViewById(R.id.value1);
        wholeInput = rootView.findViewById(R.id.value2);
        percentResult = rootView.findViewById(R.id.percent_result_tv);
        resultLabel = rootView.findViewById(R.id.result_txt);
        whatPercentResult = rootView.findViewById(R.id.what_percent_result_tv);
        fractionResult = rootView.findViewById(R.id.fraction_result_tv);
        additionalText = rootView.findViewById(R.id.additional_txt);

        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
        percentChangeRadio = rootView.findViewById(R.id.percent_change_rd);
        whatPercentRadio = rootView.findViewById(R.id.what_per);
        fractionRadio = rootView.findViewById(R.id.fraction_rd);

        numeratorInput = rootView.findViewById(R.id.numerator);
        denominatorInput = rootView.findViewById(R.id.denominator);

        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        // Set Input Filters
        fromValue.setFilters(layoutHelper.createLengthFilter(getString(R.string.max_big_amount_length)));
        toValue.setFilters(layoutHelper.createLengthFilter(getString(R.string.max_big_amount_length)));
        partInput.setFilters(layoutHelper.createLengthFilter(getString(R.string.max_amount_length)));
        wholeInput.setFilters(layoutHelper.createLengthFilter(getString(R.string.max_amount_length)));
        numeratorInput.setFilters(layoutHelper.createLengthFilter(getString(R.string.max_amount_length)));
        denominatorInput.setFilters(layoutHelper.createLengthFilter(getString(R.string.max_amount_length)));

        // Disable Keyboard for Input Fields
        fromValue.setShowSoftInputOnFocus(false);
        toValue.setShowSoftInputOnFocus(false);
        partInput.setShowSoftInputOnFocus(false);
        wholeInput.setShowSoftInputOnFocus(false);
        numeratorInput.setShowSoftInputOnFocus(false);
        denominatorInput.setShowSoftInputOnFocus(false);

        // Initialize and Show Ads
        showAds = AppSettingsHelper.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        // A new banner is built for each created view and added to the container; onDestroyView
        // releases it.
        mAdView = new AdView(context);
        mAdView.setAdUnitId(getString(R.string.percent_ad_id_banner));
        adContainer.addView(mAdView);
        layoutHelper.loadAdBanner(mAdView, adContainer, showAds);


        //region Restore Last State (If Enabled)
        if (saveState) {
            String lastOption = prefs.getLastInput(context, "number_rd_option");
            switch (lastOption) {
                case "per_change":
                    percentChangeRadio.setChecked(true);
                    showPercentChangeLayout();
                    fromValue.setText(prefs.getLastInput(context, "per_change_from_val"));
                    toValue.setText(prefs.getLastInput(context, "per_change_to_val"));
                    updatePercentChange();
                    break;
                case "what_per":
                    whatPercentRadio.setChecked(true);
                    showWhatPercentLayout();
                    partInput.setText(prefs.getLastInput(context, "what_per_val1"));
                    wholeInput.setText(prefs.getLastInput(context, "what_per_val2"));
                    updateWhatPercent();
                    break;
                case "fraction":
                    fractionRadio.setChecked(true);
                    showFractionLayout();
                    numeratorInput.setText(prefs.getLastInput(context, "fra_numerator"));
                    denominatorInput.setText(prefs.getLastInput(context, "fra_denominator"));
                    updateFraction();
                    break;
            }
        }
        //endregion

        //region Theme-based Color & Defaults
        if (theme.equals("Dark")) {
            positiveColor = context.getResources().getColor(R.color.colorLimeGreen);
            negativeColor = context.getResources().getColor(R.color.colorPink);
        } else {
            positiveColor = context.getResources().getColor(R.color.colorGreen);
            negativeColor = context.getResources().getColor(R.color.colorRed);
        }

        // This block runs after the colors are set, so this updatePercentChange paints the result
        // in a theme color even when the restore block already computed it. With the defaults 50
        // and 75 it yields (75 − 50) / 50 × 100 = 50% and a difference of 25.
        if (percentChangeRadio.isChecked()) {
            resultLabel.setText("Percentage Change");
            prefillInputs(fromValue, "50", toValue, "75");
            additionalText.setVisibility(View.VISIBLE);
            updatePercentChange();
        }

        // With the defaults, 5 of 7 gives 5 / 7 × 100 ≈ 71.43% once formatted to two places.
        // updateWhatPercent then replaces the cleared label with the question text.
        if (whatPercentRadio.isChecked()) {
            resultLabel.setText("");
            prefillInputs(partInput, "5", wholeInput, "7");
            updateWhatPercent();
        }

        // With the defaults, 1/4 gives 25% and a decimal equivalent of 0.25.
        if (fractionRadio.isChecked()) {
            resultLabel.setText("Is same as");
            prefillInputs(numeratorInput, "1", denominatorInput, "4");
            updateFraction();
        }
        //endregion

        //region Assign Click Listeners (Radio)
        percentChangeRadio.setOnClickListener(new ButtonClickHandler(PercentFragment.this, 3));
        whatPercentRadio.setOnClickListener(new ButtonClickHandler(PercentFragment.this, 4));
        fractionRadio.setOnClickListener(new ButtonClickHandler(PercentFragment.this, 5));
        //endregion

        //region Keypad Numeric Buttons
        View.OnClickListener keypadListener = new ButtonClickHandler(PercentFragment.this, 6);
        for (int id : keypadButtonIds) {
            rootView.findViewById(id).setOnClickListener(keypadListener);
        }

        rootView.findViewById(R.id.back).setOnClickListener(new ButtonClickHandler(PercentFragment.this, 9));
        // A long press on back goes to a different listener than the short press, with its own
        // code 10.
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(10,PercentFragment.this));
        //endregion

        //region Up/Down Buttons
        downButton.setOnClickListener(new ButtonClickHandler(PercentFragment.this, 7));
        upButton.setOnClickListener(new ButtonClickHandler(PercentFragment.this, 8));
        //endregion

        rootView.findViewById(R.id.clearAll).setOnClickListener(new ButtonClickHandler(PercentFragment.this, 0));

        //region Input Field Listeners
        fromValue.addTextChangedListener(new InputTextWatcher(this, 5));
        toValue.addTextChangedListener(new InputTextWatcher(this, 0));
        partInput.addTextChangedListener(new InputTextWatcher(this, 1));
        wholeInput.addTextChangedListener(new InputTextWatcher(this, 2));
        numeratorInput.addTextChangedListener(new InputTextWatcher(this, 3));
        denominatorInput.addTextChangedListener(new InputTextWatcher(this, 4));
        //endregion

        //region Share & Copy
        shareButton.setOnClickListener(new ButtonClickHandler(PercentFragment.this, 1));
        copyButton.setOnClickListener(new ButtonClickHandler(PercentFragment.this, 2));
        //endregion
        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        mAdView.destroy();
        super.onDestroyView();
    }

    public final void updateFraction() {
        // If either field is empty, both the result and the decimal line are cleared, and nothing
        // is saved.
        if (numeratorInput.getText().toString().isEmpty() || denominatorInput.getText().toString().isEmpty()) {
            fractionResult.setText("");
            additionalText.setText("");
            return;
        }

        try {
            // Text is first normalized by the number helper, then parsed. A parse failure lands in
            // the catch below, which clears only the percent result, so the decimal line keeps its
            // last text.
            Double numerator = Double.valueOf(numberFormatter.normalizeInput(numeratorInput.getText().toString()));
            Double denominator = Double.valueOf(numberFormatter.normalizeInput(denominatorInput.getText().toString()));

            // A zero denominator does not throw, because double division gives Infinity, or NaN
            // for 0/0. That value goes to formatDouble as it stands.
            double percentage = (numerator / denominator) * 100;
            double decimalEquivalent = numerator / denominator;

            fractionResult.setText(numberFormatter.formatDouble(percentage, 2) + "%");
            additionalText.setText("Decimal equivalent = " + numberFormatter.formatDouble(decimalEquivalent, 9));
            // region Save Last State
            if (saveState) {
                // State is saved only after both results are set, so the stored result text
                // matches the inputs.
                saveInputs();
            }
            // endregion
        } catch (Exception ignored) {
            fractionResult.setText("");
        }
    }

    public final void updateWhatPercent() {
        // Only the result is cleared on empty input. The label keeps whatever text it had.
        if (partInput.getText().toString().isEmpty() || wholeInput.getText().toString().isEmpty()) {
            whatPercentResult.setText("");
            return;
        }

        try {
            // The label is built from the raw text before parsing, so it updates even when parsing
            // fails afterwards; for 5 and 7 it reads "5 is what % of 7".
            resultLabel.setText(partInput.getText() + " is what % of " + wholeInput.getText());
            Double part = Double.valueOf(numberFormatter.normalizeInput(partInput.getText().toString()));
            Double whole = Double.valueOf(numberFormatter.normalizeInput(wholeInput.getText().toString()));

            // The part over the whole, times 100: 5 and 7 give about 71.43%. A whole of zero
            // yields Infinity or NaN rather than an exception.
            double percentage = (part / whole) * 100;

            whatPercentResult.setText(numberFormatter.formatDouble(percentage, 2) + "%");

            // region Save Last State
            if(saveState){
                saveInputs();
            }
            //endregion
        } catch (Exception ignored) {
            whatPercentResult.setText("");
        }
    }

    public final void updatePercentChange() {
        // If either field is empty, the percent and the difference line are cleared, and nothing
        // is saved.
        if (fromValue.getText().toString().isEmpty() || toValue.getText().toString().isEmpty()) {
            percentResult.setText("");
            additionalText.setText("");
            return;
        }

        try {
            Double fromVal = Double.valueOf(numberFormatter.normalizeInput(fromValue.getText().toString()));
            Double toVal = Double.valueOf(numberFormatter.normalizeInput(toValue.getText().toString()));

            // The change is taken relative to the from value. Going from 80 to 60 gives (60 − 80)
            // / 80 × 100 = −25%, with a difference of −20. A from value of zero gives Infinity or
            // NaN.
            Double percentageChange = ((toVal - fromVal) / fromVal) * 100;
            Double difference = toVal - fromVal;

            // The color follows the sign of the difference: below zero uses the negative color,
            // and zero or above uses the positive one.
            percentResult.setTextColor(difference < 0 ? negativeColor : positiveColor);
            percentResult.setText(numberFormatter.formatDouble(percentageChange, 2) + "%");

            // The difference is shown with nine decimal places, against two for the percentage.
            additionalText.setText("Difference = " + numberFormatter.formatDouble(difference, 9));
            // region Save Last State
            if(saveState){
                saveInputs();
            }
            // endregion
        } catch (Exception ignored) {
            percentResult.setText("");
        }
    }

    /**
     * Each show method makes its own mode's rows visible and hides the other two modes' rows and
     * results. That keeps exactly one result view on screen, with the shared additional text shown
     * only for percent change and fraction.
     */
    public final void showPercentChangeLayout() {
        rootView.findViewById(R.id.percent_change_from_ly).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_change_to_ly).setVisibility(View.VISIBLE);
        percentResult.setVisibility(View.VISIBLE);
        additionalText.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.what_percent_value1_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.what_percent_value2_ly).setVisibility(View.GONE);
        whatPercentResult.setVisibility(View.GONE);

        rootView.findViewById(R.id.fraction_ly).setVisibility(View.GONE);
        fractionResult.setVisibility(View.GONE);
    }

    public final void showWhatPercentLayout() {
        // Defaults are filled only if both inputs are empty, so switching back to this mode keeps
        // earlier entries.
        prefillInputs(partInput, "5", wholeInput, "7");
        rootView.findViewById(R.id.what_percent_value1_ly).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.what_percent_value2_ly).setVisibility(View.VISIBLE);
        whatPercentResult.setVisibility(View.VISIBLE);
        // This mode has no secondary line, so the shared additional text is hidden.
        additionalText.setVisibility(View.GONE);

        rootView.findViewById(R.id.percent_change_from_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.percent_change_to_ly).setVisibility(View.GONE);
        percentResult.setVisibility(View.GONE);

        rootView.findViewById(R.id.fraction_ly).setVisibility(View.GONE);
        fractionResult.setVisibility(View.GONE);
    }

    public final void showFractionLayout() {
        // Defaults are filled only if both inputs are empty, so switching back to this mode keeps
        // earlier entries.
        prefillInputs(numeratorInput, "1", denominatorInput, "4");
        rootView.findViewById(R.id.fraction_ly).setVisibility(View.VISIBLE);
        fractionResult.setVisibility(View.VISIBLE);
        additionalText.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.percent_change_from_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.percent_change_to_ly).setVisibility(View.GONE);
        percentResult.setVisibility(View.GONE);

        rootView.findViewById(R.id.what_percent_value1_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.what_percent_value2_ly).setVisibility(View.GONE);
        whatPercentResult.setVisibility(View.GONE);
    }

    /**
     * Text is built only from the checked mode. Percent change gives three lines: the inputs
     * joined with " To ", the percent, and the difference line. Fraction gives "n/d" and the
     * percent on one line, followed by the decimal line. What-percent gives a newline followed by
     * the result.
     */
    public final String buildShareText() {
        StringBuilder shareText = new StringBuilder();

        if (percentChangeRadio.isChecked()) {
            shareText.append(fromValue.getText().toString() + " To " + toValue.getText().toString());
            shareText.append("\n");
            shareText.append(percentResult.getText().toString());
            shareText.append("\n");
            shareText.append(additionalText.getText().toString());
        }
        if (fractionRadio.isChecked()) {
            shareText.append(numeratorInput.getText().toString() + "/" + denominatorInput.getText().toString());
            shareText.append(" ");
            shareText.append(fractionResult.getText().toString());
            shareText.append("\n");
            shareText.append(additionalText.getText().toString());
        }
        if (whatPercentRadio.isChecked()) {
            shareText.append("\n");
            shareText.append(whatPercentResult.getText().toString());
        }

        return shareText.toString();
    }

    //region Save Last Input Text
    public final void saveInputs(){
        // Each mode writes its inputs, its result and the shared additional text under its own
        // keys, then the mode name under number_rd_option. The restore block in onCreateView reads
        // back only the input keys and that option.
        if (percentChangeRadio.isChecked()) {
            prefs.saveLastInput(context, "per_change_from_val", fromValue.getText().toString());
            prefs.saveLastInput(context, "per_change_to_val", toValue.getText().toString());
            prefs.saveLastInput(context, "per_change_result", percentResult.getText().toString());
            prefs.saveLastInput(context, "per_add_txt", additionalText.getText().toString());
            prefs.saveLastInput(context, "number_rd_option", "per_change");
        } else if (whatPercentRadio.isChecked()) {
            prefs.saveLastInput(context, "what_per_val1", partInput.getText().toString());
            prefs.saveLastInput(context, "what_per_val2", wholeInput.getText().toString());
            prefs.saveLastInput(context, "what_per_result", whatPercentResult.getText().toString());
            prefs.saveLastInput(context, "what_per_add_txt", additionalText.getText().toString());
            prefs.saveLastInput(context, "number_rd_option", "what_per");
        }else if (fractionRadio.isChecked()) {
            prefs.saveLastInput(context, "fra_numerator", numeratorInput.getText().toString());
            prefs.saveLastInput(context, "fra_denominator", denominatorInput.getText().toString());
            prefs.saveLastInput(context, "fra_result", fractionResult.getText().toString());
            prefs.saveLastInput(context, "fra_add_txt", additionalText.getText().toString());
            prefs.saveLastInput(context, "number_rd_option", "fraction");
        }

        // The option is read back after writing and logged at debug level.
        String last = prefs.getLastInput(context, "number_rd_option");
        android.util.Log.d("PercentChange", "option: " + last);
    }
    //endregion


}
