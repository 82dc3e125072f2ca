/*
 * Calculates a recurring deposit: a fixed monthly deposit, an annual rate and a term give the
 * total paid in, the interest earned and the maturity amount. onAttach stores the context, then
 * onCreateView builds the settings, number and UI helpers and the period labels before setupViews
 * runs. setupViews finds the views, restores saved inputs and wires the keypad, text fields and
 * result views to RecurringDepositClickListener and RecurringDepositTextWatcher instances by
 * action code. Those listeners work through the public fields here, and calculate reads the three
 * inputs, writes the three results and, when keeping last inputs is enabled, calls saveInputs. The
 * banner made in setupViews is destroyed in onDestroyView.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import app.popup.SpinnerSelectionListener;
import app.util.MiscHelpers;

public class RdFragment extends Fragment {
    public EditText monthlyPaymentInput;
    public EditText rateInput;
    public EditText focusedInput;
    public TextView investedText;
    public TextView maturityText;
    public TextView interestTotal;
    public AppSettingsHelper settings;
    public Context ctx;
    public AdView adView;
    public FrameLayout adContainerView;
    public Button details;
    /**
     * Twelve keypad keys: the ten digits plus double zero and the decimal key. All of them share
     * one RecurringDepositClickListener with code 7.
     */
    public final int[] digitButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight,
            R.id.nine, R.id.double_zero, R.id.dot
    };
    public NumberHelper numberHelper;
    public View rootView;
    public boolean showAd;
    public boolean lastInputs;
    public ImageButton decrement, increment, shareResult, copyResult;
    public String theme;
    public UiHelper keypadHelper;
    public EditText periodInput;
    public String periodUnit;
    public String[] periodOptions;
    public Spinner spinner;
    /**
     * Working values for calculate. annualRate holds a fraction, so a rate entered as 8 becomes
     * 0.08.
     */
    public Double depositAmount = 0.0;
    public Double annualRate = 0.0;
    public Double periodInYears = 0.0;
    public Double periodInMonths = 0.0;
    public Double totalInvested= 0.0;
    public Double maturityAmount = 0.0;
    /**
     * Read by calculate: 0 means the term is in years, 1 means months, and any other value means
     * days.
     */
    public int periodOption = 0;
    public int periodsPerYear = 4; // compounded quarterly

    /**
     * Needs rootView, settings, numberHelper, keypadHelper and periodOptions to be set first, which onCreateView
     * does before calling this.
     */
    private void setupViews() {
        monthlyPaymentInput = rootView.findViewById(R.id.monthly_payment);
        rateInput = rootView.findViewById(R.id.rate_of_interest);
        investedText = rootView.findViewById(R.id.tot_amnt_invested);
        maturityText = rootView.findViewById(R.id.maturity_amount);
        details = rootView.findViewById(R.id.interest_detail);
        interestTotal = rootView.findViewById(R.id.total_interest);
        decrement = rootView.findViewById(R.id.btnDown);
        increment = rootView.findViewById(R.id.btnUp);
        copyResult = rootView.findViewById(R.id.copy_result);
        shareResult = rootView.findViewById(R.id.share_result);
        Button dot = rootView.findViewById(R.id.dot);

        // keypadHelper sets the dot key's label before its click listener is attached below.
        keypadHelper.setCommaButtonLabel(dot);

        periodInput = rootView.findViewById(R.id.period);
        spinner = rootView.findViewById(R.id.period_option);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(5, this));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, periodOptions);
        adapter.setDropDownViewResource(R.layout.spin_item);
        spinner.setAdapter(adapter);

        // The length and maximum filters are set only when the decimal separator is not a comma.
        // With a comma separator, both inputs get no filter here.
        if (!settings.usesCommaDecimal()) {
            String val = getResources().getString(R.string.max_amount_length);
            monthlyPaymentInput.setFilters(keypadHelper.createLengthFilter(val));
            rateInput.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.compound_interest_rate_max))});
        }
        // The system keyboard is kept from opening on focus, so text comes from the on-screen
        // keypad buttons wired below.
        monthlyPaymentInput.setShowSoftInputOnFocus(false);
        rateInput.setShowSoftInputOnFocus(false);
        periodInput.setShowSoftInputOnFocus(false);
        keypadHelper.setDigitsKeyListener(monthlyPaymentInput);
        keypadHelper.setDigitsKeyListener(rateInput);
        keypadHelper.setDigitsKeyListener(periodInput);
        // The value from isPurchased is passed unchanged to loadAdBanner, along with the new
        // banner and its container.
        showAd = settings.isPurchased(ctx);

        adContainerView = rootView.findViewById(R.id.ad_view_container);
        // A new banner is made and added each time the view is built, and onDestroyView destroys
        // it.
        adView = new AdView(ctx);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainerView.addView(adView);
        keypadHelper.loadAdBanner(adView, adContainerView, showAd);
        details.setVisibility(View.VISIBLE);

        // Restore saved values.
        if (lastInputs) {
            // Values are restored in order under the same keys that saveInputs writes. If one step
            // throws, such as parseInt on a missing or non-numeric spinner position, the later
            // values stay unrestored and only a debug log is written.
            try {
                monthlyPaymentInput.setText(settings.getLastInput(ctx, "rd_deposit"));
                rateInput.setText(settings.getLastInput(ctx, "rd_interest"));
                periodInput.setText(settings.getLastInput(ctx, "rd_period"));
                // The spinner position was saved as a decimal string, so it is parsed back to an
                // int here.
                spinner.setSelection(Integer.parseInt(settings.getLastInput(ctx, "rd_period_option")));
                investedText.setText(settings.getLastInput(ctx, "rd_amnt_invested"));
                interestTotal.setText(settings.getLastInput(ctx, "rd_tot_interest"));
                maturityText.setText(settings.getLastInput(ctx, "rd_maturity_amount"));
            } catch (Exception ex) {
                Log.d("RD", ex.getMessage());
            }
        }

        // Set keypad listeners.
        RecurringDepositClickListener digit = new RecurringDepositClickListener(this, 7);
        for (int id : digitButtonIds) {
            rootView.findViewById(id).setOnClickListener(digit);
        }

        rootView.findViewById(R.id.back).setOnClickListener(
                new RecurringDepositClickListener(this, 10));
        rootView.findViewById(R.id.back).setOnLongClickListener(
                new FocusClearListener(12, this));

        decrement.setOnClickListener(new RecurringDepositClickListener(this, 8));
        increment.setOnClickListener(new RecurringDepositClickListener(this, 9));
        rootView.findViewById(R.id.clearAll).setOnClickListener(
                new RecurringDepositClickListener(this, 0));

        // The text watchers are added after the saved values were set above, so restoring those
        // values does not pass through them.
        monthlyPaymentInput.addTextChangedListener(new RecurringDepositTextWatcher(this, 0));
        rateInput.addTextChangedListener(new RecurringDepositTextWatcher(this, 1));
        periodInput.addTextChangedListener(new RecurringDepositTextWatcher(this, 2));

        details.setOnClickListener(new RecurringDepositClickListener(this, 1));

        copyResult.setOnClickListener(new RecurringDepositClickListener(this, 2));
        shareResult.setOnClickListener(new RecurringDepositClickListener(this, 3));

        investedText.setOnClickListener(new RecurringDepositClickListener(this, 4));
        maturityText.setOnClickListener(new RecurringDepositClickListener(this, 5));
        interestTotal.setOnClickListener(new RecurringDepositClickListener(this, 6));
        keypadHelper.setCopyOnLongClick(investedText);
        keypadHelper.setCopyOnLongClick(maturityText);
        keypadHelper.setCopyOnLongClick(interestTotal);
    }

    /**
     * Builds the copy and share text from what the input fields and result views show, not from
     * the Double fields.
     */
    public final String buildResultText() {
        // Picks the unit word by matching periodUnit against the localized years and months
        // labels, and falls back to the days label for anything else. onCreateView starts
        // periodUnit at years.
        String unit;
        if (periodUnit.equals(getString(R.string.years))) {
            unit = getString(R.string.years);
        } else {
            if (periodUnit.equals(getString(R.string.months))) {
                unit = getString(R.string.months);
            } else {
                unit = getString(R.string.days);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.deposit_amnt)).append(": ").append(monthlyPaymentInput.getText().toString()).append("\n");
        sb.append(getString(R.string.interest_rate)).append(": ").append(rateInput.getText().toString()).append("%").append("\n");
        sb.append(getString(R.string.term)).append(": ").append(periodInput.getText().toString()).append(" ").append(unit).append("\n");
        sb.append(getString(R.string.interest_earned)).append(": ");
        // appendTextViewText takes the builder that ends with the interest label and returns text.
        // That text seeds a second builder for the maturity line, and the summary returned is what
        // the maturity call gives back.
        StringBuilder maturityLine = new StringBuilder(MiscHelpers.appendTextViewText(interestTotal, sb));
        maturityLine.append("\n");
        maturityLine.append(getString(R.string.maturity_amount)).append(": ");
        final String summary = MiscHelpers.appendTextViewText(maturityText, maturityLine);
        return summary;
    }

    /**
     * Writes under the same keys that setupViews reads back. The spinner is stored as its
     * position, not its label text.
     */
    public final void saveInputs() {
        MiscHelpers.saveEditTextValue(monthlyPaymentInput, settings, ctx, "rd_deposit");
        MiscHelpers.saveEditTextValue(rateInput, settings, ctx, "rd_interest");
        MiscHelpers.saveEditTextValue(periodInput, settings, ctx, "rd_period");
        String selectedPosition = String.valueOf(spinner.getSelectedItemPosition());
        AppSettingsHelper.saveLastInput(ctx, "rd_period_option", selectedPosition);
        MiscHelpers.saveTextViewValue(investedText, settings, ctx, "rd_amnt_invested");
        MiscHelpers.saveTextViewValue(interestTotal, settings, ctx, "rd_tot_interest");
        MiscHelpers.saveTextViewValue(maturityText, settings, ctx, "rd_maturity_amount");
    }

    public int totalMonths;
    public double yearsRemaining;
    public Double interestEarned;

    /**
     * Results are computed only when all three inputs hold text. Otherwise, or on any exception
     * such as an unparsable number, all three results are emptied.
     */
    public final void calculate() {
        if (!MiscHelpers.isEditTextEmpty(monthlyPaymentInput) && !MiscHelpers.isEditTextEmpty(rateInput) && !MiscHelpers.isEditTextEmpty(periodInput)) {
            try {
                // Each input passes through numberHelper.normalizeInput before Double.valueOf, and
                // a NumberFormatException lands in the catch below.
                depositAmount = Double.valueOf(numberHelper.normalizeInput(monthlyPaymentInput.getText().toString()));
                annualRate = Double.valueOf(numberHelper.normalizeInput(rateInput.getText().toString())) / 100.0;
                if (periodOption == 0) {
                    periodInYears = Double.valueOf(numberHelper.normalizeInput(periodInput.getText().toString()));
                    periodInMonths = periodInYears * 12.0;
                } else if (periodOption == 1) {
                    periodInMonths = Double.valueOf(numberHelper.normalizeInput(periodInput.getText().toString()));
                    periodInYears = periodInMonths / 12.0;
                } else {
                    // Days converted to months.
                    periodInMonths = Double.valueOf(numberHelper.normalizeInput(periodInput.getText().toString())) / 30.417;
                }
                // Reset on every run, whatever value the field held before.
                periodsPerYear = 4;
                // Truncates, so the loop counts only whole months, and totalInvested below uses the
                // same whole months: for example 45 days gives 1.479 months but a single loop
                // pass.
                totalMonths = periodInMonths.intValue();

                maturityAmount = 0.0;

                // Each deposit is compounded from its month to the end. Example: 1000 a month at
                // 8% for 12 months. The first deposit gets (1.02)^4, about 1082.43, and the last
                // gets (1.02)^(1/3), about 1006.62.
                for (int i = 0; i < totalMonths; i++) {
                    yearsRemaining = (totalMonths - i) / 12.0;
                    // periodsPerYear * yearsRemaining is usually not whole, giving fractional quarters.
                    maturityAmount += depositAmount * Math.pow(1 + annualRate / periodsPerYear, periodsPerYear * yearsRemaining);
                }

                // With less than one whole month, such as 20 days, the loop does not run, and
                // invested, interest and maturity all come out as zero.
                totalInvested = depositAmount * totalMonths;
                interestEarned = maturityAmount - totalInvested;

                investedText.setText(numberHelper.formatDouble(totalInvested, 2));
                interestTotal.setText(numberHelper.formatDouble(interestEarned, 2));
                maturityText.setText(numberHelper.formatDouble(maturityAmount, 2));
            } catch (Exception ex) {
                Log.d("RD", ex.getMessage());
                investedText.setText("");
                interestTotal.setText("");
                maturityText.setText("");
            }
        } else {
            // Invested, interest and maturity are cleared while any input is empty.
            investedText.setText("");
            interestTotal.setText("");
            maturityText.setText("");
        }

        // Saving runs whether or not results were computed, so emptied results are stored too.
        if (lastInputs) {
            saveInputs();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept here because onCreateView builds its helpers from ctx, and attach comes before the view is
        // created.
        ctx = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the info menu does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items return false so that other handlers can take them.
        if (item.getItemId() != R.id.mnu_info) {
            return false;
        }
        settings.playButtonFeedback();
        keypadHelper.showMessageDialog(R.string.rd_info, getString(R.string.recurring_deposit), theme);
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rd, container, false);
        settings = new AppSettingsHelper(ctx);
        numberHelper = new NumberHelper(ctx);
        keypadHelper = new UiHelper(ctx);
        theme = settings.getThemeName();
        lastInputs = settings.isKeepLastInputEnabled();
        // Only years and months are offered, so the spinner has positions 0 and 1 only.
        periodOptions = new String[2];
        String label = getString(R.string.years);
        periodOptions[0] = label;
        label = getString(R.string.months);
        periodOptions[1] = label;
        periodUnit = getString(R.string.years);

        setupViews();
        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
