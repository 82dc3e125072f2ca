package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import app.popup.SpinnerSelectionListener;
import app.util.MiscHelpers;

/**
 * Fragment that handles CAGR (Compound Annual Growth Rate) calculations.
 * Supports three calculation modes:
 * 1. Calculate CAGR from initial value, final value, and period
 * 2. Calculate final value from initial value, CAGR rate, and period
 * 3. Calculate percentage change from two values
 */
public class CagrFragment extends Fragment {

    /**
     * Standard 12-key numeric keypad layout (0–9, ".", "00").
     */
    public final int[] keypadButtonIds = {
        R.id.zero, R.id.one, R.id.two, R.id.three, 
        R.id.four, R.id.five, R.id.six, R.id.seven, 
        R.id.eight, R.id.nine, R.id.double_zero, R.id.dot
    };
    
    // Core helpers
    public Context context;
    public AppSettingsHelper prefsHelper;
    public NumberHelper numberHelper;
    public UiHelper keypadHelper;
    public View rootView;
    
    // Input fields for first calculation (CAGR)
    public EditText initialValueField1;
    public EditText finalValueField1;
    public EditText periodField1;
    public TextView cagrResultView;
    
    // Input fields for second calculation (Final Value)
    public EditText initialValueField2;
    public EditText periodField2;
    public EditText cagrField2;
    public TextView finalValueView;
    
    // Input fields for third calculation (Percentage Change)
    public EditText initialValueField3;
    public EditText finalValueField3;
    public TextView percentResultView;

    public EditText focusedInput;
    
    // Common buttons
    public ImageButton decrementButton;
    public ImageButton incrementButton;
    public ImageButton copyButton;
    public ImageButton shareButton;
    
    public String theme;
    public Spinner targetValueSpinner;
    public String[] spinnerOptions;
    
    // Ads
    public boolean adsEnabled;
    public FrameLayout adContainer;
    public AdView adView;
    
    // Preferences
    public boolean autoSave;
    
    // Calculation values
    public Double initialValue = 0.0;
    /**
     * These four values are shared by all three calculations. Each run overwrites the ones it
     * uses, so they reflect only the last calculation, not the visible mode.
     */
    public Double finalValue = 0.0;
    public Double periodValue = 0.0;
    public Double rateValue = 0.0;
    
    // Selected calculation (spinner position): 0 CAGR, 1 final value, 2 percent change
    public int selectedMode = 0;

