/*
 * Handles the buttons of a markup and margin screen, and the action code given at construction
 * picks what a press does to the fragment's views. Cost and revenue are the two inputs that take
 * typed text and trade focus. Markup %, margin % and profit are results that must all be filled
 * before the summary can be copied or shared. All state lives in the fragment: its views,
 * focusedInput, restoreSaved, context and uiHelper.
 */
package app.calculator.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import app.util.MiscHelpers;

public final class MarkupClickListener implements View.OnClickListener {

	public final MarkupPercentFragment fragment;
	/**
	 * Action codes: 0 copies and 1 shares the summary, 2 types the button's text, 3 and 4 move
	 * focus between cost and revenue, 5 deletes the character before the cursor, 6 hands profit to
	 * the number-to-words helper, and any other value clears all fields.
	 */
	public final int action;

	public MarkupClickListener(MarkupPercentFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View v) {

		switch (action) {
			case 0:
				// Fields are checked in the order cost, markup %, margin %, revenue, profit, and
				// only the first empty one is named in a toast. The two inputs use the EditText
				// check and the three results use the TextView check.
				if (MiscHelpers.isEditTextEmpty(fragment.costOfGoods))
					Toast.makeText(fragment.context, "Cost is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isTextViewEmpty(fragment.markupPercent))
					Toast.makeText(fragment.context, "Markup % is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isTextViewEmpty(fragment.marginPercent))
					Toast.makeText(fragment.context, "Margin % is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isEditTextEmpty(fragment.revenue))
					Toast.makeText(fragment.context, "Revenue is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isTextViewEmpty(fragment.profit))
					Toast.makeText(fragment.context, "Profit is empty", Toast.LENGTH_SHORT).show();
				else
					fragment.uiHelper.copyToClipboard(fragment.buildSummary());
				break;

			case 1:
				if (MiscHelpers.isEditTextEmpty(fragment.costOfGoods))
					Toast.makeText(fragment.context, "Cost is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isTextViewEmpty(fragment.markupPercent))
					Toast.makeText(fragment.context, "Markup % is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isTextViewEmpty(fragment.marginPercent))
					Toast.makeText(fragment.context, "Margin % is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isEditTextEmpty(fragment.revenue))
					Toast.makeText(fragment.context, "Revenue is empty", Toast.LENGTH_SHORT).show();
				else if (MiscHelpers.isTextViewEmpty(fragment.profit))
					Toast.makeText(fragment.context, "Profit is empty", Toast.LENGTH_SHORT).show();
				else
					fragment.uiHelper.shareText(fragment.buildSummary());
				break;

			case 2:
				// Only cost and revenue can receive typed text; with neither focused, the press
				// does nothing.
				Button btn = (Button) v;
				if (fragment.costOfGoods.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(btn, fragment.uiHelper, fragment.costOfGoods);
				} else if (fragment.revenue.hasFocus()) {
					MiscHelpers.applyButtonTextToEditText(btn, fragment.uiHelper, fragment.revenue);
				}
				break;

			case 3:
				// Cost and revenue form a two-field loop: action 3 moves from cost to revenue and
				// action 4 moves back. Each does nothing unless its starting field has focus, and
				// both pass FOCUS_RIGHT as the direction hint.
				if (fragment.costOfGoods.hasFocus()) fragment.revenue.requestFocus(View.FOCUS_RIGHT);
				break;

			case 4:
				if (fragment.revenue.hasFocus()) fragment.costOfGoods.requestFocus(View.FOCUS_RIGHT);
				break;

			case 5:
				// Reset first so that, when neither input is focused, the delete is skipped;
				// unlike the other actions, any exception here is discarded without logging.
				fragment.focusedInput = null;
				if (fragment.costOfGoods.hasFocus()) fragment.focusedInput = fragment.costOfGoods;
				else if (fragment.revenue.hasFocus()) fragment.focusedInput = fragment.revenue;

				try {
					if (fragment.focusedInput != null) {
						if (fragment.focusedInput.length() > 0 && fragment.focusedInput.hasFocus()) {
							// For example, with the cursor at 2, pos is 1, which is both the index
							// handed to removeCharAt and the new cursor position.
							int index = fragment.focusedInput.getSelectionStart();
							int pos = index - 1;
							fragment.focusedInput.setText(NumberHelper.removeCharAt(fragment.focusedInput.getText().toString(), pos));
							fragment.focusedInput.setSelection(pos);
						}
					}
				} catch (Exception ignored) {

				}
				break;

			case 6:
				// Skipped while profit is empty. Otherwise a NumberToWords is built from the
				// fragment context on each press and passed, with the profit view, to
				// submitTextViewText.
				if (!MiscHelpers.isTextViewEmpty(fragment.profit)) {
					NumberToWords number2Words;
					number2Words = new NumberToWords(fragment.context);
					MiscHelpers.submitTextViewText(fragment.profit, number2Words);
				}
				break;

			default:
				// Clears inputs and results alike, then saves the empty values only when
				// restoreSaved is set.
				fragment.costOfGoods.setText("");
				fragment.profit.setText("");
				fragment.revenue.setText("");
				fragment.marginPercent.setText("");
				fragment.markupPercent.setText("");
				fragment.profit.setText("");
				if (fragment.restoreSaved) fragment.saveInputs();
				break;
		}

	}
}
