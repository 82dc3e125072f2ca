/*
 * Watches the compound interest inputs and makes the owning fragment recalculate after every edit.
 * The index given at construction picks extra work: for index 1, the principal input's
 * keypadHelper is told the text before and during each change.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldTextWatcher implements TextWatcher {
    public final int index;
    public final CompoundInterestFragment owner;

    public FieldTextWatcher(CompoundInterestFragment compoundInterestFragment, int index) {
        this.index = index;
        this.owner = compoundInterestFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.index) {
            case 1:
                CompoundInterestFragment compoundInterestFragment = this.owner;
                // Index 1 passes the text before the edit to keypadHelper together with
                // principalInput.
                compoundInterestFragment.keypadHelper.rememberNumber(compoundInterestFragment.principalInput, charSequence);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.index) {
            case 1:
                CompoundInterestFragment compoundInterestFragment = this.owner;
                // After rememberNumber, onNumberChanged receives the new text and this watcher
                // itself.
                compoundInterestFragment.keypadHelper.onNumberChanged(compoundInterestFragment.principalInput, this, charSequence);
                return;
            default:
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Every index ends in calculate, so the three branches behave the same.
        switch (this.index) {
            case 0:
                this.owner.calculate();
                return;
            case 1:
                this.owner.calculate();
                return;
            default:
                this.owner.calculate();
                return;
        }
    }
}
