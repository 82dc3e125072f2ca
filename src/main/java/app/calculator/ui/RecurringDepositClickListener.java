/*
 * Turns clicks on the recurring-deposit screen into work on an RdFragment. The integer action
 * fixed at construction picks one branch of onClick. Every branch reads or writes the fragment's
 * public fields directly: the three input EditTexts, the result TextViews, the computed totals and
 * the helpers. The fragment must therefore have created these before any click arrives. The keypad
 * branches act on whichever input has focus, while the copy, share and details branches use
 * results the fragment computed earlier.
 */
package app.calculator.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.InterestDetailsActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import app.util.MiscHelpers;

public final class RecurringDepositClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 clears, 1 opens the details screen, 2 copies, 3 shares, and 4 to 6 pass a
     * result view to submitTextViewText. 7 types a key's text, 8 and 9 move focus forward and
     * back, and any other value deletes the character before the cursor.
     */
    public final int action;
    public final RdFragment fragment;

    public RecurringDepositClickListener(RdFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                fragment.settings.playButtonFeedback();
                fragment.monthlyPaymentInput.setText("");
                fragment.periodInput.setText("");
                fragment.rateInput.setText("");
                fragment.interestTotal.setText("");
                fragment.maturityText.setText("");
                // Runs after the clearing, so saveInputs sees the emptied fields; when lastInputs
                // is false nothing is saved.
                if (fragment.lastInputs)
                    fragment.saveInputs();
                break;
            }
            case 1: {
                try {
                    fragment.settings.playButtonFeedback();
                    final Intent intent = new Intent(fragment.getActivity(), InterestDetailsActivity.class);
                    intent.putExtra("inv_type", "RD");
                    // The amounts and period come from the fragment's stored results, but the rate
                    // is parsed again from its field. An empty or non-numeric rate therefore
                    // throws NumberFormatException here; the catch logs it under the tag RD and
                    // the activity is not started.
                    intent.putExtra("deposit_amount", fragment.totalInvested);
                    intent.putExtra("monthly_deposit_amount", fragment.depositAmount);
                    intent.putExtra("rate_of_interest", Double.valueOf(fragment.rateInput.getText().toString()));
                    intent.putExtra("num_of_years", fragment.periodInYears);
                    intent.putExtra("num_of_months", fragment.periodInMonths);
                    intent.putExtra("tot_interest", fragment.interestEarned);
                    intent.putExtra("maturity_amount", fragment.maturityAmount);
                    intent.putExtra("period_text", fragment.periodUnit);
                    // Recurring deposits send a fixed compounding frequency of 4, where the
                    // simple-interest listener sends 0.
                    intent.putExtra("compounding_frequency", 4);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Log.d("RD", e.getMessage());
                }
                break;
            }
            case 2: {
                fragment.settings.playButtonFeedback();
                // Checked in the order monthly payment, rate, period; only the first empty field
                // gets a toast, and nothing is copied. Case 3 repeats the same checks before
                // sharing.
                if (MiscHelpers.isEditTextEmpty(fragment.monthlyPaymentInput)) {
                    Toast.makeText(fragment.ctx, fragment.getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers.isEditTextEmpty(fragment.rateInput)) {
                    Toast.makeText(fragment.ctx, fragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers.isEditTextEmpty(fragment.periodInput)) {
                    Toast.makeText(fragment.ctx, fragment.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.keypadHelper.copyToClipboard(fragment.buildResultText());
                }
                break;
            }
            case 3: {
                fragment.settings.playButtonFeedback();
                if (MiscHelpers.isEditTextEmpty(fragment.monthlyPaymentInput)) {
                    Toast.makeText(fragment.ctx, fragment.getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers.isEditTextEmpty(fragment.rateInput)) {
                    Toast.makeText(fragment.ctx, fragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers.isEditTextEmpty(fragment.periodInput)) {
                    Toast.makeText(fragment.ctx, fragment.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.keypadHelper.shareText(fragment.buildResultText());
                }
                break;
            }
            case 4: {
                // Cases 4 to 6 act only when the result view has text, building a fresh
                // NumberToWords from the fragment's context each time. Unlike the other branches,
                // they play no button feedback.
                if (!MiscHelpers.isTextViewEmpty(fragment.investedText)) {
                    final NumberToWords converter = new NumberToWords(fragment.ctx);
                    MiscHelpers.submitTextViewText(fragment.investedText, converter);
                }
                break;
            }
            case 5: {
                if (!MiscHelpers.isTextViewEmpty(fragment.maturityText)) {
                    final NumberToWords converter = new NumberToWords(fragment.ctx);
                    MiscHelpers.submitTextViewText(fragment.maturityText, converter);
                }
                break;
            }
            case 6: {
                if (!MiscHelpers.isTextViewEmpty(fragment.interestTotal)) {
                    final NumberToWords converter = new NumberToWords(fragment.ctx);
                    MiscHelpers.submitTextViewText(fragment.interestTotal, converter);
                }
                break;
            }
            case 7: {
                fragment.settings.playButtonFeedback();
                // The clicked view is the key itself. Its text goes to the first focused field
                // among monthly payment, rate and period; with none focused the press is ignored.
                Button button = (Button) v;
                if (fragment.monthlyPaymentInput.hasFocus())
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.monthlyPaymentInput);
                else if (fragment.rateInput.hasFocus())
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.rateInput);
                else if (fragment.periodInput.hasFocus())
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.periodInput);
                break;
            }
            case 8: {
                fragment.settings.playButtonFeedback();
                // Moves focus forward from monthly payment to rate to period; from period, or with
                // no field focused, nothing happens. Case 9 walks the same chain backward.
                if (fragment.monthlyPaymentInput.hasFocus())
                    fragment.keypadHelper.focusAndSelectEnd(fragment.rateInput);
                else if (fragment.rateInput.hasFocus())
                    fragment.keypadHelper.focusAndSelectEnd(fragment.periodInput);
                break;
            }
            case 9: {
                fragment.settings.playButtonFeedback();
                if (fragment.periodInput.hasFocus())
                    fragment.keypadHelper.focusAndSelectEnd(fragment.rateInput);
                else if (fragment.rateInput.hasFocus())
                    fragment.keypadHelper.focusAndSelectEnd(fragment.monthlyPaymentInput);
                break;
            }
           default:{
               fragment.settings.playButtonFeedback();
               // Every action value not listed above lands here and works as a backspace on the
               // focused input, or does nothing when no input has focus.
               fragment.focusedInput = fragment.monthlyPaymentInput.hasFocus() ? fragment.monthlyPaymentInput : fragment.rateInput.hasFocus() ? fragment.rateInput : fragment.periodInput.hasFocus() ? fragment.periodInput : null;

               try {
                   if (fragment.focusedInput != null && fragment.focusedInput.hasFocus() && fragment.focusedInput.getText().toString().length() > 0) {
                       int cursorPos = fragment.focusedInput.getSelectionStart();
                       // Deletes the character just left of the cursor. With text 1250 and the
                       // cursor at 3, index 2 goes to removeCharAt and the cursor is put back at
                       // 2. Any exception from these calls is swallowed.
                       cursorPos = cursorPos - 1;
                       fragment.focusedInput.setText(NumberHelper.removeCharAt(fragment.focusedInput.getText().toString(), cursorPos));
                       fragment.focusedInput.setSelection(cursorPos);
                   }
               } catch (Exception ignored) {
               }
           }
        }
    }
}
