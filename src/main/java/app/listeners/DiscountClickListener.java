/*
 * Handles the buttons of the discount screen, one instance per button, with the action id choosing
 * the branch. The branches clear the inputs, copy or share the summary, spell results in words,
 * type from the on-screen keypad, delete, and move focus among the four inputs. All the state it
 * reads or changes lives on the DiscountActivity it was built with. discount1Text is the field
 * that DiscountTextWatcher's action 1 keeps in step with the first discount input.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.util.MiscHelpers;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.DiscountActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.UiHelper;

public final class DiscountClickListener implements View.OnClickListener {

    public final int actionId;
    public final DiscountActivity activity;

    public DiscountClickListener(DiscountActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {

            case 0:

                activity.prefs.playButtonFeedback();

                activity.originalPriceInput.setText("");
                activity.discount1Input.setText("");
                activity.discount2Input.setText("");
                activity.taxInput.setText("");

                // The emptied fields are saved as the last values, but only when the activity
                // keeps saved state.
                if (activity.hasSavedState) {
                    activity.saveLastValues();
                }
                break;

            case 1:
                activity.prefs.playButtonFeedback();
                String message;
                // Copying needs both an original price and a non-empty first discount. The price
                // is checked first, so when both are missing only the price prompt appears.
                if (MiscHelpers.isEditTextEmpty(activity.originalPriceInput)) {
                    message = activity.getString(R.string.enter_original_price);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    if (!activity.discount1Text.isEmpty()) {
                        // The return skips the discount prompt below. The summary is built from
                        // the activity's state at the moment of the click.
                        activity.viewHelper.copyToClipboard(activity.buildSummary());
                        return;
                    }
                    message = activity.getString(R.string.enter_discount_per);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                activity.prefs.playButtonFeedback();
                String message1;
                // Sharing makes the same two checks in the same order as copying, then hands the
                // summary to shareText instead of the clipboard.
                if (MiscHelpers.isEditTextEmpty(activity.originalPriceInput)) {
                    message1 = activity.getString(R.string.enter_original_price);
                    Toast.makeText(activity, message1, Toast.LENGTH_SHORT).show();
                } else {
                    if (!activity.discount1Text.isEmpty()) {
                        activity.viewHelper.shareText(activity.buildSummary());
                        return;
                    }
                    message1 = activity.getString(R.string.enter_discount_per);
                    Toast.makeText(activity, message1, Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                // Word conversion runs only when the result view holds text. Unlike the other
                // actions, it plays no button feedback.
                if (!MiscHelpers.isTextViewEmpty(activity.amountSavedView)) {
                    NumberToWords wordsConverter = new NumberToWords(activity);
                    MiscHelpers.submitTextViewText(activity.amountSavedView, wordsConverter);
                }
                break;

            case 4:
                if (!MiscHelpers.isTextViewEmpty(activity.finalPriceView)) {
                    NumberToWords wordsConverter = new NumberToWords(activity);
                    MiscHelpers.submitTextViewText(activity.finalPriceView, wordsConverter);
                }
                break;

            case 5:
                activity.prefs.playButtonFeedback();
                Button button = (Button) view;
                // The pressed key's label goes into whichever of the four inputs has focus,
                // checked in screen order. When none has focus, the key does nothing.
                if (activity.originalPriceInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, activity.viewHelper,
                            activity.originalPriceInput);

                } else if (activity.discount1Input.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, activity.viewHelper,
                            activity.discount1Input);

                } else if (activity.discount2Input.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, activity.viewHelper,
                            activity.discount2Input);

                } else if (activity.taxInput.hasFocus()) {
                    MiscHelpers.applyButtonTextToEditText(button, activity.viewHelper,
                            activity.taxInput);
                }
                break;

            case 6:
                activity.prefs.playButtonFeedback();
                if (activity.originalPriceInput.hasFocus()) {
                    // focusedInput is rewritten on each press and becomes null when no input is
                    // focused, which makes the deletion below be skipped.
                    activity.focusedInput = activity.originalPriceInput;
                } else if (activity.discount1Input.hasFocus()) {
                    activity.focusedInput = activity.discount1Input;
                } else if (activity.discount2Input.hasFocus()) {
                    activity.focusedInput = activity.discount2Input;
                } else if (activity.taxInput.hasFocus()) {
                    activity.focusedInput = activity.taxInput;
                } else {
                    activity.focusedInput = null;
                }

                // Exceptions from the deletion are caught and dropped without any message.
                try {

                    if (activity.focusedInput != null && activity.focusedInput.length() > 0 && activity.focusedInput.hasFocus()) {
                        String txt;
                        int removalIndex;
                        // The index is one left of the cursor. With the cursor at 4 in "1250",
                        // index 3 goes to removeCharAt and the cursor is then set to 3; with the
                        // cursor at the start, the index is -1.
                        removalIndex = activity.focusedInput.getSelectionStart() - 1;
                        txt = activity.focusedInput.getText().toString();
                        txt = NumberHelper.removeCharAt(txt, removalIndex);
                        activity.focusedInput.setText(txt);
                        activity.focusedInput.setSelection(removalIndex);
                    }

                } catch (Exception ignored) {
                }
                break;

            case 7:
                activity.prefs.playButtonFeedback();
                // Moves focus one step forward through price, first discount, second discount and
                // tax. From the tax input, or with nothing focused, focus stays put.
                if (activity.originalPriceInput.hasFocus()) {
                    UiHelper.focusAndSelectEnd(activity.discount1Input);
                } else if (activity.discount1Input.hasFocus()) {
                    UiHelper.focusAndSelectEnd(activity.discount2Input);
                } else if (activity.discount2Input.hasFocus()) {
                    UiHelper.focusAndSelectEnd(activity.taxInput);
                }
                break;

            default:
                activity.prefs.playButtonFeedback();
                // Any other action id moves focus one step back through the same order; from the
                // price input nothing moves.
                if (activity.taxInput.hasFocus()) {
                    UiHelper.focusAndSelectEnd(activity.discount2Input);
                } else if (activity.discount2Input.hasFocus()) {
                    UiHelper.focusAndSelectEnd(activity.discount1Input);
                } else if (activity.discount1Input.hasFocus()) {
                    UiHelper.focusAndSelectEnd(activity.originalPriceInput);

                }
                break;
        }
    }
}
