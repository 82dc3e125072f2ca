/*
 * Computes the largest loan a monthly payment can repay at a yearly interest rate over a term in
 * years. Input comes from an on-screen digit keypad instead of the system keyboard. onCreateView
 * finds the views, builds the helpers and an ad banner, restores saved values if enabled, wires
 * the listeners and then calls recalculate once. recalculate reads the three inputs, writes three
 * formatted results and, when keep-last-input is on, passes all six values to saveInputs.
 * buildShareText turns the same inputs and results into a plain-text summary, and the context
 * stored in onAttach must exist before onCreateView runs.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.helpers.AmountInputFilter;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.ralvanix.gstcalculator.R;
import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import app.util.MiscHelpers;

public class LoanAffordabilityFragment extends Fragment {
    public Context context;
    public View rootView;
    public AppSettingsHelper settingsHelper;
    public NumberHelper numberHelper;
    public UiHelper keypadHelper;
    /**
     * These stay null until the first full calculation, when they get months times payment and
     * that total minus the loan.
     */
    public Double totalPayment;
    public Double totalInterest;
    public EditText monthlyPaymentInput;
    public EditText rateInput;
    public EditText termInput;
    public TextView maxLoanText;
    public TextView totalInterestText;
    public TextView totalPaymentText;
    public ImageButton shareButton;
    public ImageButton copyButton;
    public Button loanDetailButton;
    public FrameLayout adContainer;
    /**
     * Read once in onCreateView from the keep-last-input setting, it decides whether saved values
     * are restored there and whether recalculate saves.
     */
    public boolean hasSavedInputs;
    public boolean isTablet;
    public ImageButton downButton;
    public ImageButton upButton;
    /**
     * Working values of the calculation; they start at zero and are not reset when an input is
     * empty or fails to parse.
     */
    public Double monthlyPayment = 0.0;
    public Double interestRate = 0.0;
    public Double monthlyRate = 0.0;
    public Double years = 0.0;
    public Double months = 0.0;
    public Double maxLoan = 0.0;
    public EditText focusedInput;
    public AdView adView;

    /**
     * All of these keys share a single listener, which is set up in onCreateView. The double-zero key and the
     * decimal key take the same path as the digit keys.
     */
    public final int[] digitButtonIds = {
        R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
        R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
        R.id.double_zero, R.id.dot
    };

    /**
     * Each result goes through MiscHelpers.appendTextViewText, whose returned text seeds a new
     * builder for the next label. The lines come out in a fixed order: payment, rate with a
     * percent sign, term with the years word, then maximum loan, total interest and total payment.
     */
    public final String buildShareText() {
        StringBuilder summary = new StringBuilder();
        summary.append(getString(R.string.max_monthly_pay))
            .append(": ")
            .append(monthlyPaymentInput.getText().toString())
            .append("\n");
        summary.append(getString(R.string.interest_per_year))
            .append(": ")
            .append(rateInput.getText().toString())
            .append("%")
            .append("\n");
        summary.append(getString(R.string.loan_term))
            .append(": ")
            .append(termInput.getText().toString())
            .append(" ")
            .append(getString(R.string.years))
            .append("\n");
        summary.append(getString(R.string.max_affordable_loan)).append(": ");
        StringBuilder interestBuilder = new StringBuilder(MiscHelpers.appendTextViewText(maxLoanText, summary)).append("\n");
        interestBuilder.append(getString(R.string.total_interest)).append(": ");
        StringBuilder paymentBuilder = new StringBuilder(MiscHelpers.appendTextViewText(totalInterestText, interestBuilder)).append("\n");
        paymentBuilder.append(getString(R.string.total_payment)).append(": ");
        return MiscHelpers.appendTextViewText(totalPaymentText, paymentBuilder);
    }

    /**
     * These keys must match the ones read back in onCreateView. Otherwise a restored screen loads stale or
     * empty values.
     */
    public final void saveInputs() {
        MiscHelpers.saveEditTextValue(monthlyPaymentInput, settingsHelper, context, "afford_emi");
        MiscHelpers.saveEditTextValue(termInput, settingsHelper, context, "afford_term");
        MiscHelpers.saveEditTextValue(rateInput, settingsHelper, context, "afford_interest");
        MiscHelpers.saveTextViewValue(maxLoanText, settingsHelper, context, "afford_max_loan");
        MiscHelpers.saveTextViewValue(totalInterestText, settingsHelper, context, "afford_tot_interest");
        MiscHelpers.saveTextViewValue(totalPaymentText, settingsHelper, context, "afford_tot_pay");
    }

    /**
     * This runs after the listener setup in onCreateView, so the listener set here replaces the action-4
     * listener on maxLoanText. The max-loan text ends up with action 11.
     */
    public final void recalculate() {
        maxLoanText.setOnClickListener(new LoanClickListener(this, 11));
        // Long-press copy is attached to the three result texts on every recalculation, not just
        // once.
        keypadHelper.setCopyOnLongClick(maxLoanText);
        keypadHelper.setCopyOnLongClick(totalInterestText);
        keypadHelper.setCopyOnLongClick(totalPaymentText);

        try {
            // If any input is empty, all results are cleared instead of computed from partial
            // data; the save step below still runs, so the cleared results are stored too.
            if (monthlyPaymentInput.getText().toString().isEmpty() || termInput.getText().toString().isEmpty()
                || rateInput.getText().toString().isEmpty()) {
                maxLoanText.setText("");
                totalInterestText.setText("");
                totalPaymentText.setText("");
            } else {
                monthlyPayment = Double.valueOf(numberHelper.normalizeInput(monthlyPaymentInput.getText().toString()));
                years = Double.valueOf(numberHelper.normalizeInput(termInput.getText().toString()));
                interestRate = Double.valueOf(numberHelper.normalizeInput(rateInput.getText().toString()));
                // Term and rate are converted to months: 1 year becomes 12 months, and 12% a year
                // becomes 0.01 per month.
                months = Double.valueOf(years * 12.0d);
                // A zero rate turns the formula below into 0 divided by 0, which yields NaN in
                // double arithmetic without throwing, so the zero case is overwritten right after
                // it.
                monthlyRate = Double.valueOf((interestRate / 100.0d) / 12.0d);
                // Present value of the monthly payments over the whole term
                maxLoan = Double.valueOf(
                    monthlyPayment *
                    ((Math.pow(monthlyRate + 1.0d, months) - 1.0d) /
                        (monthlyRate * Math.pow(monthlyRate + 1.0d, months)))
                );
                // With no interest the loan is simply the sum of the payments.
                if (monthlyRate == 0) maxLoan = Double.valueOf(monthlyPayment * months);
                // Worked example: 1000 a month at 12% for 1 year gives 1.01^12 ≈ 1.126825, so
                // maxLoan ≈ 1000 × 0.126825 / 0.01126825 ≈ 11255.08, total payment 12000 and total
                // interest about 744.92.
                totalPayment = Double.valueOf(months * monthlyPayment);
                totalInterest = Double.valueOf(totalPayment - maxLoan);
                // Results are formatted to two decimals by numberHelper, while the fields keep the
                // unrounded doubles.
                maxLoanText.setText(numberHelper.formatDouble(maxLoan.doubleValue(), 2));
                totalInterestText.setText(numberHelper.formatDouble(totalInterest.doubleValue(), 2));
                totalPaymentText.setText(numberHelper.formatDouble(totalPayment.doubleValue(), 2));
            }
            if (hasSavedInputs) {
                saveInputs();
            }
        } catch (Exception e) {
            // A parse failure lands here. The result texts are blanked, and
            // the save step is skipped.
            System.out.println(e.getMessage());
            maxLoanText.setText("");
            totalInterestText.setText("");
            totalPaymentText.setText("");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView builds its helpers and ad view from this context, and the framework calls
        // onAttach before onCreateView.
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_loan_affordability, container, false);
        settingsHelper = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);
        keypadHelper = new UiHelper(context);
        hasSavedInputs = settingsHelper.isKeepLastInputEnabled();
        monthlyPaymentInput = rootView.findViewById(R.id.monthly_payment);
        rateInput = rootView.findViewById(R.id.rate_of_interest);
        termInput = rootView.findViewById(R.id.loan_term);
        maxLoanText = rootView.findViewById(R.id.max_affordable_loan);
        totalInterestText = rootView.findViewById(R.id.total_interest);
        totalPaymentText = rootView.findViewById(R.id.total_pay);
        loanDetailButton = rootView.findViewById(R.id.loan_detail);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_discount_result);
        shareButton = rootView.findViewById(R.id.share_discount_result);
        // Input filters are set only when the decimal separator is not a comma, so with comma
        // decimals these fields get no filters here.
        if (!settingsHelper.usesCommaDecimal()) {
            monthlyPaymentInput.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_amount_length)));
            termInput.setFilters(new InputFilter[]{new AmountInputFilter("50")});
            rateInput.setFilters(new InputFilter[]{new AmountInputFilter("100")});
        }
        keypadHelper.setCommaButtonLabel(rootView.findViewById(R.id.dot));
        keypadHelper.setDigitsKeyListener(monthlyPaymentInput);
        keypadHelper.setDigitsKeyListener(termInput);
        keypadHelper.setDigitsKeyListener(rateInput);
        // The system keyboard is suppressed on all three fields, so text reaches them through the
        // keypad buttons wired below.
        monthlyPaymentInput.setShowSoftInputOnFocus(false);
        rateInput.setShowSoftInputOnFocus(false);
        termInput.setShowSoftInputOnFocus(false);
        isTablet = AppSettingsHelper.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        // The banner is created in code, given its unit id and added to its container before
        // loadAdBanner receives it with the isTablet flag.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.loan_ad_banner));
        adContainer.addView(adView);
        keypadHelper.loadAdBanner(adView, adContainer, isTablet);
        // Saved values are restored before the text watchers are added below, so these setText
        // calls do not reach LoanTextWatcher. recalculate at the end then recomputes the results
        // from the restored inputs, or blanks them if an input is empty.
        if (hasSavedInputs) {
            monthlyPaymentInput.setText(AppSettingsHelper.getLastInput(context, "afford_emi"));
            termInput.setText(AppSettingsHelper.getLastInput(context, "afford_term"));
            rateInput.setText(AppSettingsHelper.getLastInput(context, "afford_interest"));
            maxLoanText.setText(AppSettingsHelper.getLastInput(context, "afford_max_loan"));
            totalInterestText.setText(AppSettingsHelper.getLastInput(context, "afford_tot_interest"));
            totalPaymentText.setText(AppSettingsHelper.getLastInput(context, "afford_tot_pay"));
        }

        // One listener instance in mode 7 serves every key in digitButtonIds.
        LoanClickListener digitListener = new LoanClickListener(this, 7);
        for (int buttonId : digitButtonIds) {
            rootView.findViewById(buttonId).setOnClickListener(digitListener);
        }

        rootView.findViewById(R.id.back).setOnClickListener(new LoanClickListener(this, 10));
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(7, this));
        downButton.setOnClickListener(new LoanClickListener(this, 8));
        upButton.setOnClickListener(new LoanClickListener(this, 9));
        rootView.findViewById(R.id.clearAll).setOnClickListener(new LoanClickListener(this, 0));
        // Each input gets its own watcher, told apart by the index 0, 1 or 2.
        monthlyPaymentInput.addTextChangedListener(new LoanTextWatcher(this, 0));
        rateInput.addTextChangedListener(new LoanTextWatcher(this, 1));
        termInput.addTextChangedListener(new LoanTextWatcher(this, 2));
        loanDetailButton.setOnClickListener(new LoanClickListener(this, 1));
        copyButton.setOnClickListener(new LoanClickListener(this, 3));
        shareButton.setOnClickListener(new LoanClickListener(this, 2));
        maxLoanText.setOnClickListener(new LoanClickListener(this, 4));
        totalInterestText.setOnClickListener(new LoanClickListener(this, 5));
        totalPaymentText.setOnClickListener(new LoanClickListener(this, 6));
        // Runs once so the result texts match the current inputs, and so the max-loan click
        // listener is swapped as described on recalculate.
        recalculate();
        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
