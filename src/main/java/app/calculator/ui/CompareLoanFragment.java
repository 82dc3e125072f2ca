/*
 * Compares two loans side by side, computing each one's monthly installment, total interest and
 * total payment, and the loan-2-minus-loan-1 differences. onCreateView wires the six inputs,
 * result views and buttons, optionally restores the last inputs and computes once; calculate then
 * reads the inputs, writes formatted results into the text views and persists the inputs when the
 * keep-last-input setting is on. buildShareText turns the inputs and the displayed results into
 * one text block. The context stored in onAttach, and the helpers built from it in onCreateView,
 * must exist before calculate or saveInputs are called.
 */
package app.calculator.ui;

import static java.lang.Math.pow;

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

import app.util.StringJoins;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import app.util.MiscHelpers;

public class CompareLoanFragment extends Fragment {
    public AdView adView;
    public Context context;
    /**
     * Holds the result of prefHelper.isPurchased and is passed unchanged to loadAdBanner.
     */
    public boolean adsEnabled;
    public FrameLayout adContainer;
    public View rootView;

    public String theme;
    /**
     * Set from the keep-last-input setting; it gates both restoring inputs in onCreateView and
     * saving them in calculate.
     */
    public boolean hasSavedData;

    public UiHelper viewHelper;
    public AppSettingsHelper prefHelper;
    public NumberHelper numberHelper;

    public EditText loanAmount1, loanAmount2, interestRate1, interestRate2, loanPeriod1, loanPeriod2;
    /**
     * Text read from the inputs by calculate; the two amounts are normalized here, while rates and
     * periods are stored as typed and normalized only when parsed.
     */
    public String loanAmount1Text, interestRate1Text, loanPeriod1Text, loanAmount2Text, interestRate2Text, loanPeriod2Text;
    /**
     * Values from the last calculation that parsed all six inputs; they stay unchanged between
     * calls when inputs are missing or fail to parse.
     */
    public Double loanAmount1Value = 0.0, interestRate1Value = 0.0, monthlyRate1 = 0.0, loanPeriod1Value = 0.0, emi1 = 0.0, totalPay1Value = 0.0, totalInterest1Value = 0.0;
    public Double loanAmount2Value = 0.0, interestRate2Value = 0.0, monthlyRate2 = 0.0, loanPeriod2Value = 0.0, emi2 = 0.0, totalPay2Value = 0.0, totalInterest2Value = 0.0;
    public Double emiDiffValue = 0.0, totalPayDiffValue = 0.0, totalInterestDiffValue = 0.0;

