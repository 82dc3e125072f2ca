/*
 * Routes every click on the interest screen's buttons to one behavior, chosen by the action fixed
 * at construction, and works directly on the public fields of the shared InterestScreen. The
 * detail branch opens a new activity with the current results as intent extras. Share and copy
 * first check the three inputs in the order monthly amount, rate, period, and stop at the first
 * empty one with a toast. The keypad, next, previous and backspace branches act only on whichever
 * of the three inputs holds focus, and the default branch clears everything.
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

import app.util.MiscHelpers;

// Click listeners
public final class  InterestClickListener implements View.OnClickListener {

    /**
     * Each instance handles one InterestScreen control, and action picks its branch in onClick. Any
     * action above 9 falls to default, which clears all inputs and result labels.
     */
    public final int action;
    /**
     * Screen whose inputs, result labels, helpers and computed values every branch reads or
     * writes; all listeners built for it share it.
     */
    public final InterestScreen mFragment;


    public InterestClickListener(InterestScreen fragment, int action) {
        this.action = action;
        mFragment = fragment;
    }


    @Override
    public final void onClick(View v) {

        // Most branches begin with playButtonFeedback; the number-to-words branches 3 to 5 do not.
        switch (action) {
            case 0: {
                mFragment.prefHelper.playButtonFeedback();

                // These extra keys are the same ones InterestGrowthFragment reads from its
                // activity's intent.
                Intent intent = new Intent(mFragment.getActivity(), InterestDetailsActivity.class);
                // When inv_type is SIP, the detail screen's growth tab replaces its deposit amount
                // with monthly_deposit_amount, so the monthly payment drives the schedule it
                // draws.
                intent.putExtra("inv_type", "SIP");
                intent.putExtra("deposit_amount", mFragment.totalInvested);
                intent.putExtra("monthly_deposit_amount", mFragment.monthlyPay);

                intent.putExtra("rate_of_interest", mFragment.annualRate);
                intent.putExtra("num_of_years", mFragment.years);
                intent.putExtra("num_of_months", mFragment.months);

                intent.putExtra("tot_interest", mFragment.wealthGain);
                intent.putExtra("maturity_amount", mFragment.expectedAmount);
                intent.putExtra("period_text", mFragment.yearsLabel);

                // Fixed at 12, read back by the growth tab with getIntExtra and passed to
                // buildSchedule as compoundingFrequency.
                intent.putExtra("compounding_frequency", 12);// Monthly;

                mFragment.startActivity(intent);
                break;
            }

            case 1:
                mFragment.prefHelper.playButtonFeedback();

                // Only the first empty field is reported, so with both the amount and the rate
                // blank the user sees only the monthly-payment message; the share text is built
                // only once all three hold text.
                if (MiscHelpers.isEditTextEmpty(mFragment.monthlyAmountInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();


                } else if (MiscHelpers.isEditTextEmpty(mFragment.rateInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_expected_interest_rate), Toast.LENGTH_SHORT).show();

                } else if (MiscHelpers.isEditTextEmpty(mFragment.periodInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.period), Toast.LENGTH_SHORT).show();

                } else {
                    mFragment.uiHelper.shareText( mFragment.buildShareText());
                }

                break;

            case 2:
                mFragment.prefHelper.playButtonFeedback();

                // Same checks, in the same order, as the share branch; only the final step
                // differs.
                if (MiscHelpers.isEditTextEmpty(mFragment.monthlyAmountInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();


                } else if (MiscHelpers.isEditTextEmpty(mFragment.rateInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.enter_expected_interest_rate), Toast.LENGTH_SHORT).show();

                } else if (MiscHelpers.isEditTextEmpty(mFragment.periodInput)) {
                    Toast.makeText(mFragment.context, mFragment.getString(R.string.period), Toast.LENGTH_SHORT).show();

                } else {
                    String txtToCopy = mFragment.buildShareText();

                    mFragment.uiHelper.copyToClipboard(txtToCopy);
                }

                break;
            case 3:
                // An empty label is skipped, so nothing is converted before a result has been
                // calculated.
                if (!MiscHelpers.isTextViewEmpty(mFragment.expectedAmountLabel)) {
                    NumberToWords service = new NumberToWords(mFragment.context);
                    MiscHelpers.submitTextViewText(mFragment.expectedAmountLabel, service);
                }
                break;
            case 4:
                if (!MiscHelpers.isTextViewEmpty(mFragment.amountInvestedLabel)) {
                    NumberToWords service = new NumberToWords(mFragment.context);
                    MiscHelpers.submitTextViewText(mFragment.amountInvestedLabel, service);
                }
                break;
            case 5: {
                NumberToWords service = new NumberToWords(mFragment.context);
                // Unlike branches 3 and 4, this runs without checking whether the label is empty.
                MiscHelpers.submitTextViewText(mFragment.wealthGainLabel, service);
                break;
            }
            case 6: {
                mFragment.prefHelper.playButtonFeedback();

                // The cast requires this listener to be set on a Button; the button's own text is
                // what gets applied to the focused input.
                Button button = (Button) v;
                // Focus is tested in the fixed order amount, rate, period; if none of them has
                // focus, the press does nothing.
                if (mFragment.monthlyAmountInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, mFragment.uiHelper, mFragment.monthlyAmountInput);
                } else if (mFragment.rateInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, mFragment.uiHelper, mFragment.rateInput);
                } else if (mFragment.periodInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, mFragment.uiHelper, mFragment.periodInput);
                }
                break;
            }
            case 7:
                mFragment.prefHelper.playButtonFeedback();

                // Moves focus one field forward; from the period field, the last one, focus stays
                // where it is.
                if (mFragment.monthlyAmountInput.hasFocus()) {
                    mFragment.uiHelper.focusAndSelectEnd(mFragment.rateInput);
                } else if (mFragment.rateInput.hasFocus()) {
                    mFragment.uiHelper.focusAndSelectEnd(mFragment.periodInput);
                }
                break;
            case 8:
                mFragment.prefHelper.playButtonFeedback();

                // Moves focus one field back; from the monthly amount, the first one, focus stays
                // where it is.
                if (mFragment.periodInput.hasFocus()) {
                    mFragment.uiHelper.focusAndSelectEnd(mFragment.rateInput);
                } else if (mFragment.rateInput.hasFocus()) {
                    mFragment.uiHelper.focusAndSelectEnd(mFragment.monthlyAmountInput);
                }
                break;
            case 9:
                mFragment.prefHelper.playButtonFeedback();

                // Stored on the screen as focusedInput; it is null when none of the three inputs
                // has focus.
                mFragment.focusedInput=mFragment.monthlyAmountInput.hasFocus()?mFragment.monthlyAmountInput:( mFragment.rateInput.hasFocus()?mFragment.rateInput: (mFragment.periodInput.hasFocus()?mFragment.periodInput:null));
                try {
                    if (mFragment.focusedInput != null) {
                        if (mFragment.focusedInput.hasFocus() && mFragment.focusedInput.getText().toString().length() > 0) {

                            // Points at the character just before the cursor: with the cursor
                            // after the third character the index is 2, and the cursor is then set
                            // to 2, one step left of where it was. At the start of the field the
                            // index is -1, and anything thrown from here on is swallowed by the
                            // empty catch.
                            int cursorIndex = mFragment.focusedInput.getSelectionStart() - 1;

                            mFragment.focusedInput.setText(NumberHelper.removeCharAt(mFragment.focusedInput.getText().toString(), cursorIndex));
                            mFragment.focusedInput.setSelection(cursorIndex);

                        }
                    }

                }
                catch (Exception e) { }
                break;
            default:
                mFragment.prefHelper.playButtonFeedback();

                // Clear fields
                mFragment.monthlyAmountInput.setText("");
                mFragment.rateInput.setText("");
                mFragment.periodInput.setText("");


                // Clear labels
                mFragment.expectedAmountLabel.setText("");
                mFragment.amountInvestedLabel.setText("");
                mFragment.wealthGainLabel.setText("");

                // The cleared fields are saved only when keeping the last input is on.
                if (mFragment.restoreSaved) {
                    mFragment.saveInputs();
                }

                break;
        }
    }
}
