/*
 * Handles the ROI screen's buttons. One listener class serves many buttons, and each instance is
 * fixed to the action code it was built with. onClick switches on that code and works only through
 * the public fields of the RoiFragment it holds: the two amount inputs, the result texts, the date
 * calendars and the keypad helper. Every branch first plays the button feedback from
 * fragment.prefs. Copy and share need both amount inputs filled before fragment.buildSummary is
 * called, and the date branches pass this listener on to a DateSetListener.
 */
package app.calculator.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

import app.listeners.DateSetListener;
import app.util.MiscHelpers;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.NumberHelper;

public final class FormClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch. 0 clears, 1 copies, 2 shares, and 3 and 4 pick the start and end
     * dates. 5 types a keypad key, 6 and 7 move focus, and any other value deletes one character.
     */
    public final int action;
    public final RoiFragment fragment;

    public FormClickListener(RoiFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditText editText;
        switch (this.action) {
            case 0:
                fragment.prefs.playButtonFeedback();
                fragment.amountInvestedInput.setText("");
                fragment.amountReturnedInput.setText("");
                fragment.roiText.setText("");
                fragment.annualizedRoiText.setText("");
                fragment.investmentLengthText.setText("");
                // The cleared fields reach saveState only when saveEnabled is true.
                if(fragment.saveEnabled) {
                    fragment.saveState();
                }
                break;
            case 1:
                fragment.prefs.playButtonFeedback();
                // The invested amount is checked first, so with both fields empty only the
                // investment-amount message shows. The summary is built only when both fields hold
                // text.
                if(MiscHelpers.isEditTextEmpty(fragment.amountInvestedInput)){
                    Toast.makeText(fragment.context, fragment.getString(R.string.enter_investment_amount), Toast.LENGTH_SHORT).show();
                }
                else if (MiscHelpers.isEditTextEmpty(fragment.amountReturnedInput)){
                    Toast.makeText(fragment.context, fragment.getString(R.string.enter_returned_amount), Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment.keypadHelper.copyToClipboard(fragment.buildSummary());
                }
                break;
            case 2:
                fragment.prefs.playButtonFeedback();
                // Same checks as the copy branch, but the same summary text is shared instead of
                // copied to the clipboard.
                if(MiscHelpers.isEditTextEmpty(fragment.amountInvestedInput)){
                    Toast.makeText(fragment.context, fragment.getString(R.string.enter_investment_amount), Toast.LENGTH_SHORT).show();
                }
                else if (MiscHelpers.isEditTextEmpty(fragment.amountReturnedInput)){
                    Toast.makeText(fragment.context, fragment.getString(R.string.enter_returned_amount), Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment.keypadHelper.shareText(fragment.buildSummary());
                }
                break;
            case 3:
                fragment.prefs.playButtonFeedback();
                // Refreshes fragment.dateFormat from dateHelper each time a picker opens, not only
                // once.
                fragment.dateFormat = fragment.dateHelper.getDateFormat();
                // The month is zero-based, as DatePickerDialog also expects.
                int startDay = fragment.startCalendar.get(Calendar.DAY_OF_MONTH);
                int startMonth = fragment.startCalendar.get(Calendar.MONTH);
                int startYear = fragment.startCalendar.get(Calendar.YEAR);
                // The picker opens on the date already in startCalendar. Its result comes back
                // through a DateSetListener given this listener and code 3, the same code as this
                // branch.
                new DatePickerDialog(fragment.context, fragment.themeId, new DateSetListener(this, 3), startYear, startMonth, startDay).show();
                break;
            case 4:
                fragment.prefs.playButtonFeedback();
                fragment.dateFormat = fragment.dateHelper.getDateFormat();
                // Same as the start-date branch, but seeded from endCalendar and tagged with code
                // 4.
                int endDay = fragment.endCalendar.get(Calendar.DAY_OF_MONTH);
                int endMonth = fragment.endCalendar.get(Calendar.MONTH);
                int endYear = fragment.endCalendar.get(Calendar.YEAR);
                new DatePickerDialog(fragment.context, fragment.themeId, new DateSetListener(this, 4), endYear, endMonth, endDay).show();
                break;
            case 5:
                fragment.prefs.playButtonFeedback();
                // The pressed view is cast to Button so its label can be used. The key goes into
                // whichever amount input has focus, and is dropped when neither has focus.
                Button button = (Button) v;
                if (fragment.amountInvestedInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.amountInvestedInput);
                } else if (fragment.amountReturnedInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.amountReturnedInput);
                }
                break;
            case 6:
                fragment.prefs.playButtonFeedback();
                // Moves focus from the invested field to the returned field, with the cursor at
                // the end. With any other field focused, only the feedback plays.
                if (fragment.amountInvestedInput.hasFocus()) {
                    fragment.keypadHelper.focusAndSelectEnd(fragment.amountReturnedInput);
                    return;
                }
                break;
            case 7:
                fragment.prefs.playButtonFeedback();
                // The reverse of the previous branch: moves focus from the returned field back to
                // the invested field.
                if (fragment.amountReturnedInput.hasFocus()) {
                    fragment.keypadHelper.focusAndSelectEnd(fragment.amountInvestedInput);
                    return;
                }
                break;
            default:
                fragment.prefs.playButtonFeedback();
                if (fragment.amountInvestedInput.hasFocus()) {
                    editText = fragment.amountInvestedInput;
                } else {
                    editText = fragment.amountReturnedInput.hasFocus() ? fragment.amountReturnedInput : null;
                }
                // focusedInput becomes the focused field, or null when neither has focus.
                fragment.focusedInput = editText;

                try {
                    // Deletes only when a focused field has text. Example: with the cursor after
                    // the third character of "123", cursorPosition is 2, that index goes to
                    // NumberHelper.removeCharAt, and the cursor is put back at 2.
                    if (fragment.focusedInput != null && fragment.focusedInput.hasFocus() && fragment.focusedInput.getText().toString().length() > 0) {
                        // With the cursor at the start, cursorPosition is -1. Any exception from
                        // the removal or from setSelection ends the click with nothing more done.
                        int cursorPosition = fragment.focusedInput.getSelectionStart() - 1;
                        fragment.focusedInput.setText(NumberHelper.removeCharAt(fragment.focusedInput.getText().toString(), cursorPosition));
                        fragment.focusedInput.setSelection(cursorPosition);
                    }
                } catch (Exception ex) {
                    return;
                }
                break;
        }
    }
}
