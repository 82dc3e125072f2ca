package app.calculator.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.LoanDetailsActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;

import app.listeners.DialogClickListener;
import app.util.MiscHelpers;

/**
 * One instance per button of the loan screen, chosen by action. Any code without its own case
 * falls to default, which casts the clicked view to Button, so only Buttons may use such codes.
 */
public final class LoanFormClickListener implements View.OnClickListener {
    public final int action;
    public final LoanFragment fragment;
    /**
     * @param action selects which of the loan screen's buttons this listener handles
     */
    public LoanFormClickListener(LoanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Handles a button click according to the action this listener was created for
     * and updates the UI of the loan fragment
     * */
    @Override
    public final void onClick(View v) {
        // Case order does not affect matching, so 0 and 1 are still reached although they come
        // after default.
        switch (action) {
            /*  Handles the 'clear all' button click, which resets all input fields
                (loan amount, period, interest rate), calculated EMI, interest, and
                total payment
            */
            case 6: {
                fragment.prefs.playButtonFeedback();
                fragment.loanAmountInput.setText("");
                fragment.periodInput.setText("");
                fragment.rateInput.setText("");
                fragment.monthlyPayText.setText("");
                fragment.tot_interest.setText("");
                fragment.tot_pay.setText("");
                break;
            }
            //  copies the loan summary
            case 8: {
                fragment.prefs.playButtonFeedback();
                // Fields are checked in the order amount, rate, period, and only the first empty
                // one is reported. The summary is copied only when all three hold text.
                if (MiscHelpers.
                        isEditTextEmpty(fragment.loanAmountInput)) {
                    Toast.makeText(fragment.context,
                            fragment.getString(R.string.enter_loan_amnt),
                            Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers.
                        isEditTextEmpty(fragment.rateInput)) {
                    Toast.makeText(fragment.context,
                            fragment.getString(R.string.enter_interest_rate),
                            Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers.
                        isEditTextEmpty(fragment.periodInput)) {
                    Toast.makeText(fragment.context,
                            fragment.getString(R.string.enter_period), Toast.LENGTH_SHORT)
                            .show();
                }
                else fragment.uiHelper.copyToClipboard(fragment.getLoanSummary());
                break;
            }
            case 9: {// share loan data
                fragment.prefs.playButtonFeedback();
                // Uses the same checks and order as copy, so sharing never runs with an empty
                // input.
                if(MiscHelpers. isEditTextEmpty(fragment.loanAmountInput)) {
                    Toast.makeText(fragment.context, fragment.getString(
                            R.string.enter_loan_amnt),
                            Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers.isEditTextEmpty(fragment.rateInput)) {
                    Toast.makeText(fragment.context,
                            fragment.getString(R.string.enter_interest_rate),
                            Toast.LENGTH_SHORT).show();
                } else if (MiscHelpers. isEditTextEmpty(fragment.periodInput)) {
                    Toast.makeText(fragment.context,
                            fragment.getString(R.string.enter_period), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    fragment.uiHelper.shareText(fragment.getLoanSummary());
                }
                break;
            }
            case 3: {
                // Words are shown only for a result that is already displayed. Cases 11 and 12
                // repeat this for total interest and total payment.
                if (!MiscHelpers.isTextViewEmpty(fragment.monthlyPayText)) {
                    NumberToWords conversion = new NumberToWords(fragment.context);
                    MiscHelpers.submitTextViewText(fragment.monthlyPayText, conversion);
                }
                break;
            }
            case 4: {
                if (!MiscHelpers.isTextViewEmpty(fragment.tot_interest)) {
                    NumberToWords conversion = new NumberToWords(fragment.context);
                    MiscHelpers.submitTextViewText(fragment.tot_interest, conversion);// convertResToWords
                }
                break;
            }
            case 5: {
                if (!MiscHelpers.isTextViewEmpty(fragment.tot_pay)) {
                    NumberToWords conversion = new NumberToWords(fragment.context);
                    MiscHelpers.submitTextViewText(fragment.tot_pay, conversion);
                }
                break;
            }
            case 7:  {
                fragment.prefs.playButtonFeedback();
                String selectedPeriod;
                // Index 0 means years; every other value means months.
                if (fragment.option_ID == 0) {// see if toggle is Years or Months
                    selectedPeriod = fragment.getString(R.string.years);// get string to support preference language
                } else {
                    selectedPeriod = fragment.getString(R.string.months);
                }
                // explicit intent passing the loan values to the details screen
                Intent loanResultIntent = new Intent(fragment.getActivity(), LoanDetailsActivity.class);
                loanResultIntent.putExtra("loan_amount", fragment.loanAmount);
                loanResultIntent.putExtra("rate_of_interest", fragment.rate);
                loanResultIntent.putExtra("monthly_pay", fragment.monthlyPayment);
                loanResultIntent.putExtra("num_of_months", fragment.months);
                loanResultIntent.putExtra("tot_interest", fragment.totalInterest);
                loanResultIntent.putExtra("tot_pay", fragment.totalPayment);
                loanResultIntent.putExtra("period_text", selectedPeriod);
                fragment.startActivity(loanResultIntent);
                break;
            }
            /*  Asks for confirmation before deleting all saved loan profiles. */
            case 10: {
                fragment.prefs.playButtonFeedback(); // play click sound
                // init var for dialog title
                String title;
                // get device dimensions and set appropriate width
                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The dialog is 90% of the screen width, so 1080 px gives 972 px.
                int width = (int) (displayMetrics.widthPixels * 0.9);
                // A null or empty profile list shows a toast instead of a dialog.
                if (fragment.profiles != null && !fragment.profiles.isEmpty()) {
                    title = fragment.getString(R.string.clear_all_loan_profiles);
                    // apply a background color to the dialog title
                    LayoutInflater inflate = fragment.getLayoutInflater();
                    View dialogTitle = inflate.inflate(R.layout.custom_title, null);
                    dialogTitle.setBackgroundColor(fragment.operatorColor);
                    TextView titleText = dialogTitle.findViewById(R.id.dialogTitle);
                    titleText.setText(title);
                    fragment.CustomTitle = dialogTitle; // set title layout
                    String theme = fragment.theme;
                    AlertDialog.Builder builder;
                    // Exact match: only "Dark" gets the material dark alert theme.
                    if (theme.equals("Dark")) {
                        builder = new AlertDialog.Builder(fragment.context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {// the remaining dialog settings
                        builder = new AlertDialog.Builder(fragment.context);
                    }
                    // setLayout is applied after show(), once the dialog window exists. "No" has
                    // no listener and just dismisses.
                    builder.setMessage(fragment.getString(R.string.delete_all_loans))
                            // set positive and/or negative  button and responses
                            .setPositiveButton(fragment.getString(R.string.yes), new DialogClickListener(5, this))
                            .setNegativeButton(fragment.getString(R.string.no), null).show()
                            .getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // otherwise, show toast message notifying that there are no profile items
                    Toast.makeText(fragment.context, fragment.getString(R.string.no_items_to_delete),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 12: {
                if (!MiscHelpers.isTextViewEmpty(fragment.tot_pay)) {
                    NumberToWords conversion = new NumberToWords(fragment.context);
                    MiscHelpers.submitTextViewText(fragment.tot_pay, conversion);
                }
                break;
            }
            case 11: {
                if (!MiscHelpers.isTextViewEmpty(fragment.tot_interest)) {
                    NumberToWords conversion = new NumberToWords(fragment.context);
                    MiscHelpers.submitTextViewText(fragment.tot_interest, conversion);// convertResToWords
                }
                break;
            }
            case 2: { // for deleting selection
                fragment.prefs.playButtonFeedback(); // play button sound feedback preference
                // Backspace acts only on the focused input. With no focused input, the click only
                // plays feedback.
                if(fragment.loanAmountInput.hasFocus()) {// using "hasFocus", get selected editText
                    fragment.focusedInput = fragment.loanAmountInput;  } else if (fragment.rateInput.hasFocus()) { fragment.focusedInput = fragment.rateInput;
                } else if (fragment.periodInput.hasFocus()) { fragment.focusedInput = fragment.periodInput;
                } else { // set selectedEditText to null
                    fragment.focusedInput = null; }

                // delete the character before the cursor
                try { // use try and catch to prevent force exit your app
                    // A cursor at position 0 gives index -1. Any exception from removeCharAt or
                    // setSelection is caught and logged instead of ending the app.
                    if (fragment.focusedInput != null && fragment.focusedInput.length() > 0) {
                        if (fragment.focusedInput.hasFocus()) {
                            int startSelection = fragment.focusedInput.getSelectionStart(); // find the start position of selection
                            startSelection = startSelection - 1; // position of the character before the cursor
                            fragment.focusedInput.setText(NumberHelper.removeCharAt(fragment.focusedInput.getText().
                                    toString(), startSelection));
                            fragment.focusedInput.setSelection(startSelection);
                        }
                    }
                } catch (Exception e) {
                    Log.d("EMI", e.getMessage());
                }
                break;
            }
            default: {
                // Button text goes to whichever input has focus; with none focused, nothing is
                // entered.
                fragment.prefs.playButtonFeedback();
                // get text that is a number button pressed press
                Button clickedNum = (Button) v;

                /* Chunk of code to take a text that want to show it in numberField. */
                if (fragment.loanAmountInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(clickedNum, fragment.uiHelper,
                            fragment.loanAmountInput);
                } else if (fragment.rateInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(clickedNum, fragment.uiHelper,
                            fragment.rateInput);
                } else if (fragment.periodInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(clickedNum, fragment.uiHelper,
                            fragment.periodInput);

                }
                break;
            }
            case 0: { // moves the focus to the next input field
                fragment.prefs.playButtonFeedback();// play the sound preference
                // Moves forward amount, then rate, then period. On the period field it does
                // nothing.
                if (fragment.loanAmountInput.hasFocus()) {
                    fragment.uiHelper.
                            focusAndSelectEnd(fragment.rateInput);
                } else if (fragment.rateInput.hasFocus()) {
                    fragment.uiHelper.focusAndSelectEnd(fragment.periodInput);
                }
                break;
            }
            case 1: { // moves the focus to the previous input field
                fragment.prefs.playButtonFeedback();
                // Moves back period, then rate, then amount. On the amount field it does nothing.
                if (fragment.periodInput.hasFocus()) {
                    fragment.uiHelper.focusAndSelectEnd(fragment.rateInput);
                } else if (fragment.rateInput.hasFocus()) {
                    fragment.uiHelper.focusAndSelectEnd(fragment.loanAmountInput);
                }
                break;
            }
        }
    }
}
