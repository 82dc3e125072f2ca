package app.calculator.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import app.util.MiscHelpers;

/**
 * Keypad and result-button handler for DoublingTimeFragment. The action code set at construction
 * selects one case.
 */
public final class DoublingTimeClickListener implements View.OnClickListener {
    public final int action;
    public final DoublingTimeFragment fragment;

    public DoublingTimeClickListener(DoublingTimeFragment fragment,int action) {
        this.action =action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Copy (0) and share (1) need a rate; without one, a toast asks for it.
            case 0: {
                fragment.prefsHelper.playButtonFeedback();
                if (MiscHelpers.isEditTextEmpty(fragment.rateInput))
                    Toast.makeText(fragment.context, fragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                else
                    fragment.keypadHelper.copyToClipboard(fragment.buildShareText());
                break;
            }
            case 1: {
                fragment.prefsHelper.playButtonFeedback();
                if (MiscHelpers.isEditTextEmpty(fragment.rateInput))
                    Toast.makeText(fragment.context, fragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                else
                    fragment.keypadHelper.shareText(fragment.buildShareText());
                break;
            }
            // Digit key: the text goes into whichever of the three fields has focus. With none
            // focused, the press only gives feedback.
            case 2: {
                fragment.prefsHelper.playButtonFeedback();
                Button button = (Button) v;
                if (fragment.rateInput.hasFocus())
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.rateInput);
                else if (fragment.periodInput.hasFocus())
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.periodInput);
                else if (fragment.tripleInput.hasFocus())
                    MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.tripleInput);
                break;
            }
            // Next moves focus from rate to period to the third field and stays there. Previous
            // (4) walks back and stops at rate.
            case 3: {
                fragment.prefsHelper.playButtonFeedback();
                if (fragment.rateInput.hasFocus())
                    fragment.periodInput.requestFocus(View.FOCUS_RIGHT);
                else if (fragment.periodInput.hasFocus())
                    fragment.tripleInput.requestFocus(View.FOCUS_RIGHT);
                break;
            }
            case 4: {
                fragment.prefsHelper.playButtonFeedback();
                if (fragment.tripleInput.hasFocus()) {
                    fragment.periodInput.requestFocus(View.FOCUS_RIGHT);
                } else if (fragment.periodInput.hasFocus()) {
                    fragment.rateInput.requestFocus(View.FOCUS_RIGHT);
                }
                break;
            }
            // Backspace removes the character before the cursor: "123" with the cursor at 3
            // becomes "12" with the cursor at 2. At cursor 0 the index becomes -1, and any
            // exception is discarded.
            case 5: {
                fragment.prefsHelper.playButtonFeedback();
                fragment.focusedInput = fragment.rateInput.hasFocus() ? fragment.rateInput : fragment.periodInput.hasFocus() ? fragment.periodInput : fragment.tripleInput.hasFocus() ? fragment.tripleInput : null;
                try {
                    if (fragment.focusedInput != null && fragment.focusedInput.hasFocus() && fragment.focusedInput.getText().toString().length() > 0) {
                        int cursorPos = fragment.focusedInput.getSelectionStart();
                        cursorPos = cursorPos - 1;
                        fragment.focusedInput.setText(NumberHelper.removeCharAt(fragment.focusedInput.getText().toString(), cursorPos));
                        fragment.focusedInput.setSelection(cursorPos);
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            // Clearing does not recalculate, because the text watchers skip empty fields.
            default: {
                fragment.prefsHelper.playButtonFeedback();
                fragment.rateInput.setText("");
                fragment.periodInput.setText("");
                fragment.tripleInput.setText("");
                if (fragment.restoreSavedValues)
                    fragment.saveState();
            }
        }
    }
}
