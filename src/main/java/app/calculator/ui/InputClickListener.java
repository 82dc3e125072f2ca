/*
 * Handles every button on a CAGR fragment's keypad and toolbar, and the int action fixed at
 * construction picks what a press does. It reads and writes the fragment's public fields directly:
 * three groups of input fields and result views (suffixes 1, 2 and 3), plus selectedMode,
 * autoSave, focusedInput, prefsHelper and keypadHelper. Most actions first find which field holds
 * focus and then act only on that field. Every branch begins by playing button feedback through
 * prefsHelper.
 */
package app.calculator.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import app.util.MiscHelpers;

/**
 * Holds only the two final fields, so one instance can serve several buttons that share an action,
 * such as each digit key, since the text typed comes from the pressed view.
 */
public final class InputClickListener implements View.OnClickListener {

	public final CagrFragment fragment;
	/**
	 * Action codes: 0 clears the current mode's group, 1 copies and 2 shares the result text, 3
	 * types the pressed button's text, 4 and 5 move focus forward and back, and any other value
	 * deletes the character before the cursor.
	 */
	public final int action;

	public InputClickListener(CagrFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View view) {

		switch (action) {

			case 0:
				fragment.prefsHelper.playButtonFeedback();
				// selectedMode picks which of the three input groups to clear. Any value other
				// than 0, 1 or 2 clears nothing.
				int mode = fragment.selectedMode;
				if (mode == 0) {
					fragment.initialValueField1.setText("");
					fragment.periodField1.setText("");
					fragment.finalValueField1.setText("");
					fragment.cagrResultView.setText("");
				} else if (mode == 1) {
					fragment.initialValueField2.setText("");
					fragment.periodField2.setText("");
					fragment.finalValueView.setText("");
					fragment.cagrField2.setText("");
				} else if (mode == 2) {
					fragment.initialValueField3.setText("");
					fragment.finalValueField3.setText("");
					fragment.percentResultView.setText("");
				}
				// With autoSave on, the cleared values are saved at once through saveFieldValues;
				// with it off, nothing is written here.
				if (fragment.autoSave) fragment.saveFieldValues();
				break;

			case 1:
				fragment.prefsHelper.playButtonFeedback();
				// The checks run in the order initial value, final value, period, so only the
				// first empty field gets a toast. The copy happens only when all three are filled,
				// and only group 1 fields are checked whatever selectedMode is.
				if (MiscHelpers.isEditTextEmpty(fragment.initialValueField1))
					Toast.makeText(fragment.context, fragment.getString(R.string.enter_loan_amnt), Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isEditTextEmpty(fragment.finalValueField1))
					Toast.makeText(fragment.context, fragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isEditTextEmpty(fragment.periodField1))
					Toast.makeText(fragment.context, fragment.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
				else
					fragment.keypadHelper.copyToClipboard(fragment.buildResultText());
				break;

			case 2:
				fragment.prefsHelper.playButtonFeedback();
				// Same checks and order as the copy action, but the built result text goes to
				// keypadHelper.shareText instead.
				if (MiscHelpers.isEditTextEmpty(fragment.initialValueField1))
					Toast.makeText(fragment.context, fragment.getString(R.string.enter_loan_amnt), Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isEditTextEmpty(fragment.finalValueField1))
					Toast.makeText(fragment.context, fragment.getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isEditTextEmpty(fragment.periodField1))
					Toast.makeText(fragment.context, fragment.getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
				else
					fragment.keypadHelper.shareText(fragment.buildResultText());
				break;

			case 3:
				fragment.prefsHelper.playButtonFeedback();
				// The typed text is taken from the button, so this action must be attached to a
				// Button; any other view type fails this cast with a ClassCastException.
				Button button = (Button) view;
				// All eight input fields are tested in a fixed order and the first focused one
				// receives the text; if none has focus the press is ignored.
				if (fragment.initialValueField1.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.initialValueField1);
				} else if (fragment.finalValueField1.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.finalValueField1);
				} else if (fragment.periodField1.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.periodField1);
				} else if (fragment.initialValueField2.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.initialValueField2);
				} else if (fragment.cagrField2.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.cagrField2);
				} else if (fragment.periodField2.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.periodField2);
				} else if (fragment.initialValueField3.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.initialValueField3);
				} else if (fragment.finalValueField3.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(button, fragment.keypadHelper, fragment.finalValueField3);
				}
				break;

			case 4:
				fragment.prefsHelper.playButtonFeedback();
				// Focus steps forward along each group's chain: initial, final, period in group 1;
				// initial, CAGR, period in group 2; initial, final in group 3. The last field of
				// each chain has no branch, so pressing there leaves focus where it is.
				if (fragment.initialValueField1.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.finalValueField1);
				} else if (fragment.finalValueField1.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.periodField1);
				} else if (fragment.initialValueField2.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.cagrField2);
				} else if (fragment.cagrField2.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.periodField2);
				} else if (fragment.initialValueField3.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.finalValueField3);
				}
				break;

			case 5:
				fragment.prefsHelper.playButtonFeedback();
				// Walks the same chains backwards. The first field of each group has no branch, so
				// focus stays put there.
				if (fragment.periodField1.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.finalValueField1);
				} else if (fragment.finalValueField1.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.initialValueField1);
				} else if (fragment.periodField2.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.cagrField2);
				} else if (fragment.cagrField2.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.initialValueField2);
				} else if (fragment.finalValueField3.hasFocus()) {
					fragment.keypadHelper.focusAndSelectEnd(fragment.initialValueField3);
				}
				break;

			default:
				fragment.prefsHelper.playButtonFeedback();
				// Reset first so that, when no field has focus, focusedInput stays null and the
				// delete below is skipped rather than acting on a field kept from an earlier
				// press.
				fragment.focusedInput = null;
				if (fragment.initialValueField1.hasFocus()) {
					fragment.focusedInput = fragment.initialValueField1;
				} else if (fragment.finalValueField1.hasFocus()) {
					fragment.focusedInput = fragment.finalValueField1;
				} else if (fragment.periodField1.hasFocus()) {
					fragment.focusedInput = fragment.periodField1;
				} else if (fragment.initialValueField2.hasFocus()) {
					fragment.focusedInput = fragment.initialValueField2;
				} else if (fragment.cagrField2.hasFocus()) {
					fragment.focusedInput = fragment.cagrField2;
				} else if (fragment.periodField2.hasFocus()) {
					fragment.focusedInput = fragment.periodField2;
				} else if (fragment.initialValueField3.hasFocus()) {
					fragment.focusedInput = fragment.initialValueField3;
				} else if (fragment.finalValueField3.hasFocus()) {
					fragment.focusedInput = fragment.finalValueField3;
				}

				try {
					if (fragment.focusedInput != null) {
						if (fragment.focusedInput.hasFocus() && fragment.focusedInput.getText().toString().length() > 0) {
							// The removal index is the position left of the cursor. With the
							// cursor at 3, pos is 2, that index goes to removeCharAt, and the
							// cursor is put back at 2. With the cursor at 0, pos is -1 and the
							// step ends in the catch below.
							int index = fragment.focusedInput.getSelectionStart();
							int pos = index - 1;
							fragment.focusedInput.setText(NumberHelper.removeCharAt(fragment.focusedInput.getText().toString(), pos));
							fragment.focusedInput.setSelection(pos);
						}
					}
				} catch (Exception e) {
					Log.d("CAGR", e.getMessage());
				}

				break;

		}

	}
}
