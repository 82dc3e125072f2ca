/*
 * Recalculates the recurring-deposit results on every text change by calling the fragment's
 * calculate in afterTextChanged, whatever the action. Only action 0, the watcher on the monthly
 * payment field, also passes the text before and during each change to keypadHelper's
 * rememberNumber and onNumberChanged, handing itself over too.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class RecurringDepositTextWatcher implements TextWatcher {
    public final int action;
    public final RdFragment fragment;

    public RecurringDepositTextWatcher(RdFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (action) {
            case 0: {
                fragment.keypadHelper.rememberNumber(fragment.monthlyPaymentInput, charSequence);
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (action) {
            case 0: {
                fragment.keypadHelper.onNumberChanged(fragment.monthlyPaymentInput, this, charSequence);
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Cases 0, 1 and default all do the same thing, so any action value triggers a
        // recalculation.
        switch (action){
            case 0:{
              fragment.calculate();
               break;
            }
            case 1:{
                fragment.calculate();
                break;
            }
            default:{
                fragment.calculate();
            }
        }
    }
}
