package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for a CagrFragment input. The index picks both the field passed to keypadHelper and
 * the calculation run after each edit.
 */
public final class CalculatorTextWatcher implements TextWatcher {
    public final int index;
    public final CagrFragment owner;

    public CalculatorTextWatcher(CagrFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.index) {
            // Any index outside 0–6 falls through to the future-value calculation, the same as 5
            // and 6.
            default:
                this.owner.CalculateFV();
                return;
            // Indexes 5 and 6 drive the future value, 3 and 4 the percent change, and 0–2 the
            // CAGR.
            case 6:
                this.owner.CalculateFV();
                return;
            case 5:
                this.owner.CalculateFV();
                return;
            case 4:
                this.owner.CalculatePercentChange();
                return;
            case 3:
                this.owner.CalculatePercentChange();
                return;
            case 2:
                this.owner.CalculateCAGR();
                return;
            case 1:
                this.owner.CalculateCAGR();
                return;
            case 0:
                this.owner.CalculateCAGR();
                return;
        }
    }

    /**
     * Hands the field's text before the edit to keypadHelper. The index-to-field mapping must stay
     * identical to the one in onTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.index) {
            // Mapping: default to t3, 6 to t1, 5 to t, 4 to t5, 3 to t8, 2 to t7, 1 to t2, 0 to
            // t6.
            default:
                this.owner.keypadHelper.rememberNumber(this.owner.t3,charSequence);
                return;
            case 6:
                this.owner.keypadHelper.rememberNumber(this.owner.t1,charSequence);
                return;
            case 5:
                this.owner.keypadHelper.rememberNumber(this.owner.t,charSequence);
                return;
            case 4:
                this.owner.keypadHelper.rememberNumber(this.owner.t5,charSequence);
                return;
            case 3:
                this.owner.keypadHelper.rememberNumber(this.owner.t8,charSequence);
                return;
            case 2:
                this.owner.keypadHelper.rememberNumber(this.owner.t7,charSequence);
                return;
            case 1:
                this.owner.keypadHelper.rememberNumber(this.owner.t2,charSequence);
                return;
            case 0:
                this.owner.keypadHelper.rememberNumber(this.owner.t6,charSequence);
                return;
        }
    }

    /**
     * Passes this watcher along with the changed text. Uses the same field mapping as
     * beforeTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.index) {
            default:
                this.owner.keypadHelper.onNumberChanged(this.owner.t3, this, charSequence);
                return;
            case 6:
                this.owner.keypadHelper.onNumberChanged(this.owner.t1, this, charSequence);
                return;
            case 5:
                this.owner.keypadHelper.onNumberChanged(this.owner.t, this, charSequence);
                return;
            case 4:
                this.owner.keypadHelper.onNumberChanged(this.owner.t5, this, charSequence);
                return;
            case 3:
                this.owner.keypadHelper.onNumberChanged(this.owner.t8, this, charSequence);
                return;
            case 2:
                this.owner.keypadHelper.onNumberChanged(this.owner.t7, this, charSequence);
                return;
            case 1:
                this.owner.keypadHelper.onNumberChanged(this.owner.t2, this, charSequence);
                return;
            case 0:
                this.owner.keypadHelper.onNumberChanged(this.owner.t6, this, charSequence);
                return;
        }
    }
}
