/*
 * Recalculates simple interest after every text change by calling the fragment's calculate,
 * whatever the action. For action 0, the watcher on the principal field, the text before and
 * during each change also goes to keypadHelper's rememberNumber and onNumberChanged, with the
 * watcher passing itself. Other actions ignore those two callbacks.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SimpleInterestTextWatcher implements TextWatcher {
    public final int action;
    public final SimpleInterestFragment fragment;

    public SimpleInterestTextWatcher(SimpleInterestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // All three cases call calculate, so the action number never changes what happens after a
        // change.
        switch (this.action) {
            case 0:
                this.fragment.calculate();
                return;
            case 1:
                this.fragment.calculate();
                return;
            default:
                this.fragment.calculate();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Only the principal field's watcher forwards the pre-change text.
        switch (this.action) {
            case 0:
                SimpleInterestFragment simpleInterestFragment = this.fragment;
                simpleInterestFragment.keypadHelper.rememberNumber(simpleInterestFragment.principalField, charSequence);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.action) {
            case 0:
                SimpleInterestFragment simpleInterestFragment = this.fragment;
                simpleInterestFragment.keypadHelper.onNumberChanged(simpleInterestFragment.principalField, this, charSequence);
                return;
            default:
                return;
        }
    }
}
