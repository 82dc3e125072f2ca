/*
 * Handles every button on the loan affordability screen, choosing its behavior from the action
 * fixed at construction and working on the public fields of LoanAffordabilityFragment. Actions 0
 * to 10 cover clearing, opening the details activity, sharing and copying a summary, reading
 * results as words, and the keypad digit, next, previous and backspace keys. Any other action
 * reads the maximum loan as words. Share and copy check the monthly payment, rate and term inputs
 * in that order, and stop at the first empty one with a toast.
 */
package app.calculator.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.LoanDetailsActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;

import app.util.MiscHelpers;

// Input Handlers
public final class LoanClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Screen whose inputs, labels, helpers and last computed values every branch uses.
     */
    public final LoanAffordabilityFragment mFragment;

    public LoanClickListener(LoanAffordabilityFragment fragment, int action) {
        this.action = action;
        mFragment = fragment;
    }


    @Override
    public final void onClick(View v) {

        // Handle click events
        switch (action) {
            // Clearing blanks the three inputs but, of the result labels, only maxLoanText.
            case 0:
                mFragment.settingsHelper.playButtonFeedback();

                mFragment.monthlyPaymentInput.setText("");
                mFragment.termInput.setText("");
                mFragment.rateInput.setText("");

                // Clear labels
                mFragment.maxLoanText.setText("");

                // Cleared inputs are saved only when hasSavedInputs is set.
                if (mFragment.hasSavedInputs) {

                    // save inputs
                    mFragment.saveInputs();
                }


                break;
            case 1: {
                mFragment.settingsHelper.playButtonFeedback();

                Intent intent = new Intent(mFragment.getActivity(), LoanDetailsActivity.class);

                // These are the screen's last computed values, sent as they stand with no check
                // that the inputs are filled.
                intent.putExtra("loan_amount", mFragment.maxLoan);
                intent.putExtra("rate_of_interest", mFragment.interestRate);
                intent.putExtra("monthly_pay", mFragment.monthlyPayment);
                intent.putExtra("num_of_months", mFragment.months);
                intent.putExtra("tot_interest", mFragment.totalInterest);
                intent.putExtra("tot_pay", mFragment.totalPayment);
                // The period text is always the literal "years" here.
                intent.putExtra("period_text", "years");
                mFragment.startActivity(intent);

                break;
            }

            case 2:
                mFragment.settingsHelper.playButtonFeedback();

                // The order of the checks decides which message shows: with all three inputs
                // blank, only the monthly payment message appears.
                if (MiscHelpers.isEditTextEmpty(mFragment.monthlyPaymentInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();

                } else if (MiscHelpers.isEditTextEmpty(mFragment.rateInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();

                } else if (MiscHelpers.isEditTextEmpty(mFragment.termInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_loan_term), Toast.LENGTH_SHORT).show();
                } else {
                    mFragment.keypadHelper.shareText(mFragment.buildShareText());
                }

                break;
            case 3:
                mFragment.settingsHelper.playButtonFeedback();

                // Same checks, in the same order, as sharing; only the last step differs.
                if (MiscHelpers.isEditTextEmpty(mFragment.monthlyPaymentInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();

                } else if (MiscHelpers.isEditTextEmpty(mFragment.rateInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();

                } else if (MiscHelpers.isEditTextEmpty(mFragment.termInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_loan_term), Toast.LENGTH_SHORT).show();
                } else {
                    String txtToCopy = mFragment.buildShareText();

                    mFragment.keypadHelper.copyToClipboard(txtToCopy);
                }
                break;
            case 4:
                // Empty labels are skipped, so nothing is converted before a result exists.
                if (!MiscHelpers.isTextViewEmpty(mFragment.maxLoanText)) {
                    NumberToWords service = new NumberToWords(mFragment.context);
                    MiscHelpers.submitTextViewText(mFragment.maxLoanText, service);
                }
                break;
            case 5:
                if (!MiscHelpers.isTextViewEmpty(mFragment.totalInterestText)) {
                    NumberToWords service = new NumberToWords(mFragment.context);
                    MiscHelpers.submitTextViewText(mFragment.totalInterestText, service);
                }
                break;
            case 6:
                if (!MiscHelpers.isTextViewEmpty(mFragment.totalPaymentText)) {
                    NumberToWords service = new NumberToWords(mFragment.context);
                    MiscHelpers.submitTextViewText(mFragment.totalPaymentText, service);
                }
                break;
            case 7: {
                mFragment.settingsHelper.playButtonFeedback();

                // The pressed button's own text is applied to the focused input; the cast requires
                // this listener to be set on a Button.
                Button button = (Button) v;
                // If none of the three inputs has focus, the key press does nothing.
                if (mFragment.monthlyPaymentInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, mFragment.keypadHelper, mFragment.monthlyPaymentInput);
                } else if (mFragment.rateInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, mFragment.keypadHelper, mFragment.rateInput);
                } else if (mFragment.termInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, mFragment.keypadHelper, mFragment.termInput);
                }
                break;
            }
            case 8:
                mFragment.settingsHelper.playButtonFeedback();

                // Steps forward through payment, rate and term; from the term field, focus stays
                // where it is.
                if (mFragment.monthlyPaymentInput.hasFocus()) {
                    mFragment.keypadHelper.focusAndSelectEnd(mFragment.rateInput);
                } else if (mFragment.rateInput.hasFocus()) {
                    mFragment.keypadHelper.focusAndSelectEnd(mFragment.termInput);
                }
                break;
            case 9:
                mFragment.settingsHelper.playButtonFeedback();

                // Steps back through term, rate and payment; from the payment field, focus stays
                // where it is.
                if (mFragment.termInput.hasFocus()) {

                    mFragment.keypadHelper.focusAndSelectEnd(mFragment.rateInput);
                } else if (mFragment.rateInput.hasFocus()) {

                    mFragment.keypadHelper.focusAndSelectEnd(mFragment.monthlyPaymentInput);
                }
                break;
            case 10:
                mFragment.settingsHelper.playButtonFeedback();

                // Kept on the screen as focusedInput; it is null when no input has focus.
                mFragment.focusedInput = mFragment.monthlyPaymentInput.hasFocus() ? mFragment.monthlyPaymentInput : (mFragment.rateInput.hasFocus() ? mFragment.rateInput : (mFragment.termInput.hasFocus() ? mFragment.termInput : null));

                try {
                    if (mFragment.focusedInput != null) {
                        // The length check comes before the focus check here, the reverse of the
                        // interest screen; the outcome is the same.
                        if (mFragment.focusedInput.length() > 0 && mFragment.focusedInput.hasFocus()) {

                            // Points at the character before the cursor: with the cursor after
                            // "12" in "123" the index is 1, and the cursor is then placed at 1. At
                            // the start of the field the index is -1, and anything thrown from
                            // here on is swallowed by the empty catch.
                            int cursorIndex = mFragment.focusedInput.getSelectionStart() - 1;

                            mFragment.focusedInput.setText(NumberHelper.removeCharAt(mFragment.focusedInput.getText().toString(), cursorIndex));
                            mFragment.focusedInput.setSelection(cursorIndex);

                        }
                    }
                }
                catch (Exception e) { }
                break;
            default: {
                NumberToWords service = new NumberToWords(mFragment.context);
                // Runs for any action above 10 and, unlike case 4, converts maxLoanText without
                // first checking that it has text.
                MiscHelpers.submitTextViewText(mFragment.maxLoanText, service);
                break;
            }
        }
    }

}
