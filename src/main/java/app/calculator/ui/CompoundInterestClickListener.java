/*
 * Routes button clicks on the compound interest screen to one of ten behaviours, chosen by the
 * action code fixed at construction. Every behaviour reads or writes fields and views of the
 * owning CompoundInterestFragment. Clearing, copying, sharing and opening the details screen work
 * from the inputs and computed values the fragment holds. The keypad cases edit whichever of the
 * three inputs has focus. Every case except the two to-words conversions first calls
 * playButtonFeedback.
 */
package app.calculator.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.util.MiscHelpers;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.InterestDetailsActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;

public final class CompoundInterestClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 8 have their own cases, and any other value, such
     * as 9 or -1, falls to the backspace branch.
     */
    public final int action;
    public final CompoundInterestFragment owner;

    @Override
    public final void onClick(final View clickView) {
        switch (action) {
            case 0: // clearAll
                owner.preferenceStore.playButtonFeedback();
                owner.principalInput.setText("");
                owner.periodInput.setText("");
                owner.rateInput.setText("");
                owner.interestView.setText("");
                owner.maturityView.setText("");
                // The views are always cleared, but saveState runs only when hasSavedState is
                // true.
                if (owner.hasSavedState) {
                    owner.saveState();
                }
                break;
            case 1: // launchDetailsActivity
                owner.preferenceStore.playButtonFeedback();
                // The extras come from the fragment's current principal, rate, years,
                // totalInterest and maturityAmount fields rather than from the input views. The
                // inv_type "CI" and the zero monthly deposit are fixed values for this listener.
                Intent intent = new Intent(owner.getActivity(), InterestDetailsActivity.class);
                intent.putExtra("inv_type", "CI");
                intent.putExtra("deposit_amount", owner.principal);
                intent.putExtra("monthly_deposit_amount", 0);
                intent.putExtra("rate_of_interest", owner.rate);
                intent.putExtra("num_of_years", owner.years);
                // Months are derived from the year count: 2.5 years gives 2.5 * 12.0 = 30.0, and
                // the result is a double.
                intent.putExtra("num_of_months", owner.years.doubleValue() * 12.0);
                intent.putExtra("tot_interest", owner.totalInterest);
                intent.putExtra("maturity_amount", owner.maturityAmount);
                intent.putExtra("period_text", owner.selectedPeriodUnit);
                intent.putExtra("compounding_frequency", owner.periodsPerYear);
                owner.startActivity(intent);
                break;
            case 2: // copyToClipboard
                owner.preferenceStore.playButtonFeedback();
                // Inputs are checked in the order principal, rate, period. Only the first empty
                // one produces a toast, and the text is copied only when all three are filled.
                if (MiscHelpers.isEditTextEmpty(owner.principalInput)) {
                    Toast.makeText(owner.context, owner.getString(R.string.enter_principle_amnt), Toast.LENGTH_SHORT).show();
                }
                else if (MiscHelpers.isEditTextEmpty(owner.rateInput)) {
                    Toast.makeText(owner.context, owner.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                }
                else if (MiscHelpers.isEditTextEmpty(owner.periodInput)) {
                    Toast.makeText(owner.context, owner.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                }
                else {
                    owner.keypadHelper.copyToClipboard(owner.buildShareText());
                }
                break;
            // Uses the same validation as the copy case, and then hands the built text to
            // shareText.
            case 3: // shareResults
                owner.preferenceStore.playButtonFeedback();
                if (MiscHelpers.isEditTextEmpty(owner.principalInput)) {
                    Toast.makeText(owner.context, owner.getString(R.string.enter_principle_amnt), Toast.LENGTH_SHORT).show();
                }
                else if (MiscHelpers.isEditTextEmpty(owner.rateInput)) {
                    Toast.makeText(owner.context, owner.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                }
                else if (MiscHelpers.isEditTextEmpty(owner.periodInput)) {
                    Toast.makeText(owner.context, owner.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                }
                else {
                    owner.keypadHelper.shareText(owner.buildShareText());
                }
                break;
            case 4: // maturity amount to words
                // Conversion runs only when the maturity view has text. Neither to-words action
                // plays button feedback.
                if (!MiscHelpers.isTextViewEmpty(owner.maturityView)) {
                    NumberToWords convertToWords = new NumberToWords(owner.context);
                    MiscHelpers.submitTextViewText(owner.maturityView, convertToWords);
                }
                break;
            case 5: // interest amount to words
                if (!MiscHelpers.isTextViewEmpty(owner.interestView)) {
                    NumberToWords convertToWords = new NumberToWords(owner.context);
                    MiscHelpers.submitTextViewText(owner.interestView, convertToWords);
                }
                break;
            case 6: // appendDigit
                owner.preferenceStore.playButtonFeedback();
                // The cast requires the clicked view to be a Button. If none of the three inputs
                // has focus, the press is ignored.
                Button button = (Button) clickView;
                if (owner.principalInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, owner.keypadHelper, owner.principalInput);
                }
                else if (owner.rateInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, owner.keypadHelper, owner.rateInput);
                }
                else if (owner.periodInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, owner.keypadHelper, owner.periodInput);
                }
                break;
            case 7: // forwardFocus
                owner.preferenceStore.playButtonFeedback();
                // Focus moves from principal to rate to period. Pressing forward while the period
                // input, or no input, has focus does nothing.
                if (owner.principalInput.hasFocus()) {
                    owner.keypadHelper.focusAndSelectEnd(owner.rateInput);
                }
                else if (owner.rateInput.hasFocus()) {
                    owner.keypadHelper.focusAndSelectEnd(owner.periodInput);
                }
                break;
            case 8: // backwardFocus
                owner.preferenceStore.playButtonFeedback();
                // The reverse chain runs from period to rate to principal and stops at principal.
                if (owner.periodInput.hasFocus()) {
                    owner.keypadHelper.focusAndSelectEnd(owner.rateInput);
                }
                else if (owner.rateInput.hasFocus()) {
                    owner.keypadHelper.focusAndSelectEnd(owner.principalInput);
                }
                break;
            default: // backspaceRemove
                owner.preferenceStore.playButtonFeedback();
                if (owner.principalInput.hasFocus()) {
                    // focusedInput is a shared field, reassigned on every press. It is null when no
                    // input has focus.
                    owner.focusedInput = owner.principalInput;
                }
                else if (owner.rateInput.hasFocus()) {
                    owner.focusedInput = owner.rateInput;
                }
                else if (owner.periodInput.hasFocus()) {
                    owner.focusedInput = owner.periodInput;
                }
                else {
                    owner.focusedInput = null;
                }

                // The focus and length checks skip empty or unfocused inputs. Any exception raised
                // by the edit is caught and ignored.
                try {
                    if (owner.focusedInput != null && owner.focusedInput.hasFocus() && owner.focusedInput.getText().toString().length() > 0) {
                        // Removes the character before the cursor and moves the cursor back one.
                        // With "1250" and the cursor at 3, index 2 is removed, giving "120", and
                        // the cursor lands at 2.
                        int selection = owner.focusedInput.getSelectionStart() - 1;
                        owner.focusedInput.setText(NumberHelper.removeCharAt(owner.focusedInput.getText().toString(), selection));
                        owner.focusedInput.setSelection(selection);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Each instance serves only the action passed here, because both fields are final.
     */
    public CompoundInterestClickListener(final CompoundInterestFragment compoundInterestFragment, final int action) {
        this.action = action;
        owner = compoundInterestFragment;
    }
}
