package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

    // this class handles different TextWatcher events based on the value of the mode parameter
    public final class LoanFormTextWatcher implements TextWatcher {
        /**
         * Mode 0 watches the loan amount and mode 1 does nothing per keystroke. Any other mode
         * passes periodInput to onNumberChanged before and during each change.
         */
        public final int mode;
        public final LoanFragment fragment;
        // can act like a callback listener for updating EditFields based on user input
        public LoanFormTextWatcher(LoanFragment fragment, int mode) {
            this.mode = mode;
            this.fragment = fragment;
        }

        // Capture user input before the text is changed. This is useful for storing the previous number format
        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            switch (mode) {
                case 0: {
                /* ensures previous number format is stored before any changes are made
                this allow us to compare it with the format after the changes are made.  */
                    this.fragment.uiHelper.rememberNumber(this.fragment.loanAmountInput, text);
                    break;
                }
                case 1: {// nothing to do for this field
                    break;
                }
                default: {this.fragment.uiHelper.onNumberChanged(this.fragment.periodInput, this, text);}
            }

        }
        /* while the text changes, the watched field's content is updated */
        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
            switch (mode) {
              case 0: { this.fragment.uiHelper.onNumberChanged(this.fragment.loanAmountInput, this, text); break;
                }
                case 1: { // no-op
                    break;
                }
              default: {this.fragment.uiHelper.onNumberChanged(this.fragment.periodInput, this, text);}}
        }
        @Override
        public final void afterTextChanged(Editable numberText) {
            // Every mode recalculates after each edit, including edits that clear a field.
            switch (mode) {
                case 0: {
                    fragment.calculateEmi();
                    break;
                }
                case 1: {// recalculate
                    fragment.calculateEmi();
                    break;
                }
            default:{ // recalculate EMI, etc.
                    fragment.calculateEmi();
                    break;}
            }
        }
    }
