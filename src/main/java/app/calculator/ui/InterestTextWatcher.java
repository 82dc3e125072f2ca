/*
 * Watches one input of InterestScreen and recalculates the results after every text change,
 * whatever the action. With action 0, used for the monthly amount field, it also hands the text
 * before and during each change to uiHelper's rememberNumber and onNumberChanged.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class InterestTextWatcher implements TextWatcher {
    public final int action;
    public final InterestScreen mFragment;

    public InterestTextWatcher(InterestScreen fragment, int action) {
        this.action = action;
        mFragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (action) {
            case 0:
                // Only action 0 hands text to uiHelper; every other action does nothing before or
                // during the edit.
                mFragment.uiHelper.rememberNumber(mFragment.monthlyAmountInput, s);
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
                mFragment.uiHelper.onNumberChanged(mFragment.monthlyAmountInput, this, s);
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
                mFragment.calculate();
                break;
            case 1:
                mFragment.calculate();
                break;
            default:
                mFragment.calculate();
                break;
        }

    }
}
