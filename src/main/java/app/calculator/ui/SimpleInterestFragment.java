/*
 * Simple-interest calculator screen: the user enters principal, annual rate and a term through an
 * on-screen keypad and picks years, months or days in a spinner. calculate() then turns these into
 * interest and a maturity amount shown in two text views. Keypad, input, spinner, copy, share and
 * detail events go to listener objects that receive this fragment and an integer tag, so they can
 * use its public fields and methods. When the keep-last-input setting is on, onCreateView restores
 * saved values, and each successful calculation saves them again under simple_int_ keys.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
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

import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import app.popup.SpinnerSelectionListener;
import app.util.MiscHelpers;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

public class SimpleInterestFragment extends androidx.fragment.app.Fragment  {

    public View rootView;
    public Context context;

    public EditText principalField, rateField, periodField, focusedInput;
    public TextView interestText, maturityText;
    public ImageButton downButton, upButton, copyButton, shareButton;
    public Button detailButton;

    public String[] periodOptions;
    public Spinner periodSpinner;
    /**
     * Read as 0 for years, 1 for months and any other value for days. No code in this class writes
     * it, so it stays 0 (years) until something else sets it.
     */
    public int selectedPeriodIndex;

    public AppSettingsHelper prefs;
    public NumberHelper numberHelper;
    public UiHelper keypadHelper;
    public AdView adView;
    public FrameLayout adContainer;
    public boolean showAds, restoreSaved;

    /**
     * Boxed Doubles; interest has no starting value and is set only by a calculation that gets
     * past the empty-field check.
     */
    public Double principalValue=0.0, rateValue=0.0, interest, monthlyInterest=0.0, periodYears=0.0, maturityValue=0.0;

    public String theme;
    public String defaultPeriod;

    /**
     * Ten digit keys plus double-zero and decimal, all served by one click listener tagged 6.
     */
    public final int[] keypadButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three,
            R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine,
            R.id.double_zero, R.id.dot
    };

    /**
     * Builds a multi-line summary from the raw field text rather than parsed numbers, so inputs
     * appear exactly as typed. Both results are added through MiscHelpers.appendTextViewText, and
     * its returned string replaces the builder before more text is appended.
     */
    public final String buildSummary() {

        int selectedIndex = selectedPeriodIndex;
        // Index 0 gives years, 1 months and anything else days, in the same order as
        // periodOptions.
        String periodLabel = selectedIndex == 0 ? getString(R.string.years) : selectedIndex == 1 ? getString(R.string.months) : getString(R.string.days);

        StringBuilder summary = new StringBuilder();

        summary.append(getString(R.string.deposit_amnt)).append(": ").append(principalField.getText().toString()).append("\n");
        summary.append(getString(R.string.annual_interest_rate)).append(": ").append(rateField.getText().toString()).append("%").append("\n");
        summary.append(getString(R.string.term)).append(": ").append(periodField.getText().toString()).append(" ").append(periodLabel).append("\n");
        summary.append(getString(R.string.interest_earned)).append(": ");
        summary = new StringBuilder(MiscHelpers.appendTextViewText(interestText,summary));
        summary.append("\n").append(getString(R.string.maturity_amount)).append(": ");

        return MiscHelpers.appendTextViewText(maturityText,summary);
    }

    /**
     * Writes each input, the spinner position as a string and both result texts under fixed keys
     * that the restore block in onCreateView reads back, so the key names in the two places must
     * match.
     */
    public final void saveInputs() {

        MiscHelpers.saveEditTextValue(principalField,prefs,context,"simple_int_amount");
        MiscHelpers.saveEditTextValue(rateField,prefs,context,"simple_int_interest");
        MiscHelpers.saveEditTextValue(periodField,prefs,context,"simple_int_period");
        prefs.saveLastInput(context,"simple_int_period_option",String.valueOf(periodSpinner.getSelectedItemPosition()));
        MiscHelpers.saveTextViewValue(interestText,prefs,context,"simple_int_tot_interest");
        MiscHelpers.saveTextViewValue(maturityText,prefs,context,"simple_int_maturity_amount");
    }

    /**
     * Blanks both results when any field is empty; otherwise it converts the term to years and
     * computes principal × rate/100 × years. Example: 10000 at 6% for 18 months gives 1.5 years,
     * interest 900.00 and maturity 10900.00.
     */
    public final void calculate() {

        if (MiscHelpers.isEditTextEmpty(principalField)||MiscHelpers.isEditTextEmpty(rateField)||MiscHelpers.isEditTextEmpty(periodField)) {
            interestText.setText("");
            maturityText.setText("");
            return;
        }
        try {
            // Each text passes through normalizeInput before Double.valueOf. A value that still
            // fails to parse throws, and the catch below blanks both results.
            principalValue = Double.valueOf(numberHelper.normalizeInput(principalField.getText().toString()));
            rateValue = Double.valueOf(numberHelper.normalizeInput(rateField.getText().toString()));
            // Months are divided by 12 and days by 365, so 730 days counts as exactly 2 years.
            periodYears = selectedPeriodIndex == 0 ? Double.valueOf(numberHelper.normalizeInput(periodField.getText().toString())) :
                    selectedPeriodIndex == 1 ? Double.valueOf(numberHelper.normalizeInput(periodField.getText().toString())) / 12 :
                            Double.valueOf(numberHelper.normalizeInput(periodField.getText().toString())) / 365;
            interest = (principalValue * (rateValue / 100) * periodYears);
            maturityValue = principalValue + interest;
            // This is floating-point division, so a zero term gives 0/0 = NaN here rather than an
            // exception.
            monthlyInterest = interest/(periodYears*12);

            interestText.setText(numberHelper.formatDouble(interest,2));
            maturityText.setText(numberHelper.formatDouble(maturityValue,2));

            // Saving comes only after both results are shown, so an emptied or failed calculation
            // leaves the stored values unchanged.
            if(restoreSaved) saveInputs();

        } catch (Exception e) {
            System.out.println(e.getMessage());
            interestText.setText("");
            maturityText.setText("");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView builds its helpers, the adapter and the AdView from
        // this context.
        this.context=context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_simple_interest, container, false);
        prefs = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);
        keypadHelper = new UiHelper(context);
        theme = prefs.getThemeName();
        // Read once per view; it controls both the restore below and whether calculate saves.
        restoreSaved = prefs.isKeepLastInputEnabled();

        periodOptions = new String[]{
                getString(R.string.years),
                getString(R.string.months),
                getString(R.string.days)
        };
        defaultPeriod = getString(R.string.years);

        principalField = rootView.findViewById(R.id.principle_amount);
        rateField = rootView.findViewById(R.id.rate_of_interest);
        periodField = rootView.findViewById(R.id.period);
        maturityText = rootView.findViewById(R.id.maturity_amount);
        interestText = rootView.findViewById(R.id.total_interest);
        detailButton = rootView.findViewById(R.id.interest_detail);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        keypadHelper.setCommaButtonLabel((Button) rootView.findViewById(R.id.dot));

        keypadHelper.setDigitsKeyListener(principalField);
        keypadHelper.setDigitsKeyListener(rateField);
        keypadHelper.setDigitsKeyListener(periodField);

        periodSpinner = rootView.findViewById(R.id.period_option);
        //set the listener object
        SpinnerSelectionListener listener = new SpinnerSelectionListener(6, this);
        periodSpinner.setOnItemSelectedListener(listener);
        //fill the spinner with the period options
        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, periodOptions);
        // The closed spinner uses the platform item layout, while its drop-down list uses the
        // app's spin_item layout.
        adapter.setDropDownViewResource(R.layout.spin_item);
        periodSpinner.setAdapter(adapter);

        // Only the principal field gets this length cap, whose limit comes from the
        // max_big_amount_length string resource.
        principalField.setFilters(keypadHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
        // The system keyboard stays hidden on focus for all three fields, leaving input to the
        // on-screen keypad.
        principalField.setShowSoftInputOnFocus(false);
        rateField.setShowSoftInputOnFocus(false);
        periodField.setShowSoftInputOnFocus(false);

        showAds = prefs.isPurchased(context);

        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        keypadHelper.loadAdBanner(adView,adContainer,showAds);

        // Any exception here, such as a missing or non-numeric saved spinner position, skips the
        // remaining restores and is only logged. The text watchers are added further down, so
        // setting the fields here does not reach them.
        if(restoreSaved) {
            try {
                principalField.setText(prefs.getLastInput(context,"simple_int_amount"));
                rateField.setText(prefs.getLastInput(context,"simple_int_interest"));
                periodField.setText(prefs.getLastInput(context,"simple_int_period"));
                periodSpinner.setSelection(Integer.parseInt(prefs.getLastInput(context,"simple_int_period_option")));
                interestText.setText(prefs.getLastInput(context,"simple_int_tot_interest"));
                maturityText.setText(prefs.getLastInput(context,"simple_int_maturity_amount"));
            } catch (Exception e) {

                Log.d("SimpleInterest",e.getMessage());
            }
        }

        detailButton.setVisibility(View.VISIBLE);

        //set the listeners
        SimpleInterestClickListener clickListener = new SimpleInterestClickListener(this, 6);
        // A single listener instance handles all twelve keypad keys; the tag is what tells the
        // listener this came from the keypad.
        for (int id : keypadButtonIds) {
            rootView.findViewById(id).setOnClickListener(clickListener);
        }
        rootView.findViewById(R.id.back).setOnClickListener(new SimpleInterestClickListener(this, 9));
        // A long press on back goes to FocusClearListener with tag 15, apart from the short-press
        // tag 9.
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(15, this));
        downButton.setOnClickListener(new SimpleInterestClickListener(this, 7));
        upButton.setOnClickListener(new SimpleInterestClickListener(this, 8));
        rootView.findViewById(R.id.clearAll).setOnClickListener(new SimpleInterestClickListener(this, 0));

        // Each field's watcher carries its own index: 0 for principal, 1 for rate and 2 for
        // period.
        principalField.addTextChangedListener(new SimpleInterestTextWatcher(this, 0));
        rateField.addTextChangedListener(new SimpleInterestTextWatcher(this, 1));
        periodField.addTextChangedListener(new SimpleInterestTextWatcher(this, 2));

        detailButton.setOnClickListener(new SimpleInterestClickListener(this, 1));
        copyButton.setOnClickListener(new SimpleInterestClickListener(this, 2));
        shareButton.setOnClickListener(new SimpleInterestClickListener(this, 3));

        maturityText.setOnClickListener(new SimpleInterestClickListener(this, 4));
        interestText.setOnClickListener(new SimpleInterestClickListener(this, 5));

        // A long press on either result goes through setCopyOnLongClick, while a short press
        // reaches the click listeners tagged 4 and 5 above.
        keypadHelper.setCopyOnLongClick(maturityText);
        keypadHelper.setCopyOnLongClick(interestText);

        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
