package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the inputs of {@link PercentFragment}.
 * Every change is handed to the fragment's layout helper,
 * and the matching result is recalculated when the user types.
 */
public final class InputTextWatcher implements TextWatcher {
    /**
     * 0 toValue, 1 partInput, 2 wholeInput, 3 numeratorInput, 4 denominatorInput, anything else
     * fromValue. All three switches must keep this mapping.
     */
    public final int mode;
    public final PercentFragment owner;

    public InputTextWatcher(PercentFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remember the number before the change
        switch (mode) {
            case 0 -> owner.layoutHelper.rememberNumber(owner.toValue, s);
            case 1 -> owner.layoutHelper.rememberNumber(owner.partInput, s);
            case 2 -> owner.layoutHelper.rememberNumber(owner.wholeInput, s);
            case 3 -> owner.layoutHelper.rememberNumber(owner.numeratorInput, s);
            case 4 -> owner.layoutHelper.rememberNumber(owner.denominatorInput, s);
            default -> owner.layoutHelper.rememberNumber(owner.fromValue, s);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            // Let the helper handle the changed number
            case 0 -> owner.layoutHelper.onNumberChanged(owner.toValue, this, s);
            case 1 -> owner.layoutHelper.onNumberChanged(owner.partInput, this, s);
            case 2 -> owner.layoutHelper.onNumberChanged(owner.wholeInput, this, s);
            case 3 -> owner.layoutHelper.onNumberChanged(owner.numeratorInput, this, s);
            case 4 -> owner.layoutHelper.onNumberChanged(owner.denominatorInput, this, s);
            default -> owner.layoutHelper.onNumberChanged(owner.fromValue, this, s);
        }
    }

    /**
     * Recalculation happens here, after onTextChanged has already passed the change to the helper.
     */
    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            // Recalculate the result that belongs to the edited input
            case 0 -> owner.updatePercentChange();
            case 1, 2 -> owner.updateWhatPercent();
            case 3, 4 -> owner.updateFraction();
            // fromValue feeds the same result as toValue, so both recalculate the percent change.
            default -> owner.updatePercentChange();
        }
    }
}
