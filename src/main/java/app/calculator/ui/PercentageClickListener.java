/*
 * Handles button presses on the simple percentage screen; the action code chosen at construction
 * picks one of ten behaviours that act on the owning SimplePercentFragment. Three behaviours
 * compute a percentage, an increase or a decrease from the number and percent inputs, after
 * recording which one ran in lastAction. The others clear, copy or share the result, or drive a
 * keypad that edits whichever of the two inputs has focus. None of them plays button feedback.
 */
package app.calculator.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.util.MiscHelpers;
import com.ralvanix.gstcalculator.helpers.NumberHelper;

public final class PercentageClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 have their own cases, and any other value runs the increase calculation.
     */
    public final int action;
    public final SimplePercentFragment owner;

    @Override
    public final void onClick(final View clickView) {
        switch (action) {
            case 0: // handleDecrease
                // Both inputs must be non-empty, or the press is silently ignored. lastAction is
                // set before the calculation, so it holds the new value even if calculateDecrease
                // throws. The exception is only logged under the tag "Percentage".
                if (!MiscHelpers.isEditTextEmpty(owner.numberInput) && !MiscHelpers.isEditTextEmpty(owner.percentInput)) {
                    try {
                        owner.lastAction = "percentage_decrease";
                        owner.calculateDecrease(owner.numberInput.getText().toString(), owner.percentInput.getText().toString());
                    }
                    catch (Exception ex) {
                        Log.d("Percentage", ex.getMessage());
                    }
                }
                break;
            case 1: // clearFields
                owner.numberInput.setText("");
                owner.percentInput.setText("");
                owner.summaryText.setText("");
                owner.differenceText.setText("");
                // saveState runs only when restoreEnabled is true.
                if (owner.restoreEnabled) {
                    owner.saveState();
                }
                break;
            case 2: // copyResult
                // Only the summary view is checked, so copying depends on a result being shown,
                // not on the current contents of the inputs.
                if (MiscHelpers.isTextViewEmpty(owner.summaryText)) {
                    Toast.makeText(owner.appContext, "Please enter number & percent value", Toast.LENGTH_SHORT).show();
                }
                else {
                    owner.editHelper.copyToClipboard(owner.buildCopyText());
                }
                break;
            case 3: // shareResult
                // Uses the same check as the copy case, and then passes the built text to
                // shareText.
                if (MiscHelpers.isTextViewEmpty(owner.summaryText)) {
                    Toast.makeText(owner.appContext, "Please enter number & percent value", Toast.LENGTH_SHORT).show();
                }
                else {
                    owner.editHelper.shareText(owner.buildCopyText());
                }
                break;
            case 4: // appendDigit
                // The cast requires the clicked view to be a Button. With neither input focused,
                // the press is ignored.
                final Button button = (Button)clickView;
                if (owner.numberInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, owner.editHelper, owner.numberInput);
                }
                else if (owner.percentInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, owner.editHelper, owner.percentInput);
                }
                break;
            case 5: // focusNext
                if (owner.numberInput.hasFocus()) {
                    // View.FOCUS_RIGHT serves only as a direction hint, because the target
                    // field is named directly. Focus moves only between the two inputs.
                    owner.percentInput.requestFocus(View.FOCUS_RIGHT);
                }
                break;
            case 6: // focusPrevious
                // Focus moves back only from the percent input to the number input. In any other
                // state nothing happens.
                if (owner.percentInput.hasFocus()) {
                    owner.numberInput.requestFocus(View.FOCUS_RIGHT);
                }
                break;
            case 7: // deleteLastChar
                if (owner.numberInput.hasFocus()) {
                    // focusedInput is a shared field, reassigned on each press. It is null when
                    // neither input has focus.
                    owner.focusedInput = owner.numberInput;
                }
                else if (owner.percentInput.hasFocus()) {
                    owner.focusedInput = owner.percentInput;
                }
                else {
                    owner.focusedInput = null;
                }
                try {
                    if (owner.focusedInput != null && owner.focusedInput.hasFocus() && owner.focusedInput.getText().toString().length() > 0) {
                        // Removes the character before the cursor. With "45" and the cursor at 2,
                        // index 1 is removed, giving "4", and the cursor is set to 1. Any
                        // exception from these calls is caught and ignored.
                        final int selectionStart = owner.focusedInput.getSelectionStart();
                        owner.focusedInput.setText(NumberHelper.removeCharAt(owner.focusedInput.getText().toString(), selectionStart - 1));
                        owner.focusedInput.setSelection(selectionStart - 1);
                    }
                }
                catch (Exception ex) {}
                break;
            case 8: // handlePercent
                // Uses the same guard and logging as the decrease case, with lastAction set to
                // "percentage".
                if (!MiscHelpers.isEditTextEmpty(owner.numberInput) && !MiscHelpers.isEditTextEmpty(owner.percentInput)) {
                    try {
                        owner.lastAction = "percentage";
                        owner.calculatePercentOf(owner.numberInput.getText().toString(), owner.percentInput.getText().toString());
                    }
                    catch (Exception ex) {
                        Log.d("Percentage", ex.getMessage());
                    }
                }
                break;
            default: // handleIncrease
                // Reached by action 9 or any code outside 0 to 8. It mirrors the decrease case,
                // with lastAction set to "percentage_increase".
                if (!MiscHelpers.isEditTextEmpty(owner.numberInput) && !MiscHelpers.isEditTextEmpty(owner.percentInput)) {
                    try {
                        owner.lastAction = "percentage_increase";
                        owner.calculateIncrease(owner.numberInput.getText().toString(), owner.percentInput.getText().toString());
                    }
                    catch (Exception ex) {
                        Log.d("Percentage", ex.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * Each instance serves only the action passed here, because both fields are final.
     */
    public PercentageClickListener(final SimplePercentFragment simplePercentFragment, final int action) {
        this.action = action;
        owner = simplePercentFragment;
    }
}
