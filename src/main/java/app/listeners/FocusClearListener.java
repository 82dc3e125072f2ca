package app.listeners;

import android.view.View;

import com.ralvanix.gstcalculator.activities.CurrencyConverterActivity;
import com.ralvanix.gstcalculator.activities.DiscountActivity;
import com.ralvanix.gstcalculator.activities.GSTActivity;

import app.calculator.ui.CagrFragment;
import app.calculator.ui.CompoundInterestFragment;
import app.calculator.ui.DoublingTimeFragment;
import app.calculator.ui.InterestScreen;
import app.calculator.ui.LoanAffordabilityFragment;
import app.calculator.ui.LoanFragment;
import app.calculator.ui.MarkupPercentFragment;
import app.calculator.ui.PercentFragment;
import app.calculator.ui.SimplePercentFragment;
import app.calculator.ui.RdFragment;
import app.calculator.ui.RoiFragment;
import app.calculator.ui.SimpleInterestFragment;

/**
 * Long-press handler that clears the focused input of the screen selected by {@code kind}.
 */
public final class FocusClearListener implements View.OnLongClickListener {
    /**
     * Selects the class that target is cast to. Kinds 0, 1, 2 and 4 to 14 have their own case, and
     * every other value, 3 included, falls to the SimpleInterestFragment branch.
     */
    public final int kind;
    /**
     * Must be an instance of the class that kind selects, or the cast in onLongClick throws
     * ClassCastException.
     */
    public final Object target;

