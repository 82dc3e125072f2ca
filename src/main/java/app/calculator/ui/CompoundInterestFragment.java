/*
 * Calculates compound interest from three keypad-fed fields (principal, annual rate in percent,
 * term) and two spinners that pick the term unit and the compounding frequency. onCreateView binds
 * the layout, builds the helpers and adapters, and hands this fragment to listeners and watchers
 * together with a number code for each action. calculate turns the term into years, applies FV =
 * PV(1+r/n)^(nt) and writes the formatted interest and maturity amounts into two TextViews. When
 * the keep-last-input setting is on, saveState stores inputs, spinner positions and results after
 * each calculation, and onCreateView reads them back. buildShareText turns the current inputs and
 * results into a multi-line summary.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import app.util.MiscHelpers;

/***
 * Interest Calculator Fragment: to calculate compound interest
 */
public class CompoundInterestFragment extends Fragment {
    /**
     * Keypad keys that all share one click listener with code 6 in onCreateView; each id must
     * exist in the inflated layout, or findViewById returns null and setting the listener throws.
     */
    public final int[] digitButtonIds = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
            R.id.double_zero, R.id.dot};
    /**
     * years always holds the term converted to years, whatever unit the spinner shows, so the
     * formulas in calculate need no unit handling.
     */
    public Double principal = 0.00, rate = 0.00, years = 0.00, maturityAmount = 0.00, totalInterest = 0.00;
    /**
     * frequencyIndex picks the case in calculate, from 0 for daily to 4 for annual, in the same
     * order as frequencyOptions; periodsPerYear is set to the n of the chosen case.
     */
    public int frequencyIndex = 1, periodsPerYear;
    public String[] periodUnits;
    public String[] frequencyOptions;
    /**
     * selectedPeriodUnit is compared by string equality with localized resources in calculate and
     * buildShareText, so it must hold one of the exact periodUnits entries.
     */
    public String theme, selectedPeriodUnit, selectedFrequency;
    public View rootView; //root view of the inflated layout
    public Context context;
    /**
     * hasSavedState is read once per onCreateView from the keep-last-input setting and decides
     * both restoring and saving.
     */
    public boolean hasSavedState, adsEnabled;
    public ImageButton shareButton, copyButton, upButton, downButton;
    public Spinner periodSpinner, frequencySpinner;
    public NumberHelper amountFormatter;
    public TextView maturityView, interestView;
    public EditText principalInput, rateInput, periodInput, focusedInput;//input fields
    public Button detailButton;
    public AppSettingsHelper preferenceStore; //preference store
    public UiHelper keypadHelper; //keypad utility functions
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * If any of the three fields is empty, both results are cleared and nothing is saved. Any
     * exception, such as a parse failure, is only printed, so the previous results stay on screen.
     */
    public final void calculate() {

        try {
            if (principalInput.getText().toString().isEmpty() || rateInput.getText().toString().isEmpty() || periodInput.getText().toString().isEmpty()) {

                interestView.setText("");
                maturityView.setText("");
            } else {
                //normalize data before processing
                principal = Double.valueOf(amountFormatter.normalizeInput(principalInput.getText().toString()));
                rate = Double.valueOf(amountFormatter.normalizeInput(rateInput.getText().toString()));
                // Months are divided by 12 and any unit other than years or months is treated as
                // days and divided by 365; for example, 18 months becomes 1.5 years.
                years = selectedPeriodUnit.equals(getString(R.string.years)) ? Double.valueOf(amountFormatter.normalizeInput(periodInput.getText().toString())) :
                        selectedPeriodUnit.equals(getString(R.string.months)) ? Double.valueOf(Double.valueOf(amountFormatter.normalizeInput(periodInput.getText().toString())) / 12) :
                                Double.valueOf(Double.valueOf(amountFormatter.normalizeInput(periodInput.getText().toString())) / 365);

                //formula := FV = PV(1+r/n)^(nt)
                switch (frequencyIndex) {
                    case 0:// Daily Compounding
                        periodsPerYear = 365;
                        // The exponent years × 365 may be fractional, for instance when the term
                        // is in months, and Math.pow accepts non-integer exponents.
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / 365), years * 365) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 1: // Monthly Compounding
                        periodsPerYear = 12;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / 12), years * 12) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 2: // Quarterly Compounding
                        periodsPerYear = 4;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / 4), years * 4) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 3: // Semi Annual Compounding
                        periodsPerYear = 2;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / 2), years * 2) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 4: // Annual Compounding
                        periodsPerYear = 1;
                        // With n = 1, the exponent is the year count itself; 0.5 year at 10% on
                        // 1000 gives 1000 × (1.1^0.5 - 1) ≈ 48.81.
                        totalInterest = principal * (Math.pow(1 + (rate / 100), years) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                }

                // Both results are shown rounded to two decimals.
                interestView.setText(amountFormatter.formatDouble(totalInterest, 2));
                maturityView.setText(amountFormatter.formatDouble(maturityAmount, 2));

                // Saving runs after the result views are set, so the stored results always match
                // the stored inputs.
                if (hasSavedState) {
                    saveState();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }


    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_compound_interest, container, false);

        // These helpers use the context stored in onAttach, so onAttach must have run before this.
        preferenceStore = new AppSettingsHelper(context);
        amountFormatter = new NumberHelper(context);
        keypadHelper = new UiHelper(context);
        theme = preferenceStore.getThemeName();
        hasSavedState = preferenceStore.isKeepLastInputEnabled();
        periodUnits = new String[]{getString(R.string.years), getString(R.string.months), getString(R.string.days)};
        frequencyOptions = new String[]{getString(R.string.compounding_daily), getString(R.string.compounding_monthly),
                getString(R.string.compounding_quarterly), getString(R.string.compounding_half_yearly), getString(R.string.compounding_yearly)};


        // These defaults match the first period unit and frequencyIndex 1, which is monthly
        // compounding.
        selectedPeriodUnit = getString(R.string.years);
        selectedFrequency = getString(R.string.compounding_monthly);


        //populating views by binding it to components of layout file
        principalInput = rootView.findViewById(R.id.principle_amount);
        rateInput = rootView.findViewById(R.id.rate_of_interest);
        periodInput = rootView.findViewById(R.id.period);
        maturityView = rootView.findViewById(R.id.maturity_amount);
        interestView = rootView.findViewById(R.id.total_interest);
        detailButton = rootView.findViewById(R.id.interest_detail);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);
        periodSpinner = rootView.findViewById(R.id.period_option);
        frequencySpinner = rootView.findViewById(R.id.interest_frequency);


        keypadHelper.setCommaButtonLabel(rootView.findViewById(R.id.dot));

        keypadHelper.setDigitsKeyListener(principalInput);
        keypadHelper.setDigitsKeyListener(rateInput);
        keypadHelper.setDigitsKeyListener(periodInput);

        // Code 0 marks the period spinner and code 1 the frequency spinner for the shared listener
        // class.
        periodSpinner.setOnItemSelectedListener(new InterestSpinnerListener(this, 0));
        frequencySpinner.setOnItemSelectedListener(new InterestSpinnerListener(this, 1));

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, periodUnits);
        adapter.setDropDownViewResource(R.layout.spin_item);
        periodSpinner.setAdapter(adapter);

        ArrayAdapter frequencyAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, frequencyOptions);
        frequencyAdapter.setDropDownViewResource(R.layout.spin_item);
        frequencySpinner.setAdapter(frequencyAdapter);

        // The length and maximum-value filters apply only when the decimal separator is not a
        // comma; with a comma, principal and rate take no filter.
        if (!preferenceStore.usesCommaDecimal()) {
            principalInput.setFilters(keypadHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
            rateInput.setFilters(
                    new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.compound_interest_rate_max))});
        }

        // input comes from the on-screen keypad only
        principalInput.setShowSoftInputOnFocus(false);
        rateInput.setShowSoftInputOnFocus(false);
        periodInput.setShowSoftInputOnFocus(false);


        //initializing ad view for banner ads
        adsEnabled = AppSettingsHelper.isPurchased(this.context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        keypadHelper.loadAdBanner(adView, adContainer, adsEnabled);

        // Restoring happens before the text watchers are added below, so setting this text does
        // not fire them. If a stored spinner position is missing or not a number, parseInt throws,
        // the remaining restores, including the results, are skipped, and the error is logged.
        if (hasSavedState) {
            try {
                principalInput.setText(AppSettingsHelper.getLastInput(context, "compound_amount"));
                rateInput.setText(AppSettingsHelper.getLastInput(context, "compound_interest"));
                periodInput.setText(AppSettingsHelper.getLastInput(context, "compound_period"));
                periodSpinner.setSelection(Integer.parseInt(AppSettingsHelper.getLastInput(context, "compound_period_option")));
                frequencySpinner.setSelection(Integer.parseInt(AppSettingsHelper.getLastInput(context, "compound_frequency_option")));
                interestView.setText(AppSettingsHelper.getLastInput(context, "compound_tot_interest"));
                maturityView.setText(AppSettingsHelper.getLastInput(context, "compound_maturity_amount"));

            } catch (Exception e) {
                Log.d("CompoundInterest", e.getMessage());
            }
        }

        detailButton.setVisibility(View.VISIBLE);

        // One listener instance serves every digit key; the number passed with each listener picks
        // the action it performs.
        View.OnClickListener digitListener = new CompoundInterestClickListener(this, 6);
        for (int id : digitButtonIds) {
            rootView.findViewById(id).setOnClickListener(digitListener);
        }

        rootView.findViewById(R.id.back).setOnClickListener(new CompoundInterestClickListener(this, 9));

        // A long press on the back key uses a separate listener class with code 5.
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(5, this));

        downButton.setOnClickListener(new CompoundInterestClickListener(this, 7));

        upButton.setOnClickListener(new CompoundInterestClickListener(this, 8));

        rootView.findViewById(R.id.clearAll).setOnClickListener(new CompoundInterestClickListener(this, 0));


        // Codes 1, 2 and 0 tell the shared watcher class which field changed.
        principalInput.addTextChangedListener(new FieldTextWatcher(this, 1));
        rateInput.addTextChangedListener(new FieldTextWatcher(this, 2));
        periodInput.addTextChangedListener(new FieldTextWatcher(this, 0));



        detailButton.setOnClickListener(new CompoundInterestClickListener(this, 1));


        copyButton.setOnClickListener(new CompoundInterestClickListener(this, 2));


        shareButton.setOnClickListener(new CompoundInterestClickListener(this, 3));


        maturityView.setOnClickListener(new CompoundInterestClickListener(this, 4));


        interestView.setOnClickListener(new CompoundInterestClickListener(this, 5));


        // Long-pressing either result is wired through the helper's copy handler, in addition to
        // the plain click listeners set above.
        keypadHelper.setCopyOnLongClick(maturityView);
        keypadHelper.setCopyOnLongClick(interestView);


        return rootView;
    }

    /**
     * Writes seven keys that must match, name for name, the keys onCreateView reads back. Spinner
     * positions are stored as strings and parsed back with Integer.parseInt.
     */
    public final void saveState() {

        MiscHelpers.saveEditTextValue(principalInput, preferenceStore, context, "compound_amount");
        MiscHelpers.saveEditTextValue(rateInput, preferenceStore, context, "compound_interest");
        MiscHelpers.saveEditTextValue(periodInput, preferenceStore, context, "compound_period");
        preferenceStore.saveLastInput(context, "compound_period_option", String.valueOf(periodSpinner.getSelectedItemPosition()));
        preferenceStore.saveLastInput(context, "compound_frequency_option", String.valueOf(frequencySpinner.getSelectedItemPosition()));
        MiscHelpers.saveTextViewValue(interestView, preferenceStore, context, "compound_tot_interest");
        MiscHelpers.saveTextViewValue(maturityView, preferenceStore, context, "compound_maturity_amount");

    }

    /**
     * The chain of ifs sets the unit label equal to selectedPeriodUnit, falling back to years when
     * none match. Output is one "label: value" line per item, for instance a rate of 12 followed
     * by "%", ending with the interest earned and the maturity amount.
     */
    public final String buildShareText() {
        String year = getString(R.string.years);
        if (selectedPeriodUnit.equals(getString(R.string.years))) {
            year = getString(R.string.years);
        }
        if (selectedPeriodUnit.equals(getString(R.string.months))) {
            year = getString(R.string.months);
        }
        if (selectedPeriodUnit.equals(getString(R.string.days))) {
            year = getString(R.string.days);
        }
        String shareResult;
        shareResult = getString(R.string.deposit_amnt) + ": " + principalInput.getText().toString();//adding contents of principal text view to the built string variable
        shareResult += "\n" + getString(R.string.interest_rate) + ": " + rateInput.getText().toString() + "%";
        shareResult += "\n" + getString(R.string.compounding_frequency) + ": " + selectedFrequency;
        shareResult += "\n" + getString(R.string.term) + ": " + periodInput.getText().toString() + " " + year;
        shareResult += "\n" + getString(R.string.interest_earned) + ": ";
        // appendTextViewText returns the extended text as a String, which replaces shareResult
        // before the next line is added.
        shareResult = MiscHelpers.appendTextViewText(interestView, new StringBuilder(shareResult));
        shareResult += "\n" + getString(R.string.maturity_amount) + ": ";
        shareResult = MiscHelpers.appendTextViewText(maturityView, new StringBuilder(shareResult));
        return shareResult;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        // A new banner is created for each view, so it is destroyed here before the superclass
        // tears the view down.
        adView.destroy();
        super.onDestroyView();
    }
}
