/*
 * Routes each text-change callback of one calculator input to its CagrFragment owner. The
 * watcher's index decides which of the owner's fields goes to keypadHelper and which calculation
 * runs, and the same index gives the same field in all three callbacks. For one edit the platform
 * calls beforeTextChanged, then onTextChanged, then afterTextChanged. So rememberNumber receives
 * the text as it was, onNumberChanged receives the text after the edit, and the calculation runs
 * last, once the change is in place.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CalculatorTextWatcher implements TextWatcher {
    /**
     * Picks the field and the calculation: 0, 1 and 2 map to initialValueField2, cagrField2 and
     * periodField2; 3 and 4 map to initialValueField3 and finalValueField3; 5 and 6 map to
     * initialValueField1 and finalValueField1; any other value maps to periodField1.
     */
    public final int index;
    /**
     * The fragment whose fields and keypadHelper every callback reaches through; it is set once,
     * in the constructor.
     */
    public final CagrFragment owner;

    public CalculatorTextWatcher(CagrFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.index) {
            // Any index outside 0–6 falls through to the CAGR calculation, the same as 5
            // and 6.
            default:
                this.owner.calculateCagr();
                return;
            // Indexes 5 and 6 drive the CAGR, 3 and 4 the percent change, and 0–2 the future
            // value.
            case 6:
                this.owner.calculateCagr();
                return;
            case 5:
                this.owner.calculateCagr();
                return;
            case 4:
                this.owner.calculatePercentChange();
                return;
            case 3:
                this.owner.calculatePercentChange();
                return;
            case 2:
                this.owner.calculateFinalValue();
                return;
            case 1:
                this.owner.calculateFinalValue();
                return;
            case 0:
                this.owner.calculateFinalValue();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.index) {
            default:
                // The default case pairs with periodField1, so a watcher built with an index
                // outside 0–6 belongs to the CAGR group in all three callbacks.
                this.owner.keypadHelper.rememberNumber(this.owner.periodField1,charSequence);
                return;
            case 6:
                this.owner.keypadHelper.rememberNumber(this.owner.finalValueField1,charSequence);
                return;
            case 5:
                this.owner.keypadHelper.rememberNumber(this.owner.initialValueField1,charSequence);
                return;
            case 4:
                this.owner.keypadHelper.rememberNumber(this.owner.finalValueField3,charSequence);
                return;
            case 3:
                this.owner.keypadHelper.rememberNumber(this.owner.initialValueField3,charSequence);
                return;
            case 2:
                this.owner.keypadHelper.rememberNumber(this.owner.periodField2,charSequence);
                return;
            case 1:
                this.owner.keypadHelper.rememberNumber(this.owner.cagrField2,charSequence);
                return;
            case 0:
                this.owner.keypadHelper.rememberNumber(this.owner.initialValueField2,charSequence);
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.index) {
            default:
                // Passes this watcher along with the field and the new text, while rememberNumber
                // gets only the field and the old text.
                this.owner.keypadHelper.onNumberChanged(this.owner.periodField1, this, charSequence);
                return;
            case 6:
                this.owner.keypadHelper.onNumberChanged(this.owner.finalValueField1, this, charSequence);
                return;
            case 5:
                this.owner.keypadHelper.onNumberChanged(this.owner.initialValueField1, this, charSequence);
                return;
            case 4:
                this.owner.keypadHelper.onNumberChanged(this.owner.finalValueField3, this, charSequence);
                return;
            case 3:
                this.owner.keypadHelper.onNumberChanged(this.owner.initialValueField3, this, charSequence);
                return;
            case 2:
                this.owner.keypadHelper.onNumberChanged(this.owner.periodField2, this, charSequence);
                return;
            case 1:
                this.owner.keypadHelper.onNumberChanged(this.owner.cagrField2, this, charSequence);
                return;
            case 0:
                this.owner.keypadHelper.onNumberChanged(this.owner.initialValueField2, this, charSequence);
                return;
        }
    }
}
