package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.MiscHelpers;

/**
 * Recalculates only while the edited field has focus and is non-empty. Programmatic clears and
 * updates to unfocused fields do not recalculate.
 */
public final class DoublingTimeTextWatcher implements TextWatcher {
    public final int inputIndex;
    public final DoublingTimeFragment fragment;

    public DoublingTimeTextWatcher(DoublingTimeFragment fragment,int inputIndex) {
        this.inputIndex=inputIndex;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
     // Index 0 is the rate field, 1 the period field, and any other value the third field.
     switch (inputIndex){
         case 0:{
             if (fragment.rateInput.hasFocus() && !MiscHelpers.isEditTextEmpty(fragment.rateInput))
                 fragment.recalculate();
             break;
         }
         case 1:{
             if(fragment.periodInput.hasFocus() && !MiscHelpers.isEditTextEmpty(fragment.periodInput))
                 fragment.recalculate();
             break;
         }
         default:{
             if (fragment.tripleInput.hasFocus() && !MiscHelpers.isEditTextEmpty(fragment.tripleInput))
                 fragment.recalculate();
         }
     }
    }
}
