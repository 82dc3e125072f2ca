/*
 * Handles the button presses of a CurrencyConverterActivity, where `type` chooses the action. The
 * actions are: dismissing the picker, reading the result as words, swapping the two currencies,
 * copying or sharing the conversion, opening the full list, keypad digits, the decimal point,
 * backspace, and the from and to currency pickers. Every action reads and writes the activity's
 * views and fields directly.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.ConverterMoreActivity;
import com.ralvanix.gstcalculator.activities.CurrencyConverterActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.UiHelper;

import app.util.MiscHelpers;

public final class CurrencyClickListener implements View.OnClickListener {
	public final CurrencyConverterActivity activity;
	public final int type;

	public CurrencyClickListener(CurrencyConverterActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void onClick(View button) {
		final CurrencyConverterActivity activity = this.activity;

		switch (this.type) {
			case 0:
				activity.prefs.playButtonFeedback();
				activity.pickerDialog.dismiss();
				break;
			// Types 1 and 5 do the same thing: they hand the converted value to NumberToWords, and
			// only when that value is not empty.
			case 1:
				if (!MiscHelpers.isTextViewEmpty(activity.toCurrencyValue)) {
					final NumberToWords words;
					words = new NumberToWords(activity);
					MiscHelpers.submitTextViewText(activity.toCurrencyValue, words);
				}
				break;
			case 2:
				activity.prefs.playButtonFeedback();

				// Swap text view's value
				String from, to;
				// The code, the name and the rate are each swapped as a pair, so all three views
				// move together. The conversion is recalculated only after the rates have been
				// exchanged.
				from = activity.toCurrencyCode.getText().toString();
				to = activity.fromCurrencyCode.getText().toString();
				activity.toCurrencyCode.setText(to);
				activity.fromCurrencyCode.setText(from);

				from = activity.toCurrencyName.getText().toString();
				to = activity.fromCurrencyName.getText().toString();

				activity.toCurrencyName.setText(to);
				activity.fromCurrencyName.setText(from);

				from = activity.toCurrencyRate.getText().toString();
				to = activity.fromCurrencyRate.getText().toString();
				activity.toCurrencyRate.setText(to);
				activity.fromCurrencyRate.setText(from);

				activity.calculateConversion();

				// saveDefaults is called only after the views hold the swapped values.
				CurrencyConverterActivity.saveDefaults(activity);
				break;
			case 3:
				activity.prefs.playButtonFeedback();

				// Copy and share both need a from amount. Without one they show the same toast
				// instead.
				if (MiscHelpers.isEditTextEmpty(activity.fromValueInput))
					Toast.makeText(activity,
							activity.getString(R.string.enter_from_curr_value),
							Toast.LENGTH_SHORT).show();
				else
					activity.uiHelper.copyToClipboard(activity.buildShareText());
				break;
			case 4:
				if (MiscHelpers.isEditTextEmpty(activity.fromValueInput))
					Toast.makeText(activity,
							activity.getString(R.string.enter_from_curr_value),
							Toast.LENGTH_SHORT).show();
				else
					activity.uiHelper.shareText(activity.buildShareText());
				break;
			case 5:
				// convert the amount text to words
				if (!MiscHelpers.isTextViewEmpty(activity.toCurrencyValue)) {
					final NumberToWords word1;
					word1 = new NumberToWords(activity);
					MiscHelpers.submitTextViewText(activity.toCurrencyValue, word1);
				}
				break;
			case 6:
				// The current from code, to name, amount and rates date are passed as string
				// extras, with "converter" set to "currency".
				final Intent intent = new Intent(activity, ConverterMoreActivity.class);
				intent.putExtra("converter", "currency");
				intent.putExtra("from_unit", activity.fromCurrencyCode.getText().toString());
				intent.putExtra("to_unit", activity.toCurrencyName.getText().toString());
				intent.putExtra("from_unit_value", activity.fromValueInput.getText().toString());
				intent.putExtra("rates_as_of", activity.ratesAsOfView.getText().toString());
				activity.startActivity(intent);
				break;
			case 7:
				final Button btn = (Button) button;

				// A digit goes into the amount field only while that field has focus. Otherwise
				// the press does nothing.
				if (activity.fromValueInput.hasFocus())
					MiscHelpers.applyButtonTextToEditText(btn, activity.uiHelper, activity.fromValueInput);
				break;
			case 8:
				activity.prefs.playButtonFeedback();

				// insert the decimal point
				// prefix a zero if the input is empty
				if (MiscHelpers.isEditTextEmpty(activity.fromValueInput))
					UiHelper.insertText(
							activity.fromValueInput, "0" + activity.dotButton.getText().toString());
				else
					MiscHelpers.applyButtonTextToEditText(activity.dotButton, activity.uiHelper, activity.fromValueInput);
				break;
			case 9:
				activity.prefs.playButtonFeedback();

				// use fromValueInput if it has focus, else nothing,
				// then remove the character to the left of the cursor
				activity.secondaryInput = activity.fromValueInput.hasFocus() ?
						activity.fromValueInput :
						null;
				try {
					if ((activity.secondaryInput != null)
							&& (activity.secondaryInput.length() > 0)
							&& activity.secondaryInput.hasFocus()) {
						// if from number field is not empty
						// remove the character before the cursor

						// get the position of the cursor
						int cursor = activity.secondaryInput.getSelectionStart();

						// A cursor at 0 has nothing to its left, so nothing is removed. For "125"
						// with the cursor at 3, the character at index 2 is removed, leaving "12"
						// with the cursor at 2.
						if (cursor-1 > -1) {
							activity.secondaryInput.setText(NumberHelper.removeCharAt(activity.secondaryInput.getText().toString(), cursor-1));
							activity.secondaryInput.setSelection(cursor-1);
						}// else do nothing
					}

					// If the input is empty, clear the views showing the converted values
					if ((activity.secondaryInput.getText().toString().isEmpty())) {
						activity.toCurrencyValue.setText("");
						activity.exchangeRateView.setText("");
					}
				}catch (Exception e) { /*no-op : it's the backspace button... */}
				break;
			case 10:
				activity.showCurrencyPicker(activity.fromCurrencyName, activity.fromCurrencyCode, activity.fromCurrencyRate);
				break;
			// Any type other than 0 to 10 opens the picker for the to currency.
			default:
				activity.showCurrencyPicker(activity.toCurrencyName, activity.toCurrencyCode, activity.toCurrencyRate);
				break;
		}
	}
}
