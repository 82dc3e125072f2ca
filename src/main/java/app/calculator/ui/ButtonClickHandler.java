package app.calculator.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import app.util.MiscHelpers;

/**
 * Handles every button on PercentFragment. actionId selects the action: clear, share, copy, one of
 * three modes, key input, next field, previous field, or delete.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final int actionId;
    public final PercentFragment owner;

    public ButtonClickHandler(PercentFragment percentFragment, int actionId) {
        this.actionId = actionId;
        this.owner = percentFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        PercentFragment percentFragment = this.owner;
        switch (i) {
            // Only the fields of the checked mode are cleared; the other modes keep their input.
            case 0:
                if (percentFragment.percentChangeRadio.isChecked()) {
                    percentFragment.fromValue.setText("");
                    percentFragment.toValue.setText("");
                    percentFragment.percentResult.setText("");
                    percentFragment.additionalText.setText("");
                } else if (percentFragment.whatPercentRadio.isChecked()) {
                    percentFragment.partInput.setText("");
                    percentFragment.wholeInput.setText("");
                    percentFragment.whatPercentResult.setText("");
                } else if (percentFragment.fractionRadio.isChecked()) {
                    percentFragment.numeratorInput.setText("");
                    percentFragment.denominatorInput.setText("");
                    percentFragment.fractionResult.setText("");
                    percentFragment.additionalText.setText("");
                }
                // Saving right after clearing makes the emptied fields persist.
                if (percentFragment.saveState) {
                    percentFragment.saveInputs();
                    return;
                }
                return;
            // Share and copy both reject an empty text with the same toast.
            case 1:
                String shareText = percentFragment.buildShareText();
                if (shareText.isEmpty()) {
                    Toast.makeText(percentFragment.context, "Please enter required details", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    percentFragment.layoutHelper.shareText(shareText);
                    return;
                }
            case 2:
                String copyText = percentFragment.buildShareText();
                if (copyText.isEmpty()) {
                    Toast.makeText(percentFragment.context, "Please enter required details", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    percentFragment.layoutHelper.copyToClipboard(copyText);
                    return;
                }
            // Each mode case switches the layout, then recomputes so the result matches the new
            // mode.
            case 3:
                percentFragment.resultLabel.setText("Percentage Change");
                percentFragment.showPercentChangeLayout();
                percentFragment.updatePercentChange();
                return;
            case 4:
                percentFragment.showWhatPercentLayout();
                percentFragment.updateWhatPercent();
                return;
            case 5:
                percentFragment.resultLabel.setText("Is same as");
                percentFragment.showFractionLayout();
                percentFragment.updateFraction();
                return;
            // The button's text goes into whichever input has focus. When no input has focus, the
            // press does nothing.
            case 6:
                Button button = (Button) view;
                if (percentFragment.fromValue.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, percentFragment.layoutHelper, percentFragment.fromValue);
                    return;
                } else if (percentFragment.toValue.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, percentFragment.layoutHelper, percentFragment.toValue);
                    return;
                } else if (percentFragment.partInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, percentFragment.layoutHelper, percentFragment.partInput);
                    return;
                } else if (percentFragment.wholeInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, percentFragment.layoutHelper, percentFragment.wholeInput);
                    return;
                } else if (percentFragment.numeratorInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, percentFragment.layoutHelper, percentFragment.numeratorInput);
                    return;
                } else if (percentFragment.denominatorInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, percentFragment.layoutHelper, percentFragment.denominatorInput);
                    return;
                } else {
                    return;
                }
            // 66 is View.FOCUS_RIGHT, passed as the direction hint. This moves from the first
            // field of the active pair to the second.
            case 7:
                if (percentFragment.fromValue.hasFocus()) {
                    percentFragment.toValue.requestFocus(66);
                    UiHelper.moveCursorToEnd(percentFragment.toValue);
                    return;
                } else if (percentFragment.partInput.hasFocus()) {
                    percentFragment.wholeInput.requestFocus(66);
                    UiHelper.moveCursorToEnd(percentFragment.wholeInput);
                    return;
                } else if (percentFragment.numeratorInput.hasFocus()) {
                    percentFragment.denominatorInput.requestFocus(66);
                    UiHelper.moveCursorToEnd(percentFragment.denominatorInput);
                    return;
                } else {
                    return;
                }
            // The reverse of case 7: it moves from the second field of the pair back to the first.
            case 8:
                if (percentFragment.toValue.hasFocus()) {
                    percentFragment.fromValue.requestFocus(66);
                    UiHelper.moveCursorToEnd(percentFragment.fromValue);
                    return;
                } else if (percentFragment.wholeInput.hasFocus()) {
                    percentFragment.partInput.requestFocus(66);
                    UiHelper.moveCursorToEnd(percentFragment.partInput);
                    return;
                } else if (percentFragment.denominatorInput.hasFocus()) {
                    percentFragment.numeratorInput.requestFocus(66);
                    UiHelper.moveCursorToEnd(percentFragment.numeratorInput);
                    return;
                } else {
                    return;
                }
            default:
                // Reset first, so an input found on an earlier press is never edited when no field
                // has focus now.
                percentFragment.spareInput = null;
                if (percentFragment.fromValue.hasFocus()) {
                    percentFragment.spareInput = percentFragment.fromValue;
                } else if (percentFragment.toValue.hasFocus()) {
                    percentFragment.spareInput = percentFragment.toValue;
                } else if (percentFragment.partInput.hasFocus()) {
                    percentFragment.spareInput = percentFragment.partInput;
                } else if (percentFragment.wholeInput.hasFocus()) {
                    percentFragment.spareInput = percentFragment.wholeInput;
                } else if (percentFragment.numeratorInput.hasFocus()) {
                    percentFragment.spareInput = percentFragment.numeratorInput;
                } else if (percentFragment.denominatorInput.hasFocus()) {
                    percentFragment.spareInput = percentFragment.denominatorInput;
                }
                try {
                    if (percentFragment.spareInput != null && percentFragment.spareInput.hasFocus() && percentFragment.spareInput.getText().toString().length() > 0) {
                        // This is the index of the character just before the cursor. With the
                        // cursor at the start it is −1. Any exception from removing the character
                        // or placing the cursor is swallowed.
                        int selectionStart = percentFragment.spareInput.getSelectionStart() - 1;
                        EditText input = percentFragment.spareInput;
                        input.setText(NumberHelper.removeCharAt(input.getText().toString(), selectionStart));
                        percentFragment.spareInput.setSelection(selectionStart);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
