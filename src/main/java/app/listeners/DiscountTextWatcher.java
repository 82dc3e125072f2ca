/*
 * Recalculates the discount screen when a watched input changes, with the action id naming the
 * input. Ids 1 and 2 also copy the new text into discount1Text or discount2Text. For id 0, the
 * price input's old and new text also go to the activity's viewHelper during the edit.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvanix.gstcalculator.activities.DiscountActivity;

public final class DiscountTextWatcher implements TextWatcher {

    public final int actionId;
    public final DiscountActivity activity;

    public DiscountTextWatcher(DiscountActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (actionId) {

            case 0:
                activity.calculate();
                break;

            case 1:
                // The text is stored before calculate so that the calculation reads the new
                // discount rather than the previous one.
                activity.discount1Text = editable.toString();
                activity.calculate();
                break;

            case 2:
                activity.discount2Text = editable.toString();
                activity.calculate();
                break;

            default:
                activity.calculate();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        switch (actionId) {

            case 0:
                // Android calls this before onTextChanged, so rememberNumber gets the price's old
                // text before onNumberChanged sees the new text.
                activity.viewHelper.rememberNumber(activity.originalPriceInput, s);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        switch (actionId) {

            case 0:
                activity.viewHelper.onNumberChanged(activity.originalPriceInput, this, s);
                break;

            default:
                break;
        }
    }
}
