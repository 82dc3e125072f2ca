/*
 * Routes clicks from the percent calculator's buttons to actions on one PercentFragment, chosen by
 * an integer action code fixed when the handler is made. Each click reads the fragment's radio
 * buttons or which input has focus, then clears, shares, copies, switches layouts, types, moves
 * focus or deletes a character. The fragment owns all state; the handler only reads its views and
 * calls its methods, except that the delete action writes the fragment's focusedInput field.
 */
package app.calculator.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import app.util.MiscHelpers;

/**
 * The action code, not the clicked view, decides what a click does, so one class serves buttons of
 * quite different roles.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    /**
     * Codes 0 to 8 each select a named branch; any other value falls to the default branch, which
     * deletes one character.
     */
    public final int actionId;
    public final PercentFragment owner;

    public ButtonClickHandler(PercentFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PercentFragment percentFragment = this.owner;
        switch (this.actionId) {
            // Clears only the inputs and results of the mode whose radio button is checked; if
            // none is checked nothing is cleared, but the save step below still runs.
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
                // Saving right after clearing stores the emptied fields, so an empty form is what
                // comes back next time when saving is on.
                if (percentFragment.saveState) {
                    percentFragment.saveInputs();
                    return;
                }
                return;
            case 1:
                // An empty string from buildShareText is taken to mean the required inputs are
                // missing, so a toast is shown instead of opening a share.
                String shareText = percentFragment.buildShareText();
                if (shareText.isEmpty()) {
                    Toast.makeText(percentFragment.context, "Please enter required details", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    percentFragment.layoutHelper.shareText(shareText);
                    return;
                }
            case 2:
                // Same empty check as sharing, so nothing empty is ever put on the clipboard.
                String copyText = percentFragment.buildShareText();
                if (copyText.isEmpty()) {
                    Toast.makeText(percentFragment.context, "Please enter required details", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    percentFragment.layoutHelper.copyToClipboard(copyText);
                    return;
                }
            case 3:
                // The order is label, then layout, then recompute, so the result shown matches the
                // inputs of the layout that was just made visible.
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
            case 6:
                // This branch casts the view to Button, so it must only be attached to Button
                // views or the cast throws ClassCastException.
                Button button = (Button) view;
                // The six inputs are tested in a fixed order and only the first one with focus
                // receives the button's text; with no input focused the click is ignored.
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
            // View.FOCUS_RIGHT is passed as the direction hint. This moves from the first field
            // of the active pair to the second.
            case 7:
                if (percentFragment.fromValue.hasFocus()) {
                    percentFragment.toValue.requestFocus(View.FOCUS_RIGHT);
                    UiHelper.moveCursorToEnd(percentFragment.toValue);
                    return;
                } else if (percentFragment.partInput.hasFocus()) {
                    percentFragment.wholeInput.requestFocus(View.FOCUS_RIGHT);
                    UiHelper.moveCursorToEnd(percentFragment.wholeInput);
                    return;
                } else if (percentFragment.numeratorInput.hasFocus()) {
                    percentFragment.denominatorInput.requestFocus(View.FOCUS_RIGHT);
                    UiHelper.moveCursorToEnd(percentFragment.denominatorInput);
                    return;
                } else {
                    // If focus is already on a second field, or on no input, the key does nothing.
                    return;
                }
            // The reverse of the branch above: from the second field of a pair back to its first,
            // with the cursor moved to the end of that field.
            case 8:
                if (percentFragment.toValue.hasFocus()) {
                    percentFragment.fromValue.requestFocus(View.FOCUS_RIGHT);
                    UiHelper.moveCursorToEnd(percentFragment.fromValue);
                    return;
                } else if (percentFragment.wholeInput.hasFocus()) {
                    percentFragment.partInput.requestFocus(View.FOCUS_RIGHT);
                    UiHelper.moveCursorToEnd(percentFragment.partInput);
                    return;
                } else if (percentFragment.denominatorInput.hasFocus()) {
                    percentFragment.numeratorInput.requestFocus(View.FOCUS_RIGHT);
                    UiHelper.moveCursorToEnd(percentFragment.numeratorInput);
                    return;
                } else {
                    return;
                }
            default:
                // Reset on every click so that a field found on an earlier click is never reused
                // when no input has focus now.
                percentFragment.focusedInput = null;
                if (percentFragment.fromValue.hasFocus()) {
                    percentFragment.focusedInput = percentFragment.fromValue;
                } else if (percentFragment.toValue.hasFocus()) {
                    percentFragment.focusedInput = percentFragment.toValue;
                } else if (percentFragment.partInput.hasFocus()) {
                    percentFragment.focusedInput = percentFragment.partInput;
                } else if (percentFragment.wholeInput.hasFocus()) {
                    percentFragment.focusedInput = percentFragment.wholeInput;
                } else if (percentFragment.numeratorInput.hasFocus()) {
                    percentFragment.focusedInput = percentFragment.numeratorInput;
                } else if (percentFragment.denominatorInput.hasFocus()) {
                    percentFragment.focusedInput = percentFragment.denominatorInput;
                }
                try {
                    // Runs only when some input has focus and holds at least one character.
                    if (percentFragment.focusedInput != null && percentFragment.focusedInput.hasFocus() && percentFragment.focusedInput.getText().toString().length() > 0) {
                        // Uses the index just before the cursor: with the cursor after the third
                        // character the index is 2, and after the edit the cursor is set to 2,
                        // where the removed character was. A cursor at position 0 gives -1.
                        int selectionStart = percentFragment.focusedInput.getSelectionStart() - 1;
                        percentFragment.focusedInput.setText(NumberHelper.removeCharAt(percentFragment.focusedInput.getText().toString(), selectionStart));
                        percentFragment.focusedInput.setSelection(selectionStart);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