    /**
     * The helpers, adapter and ad view built in onCreateView all take this context, so it has to be set
     * before onCreateView runs.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnu_info) {
            prefsHelper.playButtonFeedback();
            
            keypadHelper.showMessageDialog(
                R.string.cagr_info, 
                getString(R.string.cagr_full_form), 
                theme
            );
            return true;
        }
        return false;
    }

    /**
     * Builds the view and wires every control. The helpers are created before any call that uses
     * them, and the text watchers are attached only after the saved inputs are restored.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cagr, container, false);

        prefsHelper = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);
        keypadHelper = new UiHelper(context);
        theme = prefsHelper.getThemeName();

        // Setup spinner for calculation options
        spinnerOptions = new String[]{
            "CAGR", 
            getString(R.string.reverse_cagr), 
            getString(R.string.absolute_cagr)
        };
        
        // Spinner positions follow the order of spinnerOptions, so reordering these entries
        // changes which option each position means to the selection listener.
        targetValueSpinner = rootView.findViewById(R.id.target_value_option);
        SpinnerSelectionListener spinnerListener = new SpinnerSelectionListener(1, this);
        targetValueSpinner.setOnItemSelectedListener(spinnerListener);
        
        // Setup adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
            context, 
            R.layout.spinner_align_center_item, 
            spinnerOptions
        );
        spinnerAdapter.setDropDownViewResource(R.layout.spin_item);
        targetValueSpinner.setAdapter(spinnerAdapter);
        
        // Load preferences
        autoSave = prefsHelper.isKeepLastInputEnabled();
        
        // Initialize fields for CAGR calculation
        initialValueField1 = rootView.findViewById(R.id.initial_value1);
        finalValueField1 = rootView.findViewById(R.id.final_value1);
        periodField1 = rootView.findViewById(R.id.period1);
        cagrResultView = rootView.findViewById(R.id.cagr1);
        
        // Initialize fields for Final Value calculation
        initialValueField2 = rootView.findViewById(R.id.initial_value2);
        periodField2 = rootView.findViewById(R.id.period2);
        cagrField2 = rootView.findViewById(R.id.cagr2);
        finalValueView = rootView.findViewById(R.id.final_value2);
        
        
        // Initialize fields for Percentage Change calculation
        initialValueField3 = rootView.findViewById(R.id.initial_value3);
        finalValueField3 = rootView.findViewById(R.id.final_value3);
        percentResultView = rootView.findViewById(R.id.cagr3);
        
        // Get common buttons
        decrementButton = rootView.findViewById(R.id.btnDown);
        incrementButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        // Limit the input length of the amount fields unless comma decimals are used
        if (!prefsHelper.usesCommaDecimal()) {
            initialValueField1.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
            initialValueField2.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
            finalValueField1.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
            finalValueField3.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
        }
        
        Button decimalButton = rootView.findViewById(R.id.dot);
        keypadHelper.setCommaButtonLabel(decimalButton);

        keypadHelper.setDigitsKeyListener(initialValueField1);
        keypadHelper.setDigitsKeyListener(initialValueField2);
        keypadHelper.setDigitsKeyListener(finalValueField1);
        keypadHelper.setDigitsKeyListener(finalValueField3);
        keypadHelper.setDigitsKeyListener(initialValueField3);
        keypadHelper.setDigitsKeyListener(periodField1);
        keypadHelper.setDigitsKeyListener(periodField2);
        keypadHelper.setDigitsKeyListener(cagrField2);
        
        // Disable soft keyboard for input fields
        initialValueField1.setShowSoftInputOnFocus(false);
        finalValueField1.setShowSoftInputOnFocus(false);
        periodField1.setShowSoftInputOnFocus(false);
        initialValueField2.setShowSoftInputOnFocus(false);
        periodField2.setShowSoftInputOnFocus(false);
        cagrField2.setShowSoftInputOnFocus(false);
        initialValueField3.setShowSoftInputOnFocus(false);
        finalValueField3.setShowSoftInputOnFocus(false);

        // Setup ads
        adsEnabled = AppSettingsHelper.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        keypadHelper.loadAdBanner(adView, adContainer, adsEnabled);

        // Restore previous inputs if auto-save is enabled
        if (autoSave) {
            // The restore runs before any text watcher is attached, so these setText calls trigger
            // no recalculation or re-save. calculateCagr is then called once directly. Only the
            // CAGR-mode fields are restored, and their keys must match those written by
            // saveFieldValues.
            try {
                // Any selectedMode other than 0 skips the restore and leaves the fields as
                // inflated.
                if (selectedMode == 0) {
                    // Restore CAGR calculation inputs
                    initialValueField1.setText(AppSettingsHelper.getLastInput(context, "cagr_initial_value"));
                    finalValueField1.setText(AppSettingsHelper.getLastInput(context, "cagr_final_value"));
                    periodField1.setText(AppSettingsHelper.getLastInput(context, "cagr_period"));
                    
                    // Calculate CAGR with restored values
                    calculateCagr();
                }
            } catch (Exception ex) {
                // A failure while restoring is only logged; the rest of onCreateView still wires the
                // controls.
                Log.d("CAGR", ex.getMessage());
            }
        }

        // Handle keypad button clicks
        InputClickListener inputListener = new InputClickListener(this, 3);
        // The second argument of InputClickListener selects its action by the button it is
        // attached to: 0 clear all, 1 copy, 2 share, 3 keypad, 4 down, 5 up, 6 back. All keypad
        // keys share one listener instance with code 3.
        for (int buttonId : keypadButtonIds) {
            rootView.findViewById(buttonId).setOnClickListener(inputListener);
        }
        
        // Handle backspace click and long click for clear
        rootView.findViewById(R.id.back).setOnClickListener(new InputClickListener(this, 6));
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(4, this));
        
        // Handle decrement and increment buttons
        decrementButton.setOnClickListener(new InputClickListener(this, 4));
        incrementButton.setOnClickListener(new InputClickListener(this, 5));
        rootView.findViewById(R.id.clearAll).setOnClickListener(new InputClickListener(this, 0));

        // Add text change listeners for real-time calculation
        initialValueField1.addTextChangedListener(new CalculatorTextWatcher(this, 5));
        // Each field gets its own CalculatorTextWatcher index: 5–7 for the CAGR fields, 0–2 for
        // the final-value fields, 3–4 for the percent-change fields. An index has to match the
        // field it is attached to.
        finalValueField1.addTextChangedListener(new CalculatorTextWatcher(this, 6));
        periodField1.addTextChangedListener(new CalculatorTextWatcher(this, 7));
        initialValueField2.addTextChangedListener(new CalculatorTextWatcher(this, 0));
        cagrField2.addTextChangedListener(new CalculatorTextWatcher(this, 1));
        periodField2.addTextChangedListener(new CalculatorTextWatcher(this, 2));
        initialValueField3.addTextChangedListener(new CalculatorTextWatcher(this, 3));
        finalValueField3.addTextChangedListener(new CalculatorTextWatcher(this, 4));
        
        // Setup copy and share buttons
        copyButton.setOnClickListener(new InputClickListener(this, 1));
        shareButton.setOnClickListener(new InputClickListener(this, 2));
        
        
        // Setup long-click to copy for input and result fields
        keypadHelper.setCopyOnLongClick(initialValueField1);
        keypadHelper.setCopyOnLongClick(finalValueField1);
        keypadHelper.setCopyOnLongClick(periodField1);
        keypadHelper.setCopyOnLongClick(cagrResultView);

        return rootView;
    }
    
    /**
     * Calculates the final value from initial value, CAGR rate, and period.
     * Formula: FV = IV × (1 + CAGR/100)^n
     */
    public final void calculateFinalValue() {
        // Check if all required fields are filled
        if (MiscHelpers.isEditTextEmpty(initialValueField2) || 
            MiscHelpers.isEditTextEmpty(cagrField2) || 
            MiscHelpers.isEditTextEmpty(periodField2)) {
            // Clearing the result whenever an input is empty keeps an earlier result from staying
            // on screen next to incomplete inputs.
            finalValueView.setText("");
            return;
        }
        
        // Example: initial 1000, rate 10, period 2 gives 1000 × 1.1² = 1210.00. Fractional and
        // negative periods are passed straight to Math.pow. A rate below −100 with a fractional
        // period makes the base negative, and Math.pow returns NaN.
        try {
            // Get values from input fields
            initialValue = Double.valueOf(numberHelper.normalizeInput(initialValueField2.getText().toString()));
            // Double.valueOf throws NumberFormatException on text that normalizeInput does not
            // turn into a number. The catch then leaves the previous result displayed.
            rateValue = Double.valueOf(numberHelper.normalizeInput(cagrField2.getText().toString()));
            periodValue = Double.valueOf(numberHelper.normalizeInput(periodField2.getText().toString()));
            
            // Calculate final value: FV = IV × (1 + CAGR/100)^n
            finalValue = initialValue * Math.pow(1 + (rateValue / 100), periodValue);
            
            // Display result
            finalValueView.setText(numberHelper.formatDouble(finalValue, 2));
            
            // Save inputs if auto-save is enabled
            if (autoSave) {
                saveFieldValues();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
    
    /**
     * Calculates CAGR from initial value, final value, and period.
     * Formula: CAGR = ((FV / IV)^(1/n) - 1) × 100
     */
    public final void calculateCagr() {
        // Check if all required fields are filled
        if (MiscHelpers.isEditTextEmpty(initialValueField1) || 
            MiscHelpers.isEditTextEmpty(finalValueField1) || 
            MiscHelpers.isEditTextEmpty(periodField1)) {
            cagrResultView.setText("");
            return;
        }
        
        // Example: initial 1000, final 1210, period 2 gives (1.21^0.5 − 1) × 100 = 10.00. A zero
        // initial value or zero period divides by zero in double arithmetic. That yields Infinity
        // or NaN rather than an exception, so the catch does not see it and the value goes on to
        // formatDouble.
        try {
            // Get values from input fields
            initialValue = Double.valueOf(numberHelper.normalizeInput(initialValueField1.getText().toString()));
            finalValue = Double.valueOf(numberHelper.normalizeInput(finalValueField1.getText().toString()));
            periodValue = Double.valueOf(numberHelper.normalizeInput(periodField1.getText().toString()));
            
            // Calculate CAGR: CAGR = ((FV / IV)^(1/n) - 1) × 100
            rateValue = (Math.pow(finalValue / initialValue, 1.0 / periodValue) - 1) * 100;
            
            // Display result
            cagrResultView.setText(numberHelper.formatDouble(rateValue, 2));
            
            // Save inputs if auto-save is enabled
            if (autoSave) {
                saveFieldValues();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
    
    /**
     * Calculates percentage change from initial value to final value.
     * Formula: % Change = ((FV - IV) / IV) × 100
     */
    public final void calculatePercentChange() {
        // Check if both required fields are filled
        if (MiscHelpers.isEditTextEmpty(initialValueField3) || 
            MiscHelpers.isEditTextEmpty(finalValueField3)) {
            percentResultView.setText("");
            return;
        }
        
        try {
            // Get values from input fields
            initialValue = Double.valueOf(numberHelper.normalizeInput(initialValueField3.getText().toString()));
            finalValue = Double.valueOf(numberHelper.normalizeInput(finalValueField3.getText().toString()));
            
            // Calculate percentage change: (FV - IV) / IV × 100
            rateValue = (finalValue - initialValue) / initialValue;
            rateValue = rateValue * 100;
            
            // Display result
            percentResultView.setText(numberHelper.formatDouble(rateValue, 2));
            
            // Save inputs if auto-save is enabled
            if (autoSave) {
                saveFieldValues();
            }
        } catch (Exception ex) {
            Log.d("CAGR", ex.getMessage());
        }
    }
    
    /**
     * Saves input field values to shared preferences.
     */
    public final void saveFieldValues() {
        // Only the CAGR-mode fields are persisted, whichever calculation triggered the save. These
        // keys must match the ones read back during the restore in onCreateView.
        MiscHelpers.saveEditTextValue(initialValueField1, prefsHelper, context, "cagr_initial_value");
        MiscHelpers.saveEditTextValue(finalValueField1, prefsHelper, context, "cagr_final_value");
        MiscHelpers.saveEditTextValue(periodField1, prefsHelper, context, "cagr_period");
    }
    
    /**
     * Builds the result text for copying or sharing.
     * @return Formatted result string
     */
    public final String buildResultText() {
        // The text always reports the CAGR-mode fields and result, whatever mode the spinner
        // shows.
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(getString(R.string.initial_value)).append(": ").append(initialValueField1.getText().toString());
        resultBuilder.append("\n");
        resultBuilder.append(getString(R.string.final_value)).append(": ").append(finalValueField1.getText().toString());
        resultBuilder.append("\n");
        resultBuilder.append(getString(R.string.period)).append(": ").append(periodField1.getText().toString());
        resultBuilder.append("\n");
        resultBuilder.append("CAGR:");
        
        // Add the calculated CAGR value
        return MiscHelpers.appendTextViewText(cagrResultView, resultBuilder);
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