    public FocusClearListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                DiscountActivity discount = (DiscountActivity) target;
                // The first focused field in this chain wins and is kept in focusedInput. When
                // none of the four has focus, null is stored, so a field from an earlier press is
                // not cleared.
                if (discount.originalPriceInput.hasFocus()) {
                    discount.focusedInput = discount.originalPriceInput;
                } else if (discount.discount1Input.hasFocus()) {
                    discount.focusedInput = discount.discount1Input;
                } else if (discount.discount2Input.hasFocus()) {
                    discount.focusedInput = discount.discount2Input;
                } else if (discount.taxInput.hasFocus()) {
                    discount.focusedInput = discount.taxInput;
                } else {
                    discount.focusedInput = null;
                }
                if (discount.focusedInput != null && discount.focusedInput.hasFocus()) {
                    discount.focusedInput.setText("");
                }
                return true;
            case 2:
                GSTActivity gst = (GSTActivity) target;
                // Unlike the other screens, this one clears the amount whatever has focus and then
                // resets the whole calculator. Feedback plays first.
                gst.prefs.playButtonFeedback();
                gst.amountInput.setText("");
                GSTActivity.resetCalculator(gst);
                return true;
            case 4:
                CagrFragment cagr = (CagrFragment) target;
                // Feedback plays before the focus check, so it sounds even when no field gets
                // cleared.
                cagr.prefsHelper.playButtonFeedback();
                // Eight inputs are checked in this order, and only the first focused one is kept
                // in unusedInputField and cleared.
                if (cagr.initialValueField1.hasFocus()) {
                    cagr.unusedInputField = cagr.initialValueField1;
                } else if (cagr.finalValueField1.hasFocus()) {
                    cagr.unusedInputField = cagr.finalValueField1;
                } else if (cagr.periodField1.hasFocus()) {
                    cagr.unusedInputField = cagr.periodField1;
                } else if (cagr.initialValueField2.hasFocus()) {
                    cagr.unusedInputField = cagr.initialValueField2;
                } else if (cagr.cagrField2.hasFocus()) {
                    cagr.unusedInputField = cagr.cagrField2;
                } else if (cagr.periodField2.hasFocus()) {
                    cagr.unusedInputField = cagr.periodField2;
                } else if (cagr.initialValueField3.hasFocus()) {
                    cagr.unusedInputField = cagr.initialValueField3;
                } else if (cagr.finalValueField3.hasFocus()) {
                    cagr.unusedInputField = cagr.finalValueField3;
                } else {
                    cagr.unusedInputField = null;
                }
                if (cagr.unusedInputField != null && cagr.unusedInputField.hasFocus()) {
                    cagr.unusedInputField.setText("");
                }
                return true;
            case 5:
                CompoundInterestFragment ci = (CompoundInterestFragment) target;
                if (ci.principalInput.hasFocus()) {
                    ci.spareInput = ci.principalInput;
                } else if (ci.rateInput.hasFocus()) {
                    ci.spareInput = ci.rateInput;
                } else if (ci.periodInput.hasFocus()) {
                    ci.spareInput = ci.periodInput;
                } else {
                    ci.spareInput = null;
                }
                if (ci.spareInput != null && ci.spareInput.hasFocus()) {
                    ci.spareInput.setText("");
                }
                return true;
            case 6:
                DoublingTimeFragment dt = (DoublingTimeFragment) target;
                // Focus on any one of the three inputs clears all three, together with the result
                // text, not just the focused field.
                if (dt.rateInput.hasFocus() || dt.periodInput.hasFocus() || dt.tripleInput.hasFocus()) {
                    dt.rateInput.setText("");
                    dt.periodInput.setText("");
                    dt.tripleInput.setText("");
                    dt.resultText.setText("");
                }
                return true;
            case 7:
                LoanAffordabilityFragment la = (LoanAffordabilityFragment) target;
                // Feedback plays before the focus check, so it sounds even when nothing is
                // cleared.
                la.settingsHelper.playButtonFeedback();
                if (la.monthlyPaymentInput.hasFocus()) {
                    la.extraInput = la.monthlyPaymentInput;
                } else if (la.rateInput.hasFocus()) {
                    la.extraInput = la.rateInput;
                } else if (la.termInput.hasFocus()) {
                    la.extraInput = la.termInput;
                } else {
                    la.extraInput = null;
                }
                if (la.extraInput != null && la.extraInput.hasFocus()) {
                    la.extraInput.setText("");
                }
                return true;
            case 8:
                LoanFragment lf = (LoanFragment) target;
                if (lf.loanAmountInput.hasFocus()) {
                    lf.unusedInput = lf.loanAmountInput;
                } else if (lf.rateInput.hasFocus()) {
                    lf.unusedInput = lf.rateInput;
                } else if (lf.periodInput.hasFocus()) {
                    lf.unusedInput = lf.periodInput;
                } else {
                    lf.unusedInput = null;
                }
                if (lf.unusedInput != null && lf.unusedInput.hasFocus()) {
                    lf.unusedInput.setText("");
                }
                return true;
            case 9:
                MarkupPercentFragment mf = (MarkupPercentFragment) target;
                if (mf.costOfGoods.hasFocus()) {
                    mf.amountField = mf.costOfGoods;
                } else if (mf.revenue.hasFocus()) {
                    mf.amountField = mf.revenue;
                } else {
                    mf.amountField = null;
                }
                if (mf.amountField != null && mf.amountField.hasFocus()) {
                    mf.amountField.setText("");
                }
                return true;
            case 10:
                PercentFragment pf = (PercentFragment) target;
                // Six inputs are checked in this order, and only the first focused one is stored
                // in spareInput and cleared.
                if (pf.fromValue.hasFocus()) {
                    pf.spareInput = pf.fromValue;
                } else if (pf.toValue.hasFocus()) {
                    pf.spareInput = pf.toValue;
                } else if (pf.partInput.hasFocus()) {
                    pf.spareInput = pf.partInput;
                } else if (pf.wholeInput.hasFocus()) {
                    pf.spareInput = pf.wholeInput;
                } else if (pf.numeratorInput.hasFocus()) {
                    pf.spareInput = pf.numeratorInput;
                } else if (pf.denominatorInput.hasFocus()) {
                    pf.spareInput = pf.denominatorInput;
                } else {
                    pf.spareInput = null;
                }
                if (pf.spareInput != null && pf.spareInput.hasFocus()) {
                    pf.spareInput.setText("");
                }
                return true;
            case 11:
                SimplePercentFragment spf = (SimplePercentFragment) target;
                if (spf.numberInput.hasFocus()) {
                    spf.resultInput = spf.numberInput;
                } else if (spf.percentInput.hasFocus()) {
                    spf.resultInput = spf.percentInput;
                } else {
                    spf.resultInput = null;
                }
                if (spf.resultInput != null && spf.resultInput.hasFocus()) {
                    spf.resultInput.setText("");
                }
                return true;
            case 12:
                RdFragment rd = (RdFragment) target;
                if (rd.monthlyPaymentInput.hasFocus()) {
                    rd.unusedInput = rd.monthlyPaymentInput;
                } else if (rd.rateInput.hasFocus()) {
                    rd.unusedInput = rd.rateInput;
                } else if (rd.periodInput.hasFocus()) {
                    rd.unusedInput = rd.periodInput;
                } else {
                    rd.unusedInput = null;
                }
                if (rd.unusedInput != null && rd.unusedInput.hasFocus()) {
                    rd.unusedInput.setText("");
                }
                return true;
            case 13:
                RoiFragment roif = (RoiFragment) target;
                if (roif.amountInvestedInput.hasFocus()) {
                    roif.amountInput = roif.amountInvestedInput;
                } else if (roif.amountReturnedInput.hasFocus()) {
                    roif.amountInput = roif.amountReturnedInput;
                } else {
                    roif.amountInput = null;
                }
                if (roif.amountInput != null && roif.amountInput.hasFocus()) {
                    roif.amountInput.setText("");
                }
                return true;
            case 14:
                InterestScreen is = (InterestScreen) target;
                if (is.monthlyAmountInput.hasFocus()) {
                    is.extraInput = is.monthlyAmountInput;
                } else if (is.rateInput.hasFocus()) {
                    is.extraInput = is.rateInput;
                } else if (is.periodInput.hasFocus()) {
                    is.extraInput = is.periodInput;
                } else {
                    is.extraInput = null;
                }
                if (is.extraInput != null && is.extraInput.hasFocus()) {
                    is.extraInput.setText("");
                }
                return true;
            case 0:
                CurrencyConverterActivity converter = (CurrencyConverterActivity) target;
                // Feedback plays whatever has focus, but only fromValueInput can trigger a clear
                // on this screen.
                converter.prefs.playButtonFeedback();
                if (converter.fromValueInput.hasFocus()) {
                    converter.secondaryInput = converter.fromValueInput;
                } else {
                    converter.secondaryInput = null;
                }
                if (converter.secondaryInput != null && converter.secondaryInput.hasFocus()) {
                    // Clearing the amount also blanks the converted value and the exchange rate,
                    // so no result stays next to an empty input.
                    converter.secondaryInput.setText("");
                    converter.toCurrencyValue.setText("");
                    converter.exchangeRateView.setText("");
                }
                return true;
            default:
                // Reached for every kind without its own case, so target must then be a
                // SimpleInterestFragment.
                SimpleInterestFragment sif = (SimpleInterestFragment) target;
                if (sif.principalField.hasFocus()) {
                    sif.spareField = sif.principalField;
                } else if (sif.rateField.hasFocus()) {
                    sif.spareField = sif.rateField;
                } else if (sif.periodField.hasFocus()) {
                    sif.spareField = sif.periodField;
                } else {
                    sif.spareField = null;
                }
                if (sif.spareField != null && sif.spareField.hasFocus()) {
                    sif.spareField.setText("");
                }
                return true;
        }
    }
}