    public TextView monthlyPay1, totalInterest1, totalPay1, monthlyPay2, totalInterest2, totalPay2, emiDiff, totalInterestDiff, totalPayDiff;
    public ImageButton copyButton, shareButton;
    public Button calculateButton, resetButton;
    public Button loanDetails1Button, loanDetails2Button;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which builds the helpers and the AdView from it; onAttach runs
        // before onCreateView in the fragment lifecycle.
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compare_loan, container, false);

        prefHelper = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);
        viewHelper = new UiHelper(context);

        // Read once per view; calculate compares it with the exact string "Dark" to pick colors.
        theme = prefHelper.getThemeName();
        hasSavedData = prefHelper.isKeepLastInputEnabled();

        loanAmount1 = rootView.findViewById(R.id.loan_amount1);
        loanAmount2 = rootView.findViewById(R.id.loan_amount2);
        interestRate1 = rootView.findViewById(R.id.rate_of_interest1);
        interestRate2 = rootView.findViewById(R.id.rate_of_interest2);
        loanPeriod1 = rootView.findViewById(R.id.period1);
        loanPeriod2 = rootView.findViewById(R.id.period2);

        monthlyPay1 = rootView.findViewById(R.id.monthly_pay1);
        monthlyPay2 = rootView.findViewById(R.id.monthly_pay2);
        totalInterest1 = rootView.findViewById(R.id.total_interest1);
        totalInterest2 = rootView.findViewById(R.id.total_interest2);
        totalPay1 = rootView.findViewById(R.id.total_pay1);
        totalPay2 = rootView.findViewById(R.id.total_pay2);
        emiDiff = rootView.findViewById(R.id.emi_diff);
        totalInterestDiff = rootView.findViewById(R.id.tot_interest_diff);
        totalPayDiff = rootView.findViewById(R.id.tot_pay_diff);

        loanDetails1Button = rootView.findViewById(R.id.loan_details1);
        loanDetails2Button = rootView.findViewById(R.id.loan_details2);

        viewHelper.setDigitsKeyListener(loanAmount1);
        viewHelper.setDigitsKeyListener(loanAmount2);
        viewHelper.setDigitsKeyListener(interestRate1);
        viewHelper.setDigitsKeyListener(interestRate2);
        viewHelper.setDigitsKeyListener(loanPeriod1);
        viewHelper.setDigitsKeyListener(loanPeriod2);

        // The length and range filters are set only when the decimal separator is not a comma;
        // with a comma separator the fields rely on the key listener alone.
        if (!prefHelper.usesCommaDecimal()) {
            loanAmount1.setFilters(viewHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
            loanAmount2.setFilters(viewHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
            interestRate1.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.interest_rate_max))});
            interestRate2.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.interest_rate_max))});
            loanPeriod1.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.period_months_max))});
            loanPeriod2.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.period_months_max))});
        }

        calculateButton = rootView.findViewById(R.id.calculate);
        resetButton = rootView.findViewById(R.id.reset);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        adsEnabled = prefHelper.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        // A new AdView is made for each view and placed in the container before loadAdBanner is
        // asked to load it.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.loan_ad_banner));
        adContainer.addView(adView);

        viewHelper.loadAdBanner(adView, adContainer, adsEnabled);

        // Restoring happens before any text watcher is attached, so these setText calls do not
        // fire CompareLoanTextWatcher; calculate is called once by hand instead.
        if (hasSavedData) {
            loanAmount1.setText(prefHelper.getLastInput(context, "compare_loan1_amnt"));
            loanAmount2.setText(prefHelper.getLastInput(context, "compare_loan2_amnt"));
            interestRate1.setText(prefHelper.getLastInput(context, "compare_loan1_interest"));
            interestRate2.setText(prefHelper.getLastInput(context, "compare_loan2_interest"));
            loanPeriod1.setText(prefHelper.getLastInput(context, "compare_loan1_period"));
            loanPeriod2.setText(prefHelper.getLastInput(context, "compare_loan2_period"));

            calculate();
        }

        // Only the two amount fields get text watchers here; the rate and period fields have none.
        loanAmount1.addTextChangedListener(new CompareLoanTextWatcher(this, 0));
        loanAmount2.addTextChangedListener(new CompareLoanTextWatcher(this, 1));

        // Each CompareLoanClickListener id from 0 to 11 is used exactly once in this method.
        calculateButton.setOnClickListener(new CompareLoanClickListener(this, 7));
        resetButton.setOnClickListener(new CompareLoanClickListener(this, 8));
        copyButton.setOnClickListener(new CompareLoanClickListener(this, 9));
        shareButton.setOnClickListener(new CompareLoanClickListener(this, 10));

        // The six result views respond to clicks through CompareLoanClickListener and copy on long
        // click through the helper below.
        monthlyPay1.setOnClickListener(new CompareLoanClickListener(this, 11));
        totalInterest1.setOnClickListener(new CompareLoanClickListener(this, 0));
        totalPay1.setOnClickListener(new CompareLoanClickListener(this, 1));
        monthlyPay2.setOnClickListener(new CompareLoanClickListener(this, 2));
        totalInterest2.setOnClickListener(new CompareLoanClickListener(this, 3));
        totalPay2.setOnClickListener(new CompareLoanClickListener(this, 4));

        viewHelper.setCopyOnLongClick(monthlyPay1);
        viewHelper.setCopyOnLongClick(totalInterest1);
        viewHelper.setCopyOnLongClick(totalPay1);
        viewHelper.setCopyOnLongClick(monthlyPay2);
        viewHelper.setCopyOnLongClick(totalInterest2);
        viewHelper.setCopyOnLongClick(totalPay2);

        // The two detail buttons take ids 5 and 6, completing the set of twelve ids.
        loanDetails1Button.setOnClickListener(new CompareLoanClickListener(this, 5));
        loanDetails2Button.setOnClickListener(new CompareLoanClickListener(this, 6));

        return rootView;
    }

    /**
     * Reads all six inputs, computes both loans and their differences, fills the result views and
     * finally saves the inputs when keep-last-input is on.
     */
    public final void calculate() {
        int positiveColor, negativeColor;

        // A negative difference, where loan 2 is lower, gets green or lime; zero or positive gets
        // red or pink. Any theme name other than "Dark" uses the light pair.
        if (theme.equals("Dark")) {
            negativeColor = context.getResources().getColor(R.color.colorLimeGreen);
            positiveColor = context.getResources().getColor(R.color.colorPink);
        } else {
            negativeColor = context.getResources().getColor(R.color.colorGreen);
            positiveColor = context.getResources().getColor(R.color.colorRed);
        }

        // Only the amounts are normalized before the emptiness check below; the other four are
        // checked as typed.
        loanAmount1Text = numberHelper.normalizeInput(loanAmount1.getText().toString());
        loanAmount2Text = numberHelper.normalizeInput(loanAmount2.getText().toString());
        interestRate1Text = interestRate1.getText().toString();
        interestRate2Text = interestRate2.getText().toString();
        loanPeriod1Text = loanPeriod1.getText().toString();
        loanPeriod2Text = loanPeriod2.getText().toString();

        try {
            // All six fields must be non-empty; otherwise nothing is computed, the result layout
            // is left as it is, and only the save step below runs.
            if (!loanAmount1Text.isEmpty() && !loanAmount2Text.isEmpty() && !interestRate1Text.isEmpty() && !interestRate2Text.isEmpty() && !loanPeriod1Text.isEmpty() && !loanPeriod2Text.isEmpty()) {
                // A value that fails to parse throws NumberFormatException, which jumps to the
                // catch below, so the results are not updated and saveInputs is skipped.
                loanAmount1Value = Double.parseDouble(loanAmount1Text);
                loanAmount2Value = Double.parseDouble(loanAmount2Text);

                interestRate1Value = Double.parseDouble(numberHelper.normalizeInput(interestRate1Text));
                interestRate2Value = Double.parseDouble(numberHelper.normalizeInput(interestRate2Text));

                loanPeriod1Value = Double.parseDouble(numberHelper.normalizeInput(loanPeriod1Text));
                loanPeriod2Value = Double.parseDouble(numberHelper.normalizeInput(loanPeriod2Text));

                // The annual percentage is turned into a monthly fraction, for example 12 becomes
                // 12 / 1200 = 0.01.
                monthlyRate1 = interestRate1Value / (12 * 100); // one month interest
                monthlyRate2 = interestRate2Value / (12 * 100); // one month interest

                // Standard installment formula P·r·(1+r)^n / ((1+r)^n − 1). With P = 12000, r =
                // 0.01 and n = 12, (1.01)^12 ≈ 1.126825, so the installment is 120 × 1.126825 /
                // 0.126825 ≈ 1066.19.
                emi1 = ((loanAmount1Value * monthlyRate1 * pow(1 + monthlyRate1, loanPeriod1Value)) / (pow(1 + monthlyRate1, loanPeriod1Value) - 1));
                emi2 = ((loanAmount2Value * monthlyRate2 * pow(1 + monthlyRate2, loanPeriod2Value)) / (pow(1 + monthlyRate2, loanPeriod2Value) - 1));
                // At a rate of 0 the formula is 0/0; with no interest the amount is spread over the months.
                if (monthlyRate1 == 0) emi1 = loanAmount1Value / loanPeriod1Value;
                // With a period of 0 these divisions, and the formula above, give Infinity or NaN
                // rather than throwing, since they are double arithmetic, and those values are
                // passed on to formatDouble.
                if (monthlyRate2 == 0) emi2 = loanAmount2Value / loanPeriod2Value;

                // Continuing the example: 1066.19 × 12 ≈ 12794.23 paid in total, of which 794.23
                // is interest.
                totalPay1Value = emi1 * loanPeriod1Value;
                totalPay2Value = emi2 * loanPeriod2Value;

                totalInterest1Value = totalPay1Value - loanAmount1Value;
                totalInterest2Value = totalPay2Value - loanAmount2Value;

                // Every difference is loan 2 minus loan 1; if loan 2's installment is 1000 and
                // loan 1's is 1066.19, the difference is −66.19.
                emiDiffValue = emi2 - emi1;
                totalInterestDiffValue = totalInterest2Value - totalInterest1Value;
                totalPayDiffValue = totalPay2Value - totalPay1Value;

                monthlyPay1.setText(numberHelper.formatDouble(emi1, 2));
                totalInterest1.setText(numberHelper.formatDouble(totalInterest1Value, 2));
                totalPay1.setText(numberHelper.formatDouble(totalPay1Value, 2));

                monthlyPay2.setText(numberHelper.formatDouble(emi2, 2));
                totalInterest2.setText(numberHelper.formatDouble(totalInterest2Value, 2));
                totalPay2.setText(numberHelper.formatDouble(totalPay2Value, 2));

                // Zero counts as non-negative, so an equal pair shows "+0" formatted to two
                // places, in the positive color.
                if (emiDiffValue < 0) {
                    emiDiff.setText(numberHelper.formatDouble(emiDiffValue, 2));
                    emiDiff.setTextColor(negativeColor);
                } else {
                    emiDiff.setText("+" + numberHelper.formatDouble(emiDiffValue, 2));
                    emiDiff.setTextColor(positiveColor);
                }

                if (totalInterestDiffValue < 0) {
                    totalInterestDiff.setText(numberHelper.formatDouble(totalInterestDiffValue, 2));
                    totalInterestDiff.setTextColor(negativeColor);
                } else {
                    totalInterestDiff.setText("+" + numberHelper.formatDouble(totalInterestDiffValue, 2));
                    totalInterestDiff.setTextColor(positiveColor);
                }

                if (totalPayDiffValue < 0) {
                    totalPayDiff.setText(numberHelper.formatDouble(totalPayDiffValue, 2));
                    totalPayDiff.setTextColor(negativeColor);
                } else {
                    totalPayDiff.setText("+" + numberHelper.formatDouble(totalPayDiffValue, 2));
                    totalPayDiff.setTextColor(positiveColor);
                }

                // The result block is made visible only after a full calculation and nothing here
                // hides it again.
                rootView.findViewById(R.id.compare_result_ly).setVisibility(View.VISIBLE);
            }
            // Inputs are saved even when some fields are empty, so partial input is restored too.
            if (hasSavedData) {
                saveInputs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share text in a fixed order: loan 1's inputs and results, a dashed line, the same
     * for loan 2, another dashed line, the three differences and a final dashed line.
     */
    public final String buildShareText() {
        String monthString = getString(R.string.months);
        // Inputs are taken from the EditTexts as typed, with a percent sign after the rate and the
        // months label after the tenure.
        StringBuilder loan1EmiBuilder = StringJoins.joinToBuilder(StringJoins.joinToBuilder(StringJoins.joinToBuilder(StringJoins.joinToBuilder(getString(R.string.loan1)
                + ": ", "\n").append(getString(R.string.loan_amnt)).append(": ")
                .append(loanAmount1.getText().toString()).toString(), "\n")
                .append(getString(R.string.interest_per_year)).append(": ")
                .append(interestRate1.getText().toString()).append("%").toString(), "\n")
                .append(getString(R.string.tenure)).append(": ").append(loanPeriod1.getText().toString())
                .append(" ").append(monthString).toString(), "\n").append(getString(R.string.emi)).append(": ");
        // Results are taken from the text views, so the text holds whatever the last successful
        // calculate displayed.
        StringBuilder loan1InterestBuilder = StringJoins.joinToBuilder(MiscHelpers.appendTextViewText(monthlyPay1, loan1EmiBuilder), "\n")
                .append(getString(R.string.total_interest)).append(": ");
        StringBuilder loan1TotalBuilder = StringJoins.joinToBuilder(MiscHelpers.appendTextViewText(totalInterest1, loan1InterestBuilder), "\n")
                .append(getString(R.string.total_payment)).append(": ");
        // Loan 1's total payment is appended and followed by the dashed line before the loan 2
        // label starts.
        StringBuilder loan2EmiBuilder = StringJoins.joinToBuilder(StringJoins.joinToBuilder(StringJoins.joinToBuilder(StringJoins.joinToBuilder(StringJoins.join(MiscHelpers.appendTextViewText(totalPay1,
                loan1TotalBuilder), "\n-------------------------------------") + getString(R.string.loan2) + ": ",
                "\n").append(getString(R.string.loan_amnt)).append(": ").append(loanAmount2.getText().toString())
                .toString(), "\n").append(getString(R.string.interest_per_year)).append(": ")
                .append(interestRate2.getText().toString()).append("%").toString(), "\n")
                .append(getString(R.string.tenure)).append(": ").append(loanPeriod2.getText().toString())
                .append(" ").append(monthString).toString(), "\n").append(getString(R.string.emi)).append(": ");
        StringBuilder loan2InterestBuilder = StringJoins.joinToBuilder(MiscHelpers.appendTextViewText(monthlyPay2, loan2EmiBuilder), "\n")
                .append(getString(R.string.total_interest)).append(": ");
        StringBuilder loan2TotalBuilder = StringJoins.joinToBuilder(MiscHelpers.appendTextViewText(totalInterest2, loan2InterestBuilder), "\n")
                .append(getString(R.string.total_payment)).append(": ");
        // After loan 2's total payment a dashed line separates the two loans from the differences
        // section.
        StringBuilder emiDiffBuilder = StringJoins.joinToBuilder(StringJoins.join(MiscHelpers.appendTextViewText(totalPay2, loan2TotalBuilder),
                "\n-------------------------------------"), "\n").append(getString(R.string.emi_diff))
                .append(": ");
        StringBuilder interestDiffBuilder = StringJoins.joinToBuilder(MiscHelpers.appendTextViewText(emiDiff, emiDiffBuilder), "\n")
                .append(getString(R.string.tot_interest_diff));
        StringBuilder paymentDiffBuilder = StringJoins.joinToBuilder(MiscHelpers.appendTextViewText(totalInterestDiff, interestDiffBuilder), "\n")
                .append(getString(R.string.tot_paymentt_diff));
        // The total payment difference closes the text, followed by the last dashed line.
        return StringJoins.join(MiscHelpers.appendTextViewText(totalPayDiff, paymentDiffBuilder), "\n-------------------------------------");
    }

    /**
     * Each key must match the one read in onCreateView, or saved values will not be restored.
     */
    public final void saveInputs() {
        MiscHelpers.saveEditTextValue(loanAmount1, prefHelper, context, "compare_loan1_amnt");
        MiscHelpers.saveEditTextValue(loanAmount2, prefHelper, context, "compare_loan2_amnt");
        MiscHelpers.saveEditTextValue(interestRate1, prefHelper, context, "compare_loan1_interest");
        MiscHelpers.saveEditTextValue(interestRate2, prefHelper, context, "compare_loan2_interest");
        MiscHelpers.saveEditTextValue(loanPeriod1, prefHelper, context, "compare_loan1_period");
        MiscHelpers.saveEditTextValue(loanPeriod2, prefHelper, context, "compare_loan2_period");
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
