package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the two loan amount inputs of {@link CompareLoanFragment}.
 * Every change is handed to the fragment's view helper.
 */
public final class CompareLoanTextWatcher implements TextWatcher {
    /**
     * 0 selects loanAmount1; any other value selects loanAmount2.
     */
    public final int mode;
    public final CompareLoanFragment owner;

    public CompareLoanTextWatcher(CompareLoanFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Both callbacks must map modes the same way, so the remembered number and the change refer to
     * one field.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remember the number before the change
        switch (mode) {
            case 0 -> owner.viewHelper.rememberNumber(owner.loanAmount1, s);

            default -> owner.viewHelper.rememberNumber(owner.loanAmount2, s);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Let the helper handle the changed number
        switch (mode) {
            // The watcher passes itself, so the helper receives the instance registered on that
            // field.
            case 0 -> owner.viewHelper.onNumberChanged(owner.loanAmount1, this, s);

            default -> owner.viewHelper.onNumberChanged(owner.loanAmount2, this, s);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        // No action required
    }
}
