/*
 * Turns clicks on the simple-interest screen into work on a SimpleInterestFragment. The action
 * number given at construction picks one branch of onClick. Each branch uses the fragment's public
 * fields directly: the principal, rate and period fields, the interest and maturity views, the
 * stored results and the helpers. Input branches act on whichever field has focus, while the
 * details, copy and share branches use values the fragment computed earlier.
 */
package app.calculator.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.InterestDetailsActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.UiHelper;

import app.util.MiscHelpers;

public final class SimpleInterestClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 clears, 1 opens the details screen, 2 copies, 3 shares, and 4 and 5 pass
     * maturity or interest to submitTextViewText. 6 types a key's text, 7 and 8 move focus forward
     * and back, and any other value deletes before the cursor.
     */
    public final int action;
    public final SimpleInterestFragment fragment;

    public SimpleInterestClickListener(SimpleInterestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends in a return, so no case falls through into the next even though there
        // are no break statements.
        SimpleInterestFragment simpleInterestFragment = this.fragment;
        switch (this.action) {
            case 0:
                simpleInterestFragment.prefs.playButtonFeedback();
                simpleInterestFragment.principalField.setText("");
                simpleInterestFragment.periodField.setText("");
                simpleInterestFragment.rateField.setText("");
                simpleInterestFragment.interestText.setText("");
                simpleInterestFragment.maturityText.setText("");
                // saveInputs runs only after the fields are cleared, so it sees empty values; when
                // restoreSaved is false the clear is not saved.
                if (simpleInterestFragment.restoreSaved) {
                    simpleInterestFragment.saveInputs();
                    return;
                }
                return;
            case 1:
                simpleInterestFragment.prefs.playButtonFeedback();
                Intent intent = new Intent(simpleInterestFragment.getActivity(), InterestDetailsActivity.class);
                intent.putExtra("inv_type", "SI");
                // Unlike the recurring-deposit listener, nothing is parsed from the views here.
                // Every extra comes from a field the fragment filled in when it calculated.
                intent.putExtra("deposit_amount", simpleInterestFragment.principalValue);
                // Simple interest has no monthly deposit, so 0 is sent, and it goes in as an int
                // extra.
                intent.putExtra("monthly_deposit_amount", 0);
                intent.putExtra("rate_of_interest", simpleInterestFragment.rateValue);
                intent.putExtra("num_of_years", simpleInterestFragment.periodYears);
                // Months are derived from years rather than stored: 2.5 years gives 30.0, sent as
                // a double.
                intent.putExtra("num_of_months", simpleInterestFragment.periodYears.doubleValue() * 12.0d);
                intent.putExtra("tot_interest", simpleInterestFragment.interest);
                intent.putExtra("monthly_interest", simpleInterestFragment.monthlyInterest);
                intent.putExtra("maturity_amount", simpleInterestFragment.maturityValue);
                intent.putExtra("period_text", simpleInterestFragment.defaultPeriod);
                // Simple interest sends a compounding frequency of 0, against 4 from the
                // recurring-deposit listener.
                intent.putExtra("compounding_frequency", 0);
                simpleInterestFragment.startActivity(intent);
                return;
            case 2:
                simpleInterestFragment.prefs.playButtonFeedback();
                // The fields are checked in the order principal, rate, then period. Only the first
                // empty one gets a toast, and nothing is copied.
                if (MiscHelpers.isEditTextEmpty(simpleInterestFragment.principalField)) {
                    Toast.makeText(simpleInterestFragment.context, simpleInterestFragment.getString(R.string.enter_principle_amnt), Toast.LENGTH_SHORT).show();
                    return;
                } else if (MiscHelpers.isEditTextEmpty(simpleInterestFragment.rateField)) {
                    Toast.makeText(simpleInterestFragment.context, simpleInterestFragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!MiscHelpers.isEditTextEmpty(simpleInterestFragment.periodField)) {
                    simpleInterestFragment.keypadHelper.copyToClipboard(simpleInterestFragment.buildSummary());
                    return;
                } else {
                    Toast.makeText(simpleInterestFragment.context, simpleInterestFragment.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                simpleInterestFragment.prefs.playButtonFeedback();
                // Same checks and order as case 2, but a complete set of inputs sends the summary
                // to shareText instead of the clipboard.
                if (MiscHelpers.isEditTextEmpty(simpleInterestFragment.principalField)) {
                    Toast.makeText(simpleInterestFragment.context, simpleInterestFragment.getString(R.string.enter_principle_amnt), Toast.LENGTH_SHORT).show();
                    return;
                } else if (MiscHelpers.isEditTextEmpty(simpleInterestFragment.rateField)) {
                    Toast.makeText(simpleInterestFragment.context, simpleInterestFragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!MiscHelpers.isEditTextEmpty(simpleInterestFragment.periodField)) {
                    simpleInterestFragment.keypadHelper.shareText(simpleInterestFragment.buildSummary());
                    return;
                } else {
                    Toast.makeText(simpleInterestFragment.context, simpleInterestFragment.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                // Cases 4 and 5 skip the button feedback and do nothing when the view is empty.
                // Otherwise a fresh NumberToWords built from the fragment's context goes with the
                // view to submitTextViewText.
                if (!MiscHelpers.isTextViewEmpty(simpleInterestFragment.maturityText)) {
                    NumberToWords numberToWords = new NumberToWords(simpleInterestFragment.context);
                    MiscHelpers.submitTextViewText(simpleInterestFragment.maturityText, numberToWords);
                    return;
                }
                return;
            case 5:
                if (!MiscHelpers.isTextViewEmpty(simpleInterestFragment.interestText)) {
                    NumberToWords numberToWords2 = new NumberToWords(simpleInterestFragment.context);
                    MiscHelpers.submitTextViewText(simpleInterestFragment.interestText, numberToWords2);
                    return;
                }
                return;
            case 6:
                simpleInterestFragment.prefs.playButtonFeedback();
                // The clicked view is cast to Button, and its text is applied to the first focused
                // field among principal, rate and period; with none focused nothing happens.
                Button button = (Button) view;
                if (simpleInterestFragment.principalField.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, simpleInterestFragment.keypadHelper, simpleInterestFragment.principalField);
                    return;
                } else if (simpleInterestFragment.rateField.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, simpleInterestFragment.keypadHelper, simpleInterestFragment.rateField);
                    return;
                } else if (simpleInterestFragment.periodField.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, simpleInterestFragment.keypadHelper, simpleInterestFragment.periodField);
                    return;
                } else {
                    return;
                }
            case 7:
                simpleInterestFragment.prefs.playButtonFeedback();
                // Forward focus chain principal, rate, period, using the static UiHelper method;
                // from period or with no focus the press does nothing. Case 8 walks it backward.
                if (simpleInterestFragment.principalField.hasFocus()) {
                    UiHelper.focusAndSelectEnd(simpleInterestFragment.rateField);
                    return;
                } else if (simpleInterestFragment.rateField.hasFocus()) {
                    UiHelper.focusAndSelectEnd(simpleInterestFragment.periodField);
                    return;
                } else {
                    return;
                }
            case 8:
                simpleInterestFragment.prefs.playButtonFeedback();
                if (simpleInterestFragment.periodField.hasFocus()) {
                    UiHelper.focusAndSelectEnd(simpleInterestFragment.rateField);
                    return;
                } else if (simpleInterestFragment.rateField.hasFocus()) {
                    UiHelper.focusAndSelectEnd(simpleInterestFragment.principalField);
                    return;
                } else {
                    return;
                }
            default:
                simpleInterestFragment.prefs.playButtonFeedback();
                // Backspace for every unlisted action: picks the focused field in the order
                // principal, rate, period, or null when none has focus.
                simpleInterestFragment.focusedInput = simpleInterestFragment.principalField.hasFocus() ? simpleInterestFragment.principalField : simpleInterestFragment.rateField.hasFocus() ? simpleInterestFragment.rateField : simpleInterestFragment.periodField.hasFocus() ? simpleInterestFragment.periodField : null;
                try {
                    if (simpleInterestFragment.focusedInput != null && simpleInterestFragment.focusedInput.hasFocus() && simpleInterestFragment.focusedInput.getText().toString().length() > 0) {
                        // Index one left of the cursor. With text 5000 and the cursor at the end,
                        // 4, index 3 is removed and the cursor set to 3. Any exception is
                        // swallowed by the catch.
                        int selectionStart = simpleInterestFragment.focusedInput.getSelectionStart() - 1;
                        simpleInterestFragment.focusedInput.setText(NumberHelper.removeCharAt(simpleInterestFragment.focusedInput.getText().toString(), selectionStart));
                        simpleInterestFragment.focusedInput.setSelection(selectionStart);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
