/*
 * Watches one input of LoanAffordabilityFragment and calls recalculate after every text change,
 * whatever the action. With action 0, used for the monthly payment field, it also hands the text
 * before and during each change to keypadHelper's rememberNumber and onNumberChanged.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoanTextWatcher implements TextWatcher {
    public final int action;
    public final LoanAffordabilityFragment mFragment;

    public LoanTextWatcher(LoanAffordabilityFragment fragment, int action) {
        this.action = action;
        mFragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (action) {
            case 0:
                // Only action 0 forwards text; every other action ignores the before and during
                // callbacks.
                mFragment.keypadHelper.rememberNumber(mFragment.monthlyPaymentInput, s);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (action) {
            case 0:
                // The watcher passes itself along with the field and the new text.
                mFragment.keypadHelper.onNumberChanged(mFragment.monthlyPaymentInput, this, s);
                break;
            default:
                break;
        }

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Recalculate on every change
        switch (action) {
            case 0:
                mFragment.recalculate();
                break;
            case 1:
                mFragment.recalculate();
                break;
            default:
                mFragment.recalculate();
                break;
        }

    }
}
