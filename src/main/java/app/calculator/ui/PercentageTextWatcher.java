/*
 * Forwards text changes of one input on the simple percentage screen to the fragment's editHelper.
 * Action 0 binds the watcher to the number input, and any other action binds it to the percent
 * input.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PercentageTextWatcher implements TextWatcher {
    public final int action;
    public final SimplePercentFragment owner;

    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        // Android calls beforeTextChanged ahead of onTextChanged for each edit, so rememberNumber
        // receives the text as it was before the change.
        switch (action) {
            case 0: // onNumberBeforeChanged
                owner.editHelper.rememberNumber(owner.numberInput, charSequence);
                break;
            default: // onPercentBeforeChanged
                owner.editHelper.rememberNumber(owner.percentInput, charSequence);
                break;
        }
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        switch (action) {
            case 0: // onNumberChanged
                // The watcher passes itself, along with the new text, to onNumberChanged.
                owner.editHelper.onNumberChanged(owner.numberInput, this, charSequence);
                break;
            default: // onPercentChanged
                owner.editHelper.onNumberChanged(owner.percentInput, this, charSequence);
                break;
        }
    }

    public PercentageTextWatcher(final SimplePercentFragment simplePercentFragment, final int action) {
        this.action = action;
        owner = simplePercentFragment;
    }
}
