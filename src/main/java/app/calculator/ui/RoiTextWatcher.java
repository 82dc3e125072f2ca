/*
 * Routes each edit of one of two ROI amount inputs through the owning fragment's keypad helper,
 * then reruns the ROI calculation. Before a change, the helper gets the old text; during it, the
 * helper gets the new text along with this watcher. calculateRoi then receives the two calendars
 * captured at construction.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

/**
 * TextWatcher for the amount-invested field (which == 0) or the
 * amount-returned field (otherwise) of the ROI screen; recalculates
 * after every change.
 */
public final class RoiTextWatcher implements TextWatcher {
    public final RoiFragment owner;
    public final int which;
    /**
     * The calendars are held by reference, so changes made to them elsewhere are seen at the next
     * recalculation.
     */
    public final Calendar fromDate, toDate;

    public RoiTextWatcher(RoiFragment owner, Calendar fromDate, Calendar toDate, int which) {
        this.owner = owner;
        this.which = which;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public final void beforeTextChanged(CharSequence chars, int start, int count, int after) {
        if (which == 0) {
            owner.keypadHelper.rememberNumber(owner.amountInvestedInput, chars);
        } else {
            owner.keypadHelper.rememberNumber(owner.amountReturnedInput, chars);
        }
    }

    @Override
    public final void onTextChanged(CharSequence chars, int start, int before, int count) {
        if (which == 0) {
            owner.keypadHelper.onNumberChanged(owner.amountInvestedInput, this, chars);
        } else {
            owner.keypadHelper.onNumberChanged(owner.amountReturnedInput, this, chars);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (which == 0) {
            owner.calculateRoi(fromDate, toDate);
        } else {
            owner.calculateRoi(fromDate, toDate);
        }
    }
}
