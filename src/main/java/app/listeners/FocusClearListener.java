/*
 * Clears input on a long press for one of several calculator screens. The constructor fixes an int
 * kind that picks the class the target is cast to, so kind and target must match or the cast
 * throws ClassCastException. Most branches find the first focused input in a fixed order. They
 * store it in the screen's focusedInput field, or null when none is focused, and empty it. A few
 * branches also play the screen's button feedback or clear further views. Every branch returns
 * true, so the long press counts as consumed.
 */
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
     * Selects the branch: 0 is the converter, 1 discount, 2 GST, and 4 to 14 the fragments and
     * screens below; any other value falls to the simple interest branch.
     */
    public final int kind;
    /**
     * Screen object, cast according to kind on every long press and held for the listener's
     * lifetime.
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
                // Inputs are checked in the order original price, first discount, second discount,
                // tax. focusedInput is reset to null when none has focus, so an earlier value is
                // not left behind.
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
                // Only the chosen field is emptied; other fields and any shown result are not
                // touched here.
                if (discount.focusedInput != null && discount.focusedInput.hasFocus()) {
                    discount.focusedInput.setText("");
                }
                return true;
            case 2:
                GSTActivity gst = (GSTActivity) target;
                // Unlike the discount branch, focus is not checked: the amount is emptied on every
                // long press, then the static resetCalculator runs on the activity.
                gst.prefs.playButtonFeedback();
                gst.amountInput.setText("");
                GSTActivity.resetCalculator(gst);
                return true;
            case 4:
                CagrFragment cagr = (CagrFragment) target;
                // Feedback plays even when no CAGR input is focused and nothing gets cleared.
                cagr.prefsHelper.playButtonFeedback();
                // Eight inputs are checked in this order, and only the first focused one is kept
                // in focusedInput and cleared.
                if (cagr.initialValueField1.hasFocus()) {
                    cagr.focusedInput = cagr.initialValueField1;
                } else if (cagr.finalValueField1.hasFocus()) {
                    cagr.focusedInput = cagr.finalValueField1;
                } else if (cagr.periodField1.hasFocus()) {
                    cagr.focusedInput = cagr.periodField1;
                } else if (cagr.initialValueField2.hasFocus()) {
                    cagr.focusedInput = cagr.initialValueField2;
                } else if (cagr.cagrField2.hasFocus()) {
                    cagr.focusedInput = cagr.cagrField2;
                } else if (cagr.periodField2.hasFocus()) {
                    cagr.focusedInput = cagr.periodField2;
                } else if (cagr.initialValueField3.hasFocus()) {
                    cagr.focusedInput = cagr.initialValueField3;
                } else if (cagr.finalValueField3.hasFocus()) {
                    cagr.focusedInput = cagr.finalValueField3;
                } else {
                    cagr.focusedInput = null;
                }
                if (cagr.focusedInput != null && cagr.focusedInput.hasFocus()) {
                    cagr.focusedInput.setText("");
                }
                return true;
            case 5:
                CompoundInterestFragment ci = (CompoundInterestFragment) target;
                // Order is principal, rate, period; when none of the three has focus, focusedInput
                // becomes null and nothing is cleared.
                if (ci.principalInput.hasFocus()) {
                    ci.focusedInput = ci.principalInput;
                } else if (ci.rateInput.hasFocus()) {
                    ci.focusedInput = ci.rateInput;
                } else if (ci.periodInput.hasFocus()) {
                    ci.focusedInput = ci.periodInput;
                } else {
                    ci.focusedInput = null;
                }
                if (ci.focusedInput != null && ci.focusedInput.hasFocus()) {
                    ci.focusedInput.setText("");
                }
                return true;
            case 6:
                DoublingTimeFragment dt = (DoublingTimeFragment) target;
                // No focusedInput is set here: focus on any of the three inputs empties all three
                // and the result text together.
                if (dt.rateInput.hasFocus() || dt.periodInput.hasFocus() || dt.tripleInput.hasFocus()) {
                    dt.rateInput.setText("");
                    dt.periodInput.setText("");
                    dt.tripleInput.setText("");
                    dt.resultText.setText("");
                }
                return true;
            case 7:
                LoanAffordabilityFragment la = (LoanAffordabilityFragment) target;
                // Feedback goes through settingsHelper and runs before the focus check, so it
                // plays even when no input is cleared.
                la.settingsHelper.playButtonFeedback();
                if (la.monthlyPaymentInput.hasFocus()) {
                    la.focusedInput = la.monthlyPaymentInput;
                } else if (la.rateInput.hasFocus()) {
                    la.focusedInput = la.rateInput;
                } else if (la.termInput.hasFocus()) {
                    la.focusedInput = la.termInput;
                } else {
                    la.focusedInput = null;
                }
                if (la.focusedInput != null && la.focusedInput.hasFocus()) {
                    la.focusedInput.setText("");
                }
                return true;
            case 8:
                LoanFragment lf = (LoanFragment) target;
                // Same first-focused pattern, checking loan amount, then rate, then period.
                if (lf.loanAmountInput.hasFocus()) {
                    lf.focusedInput = lf.loanAmountInput;
                } else if (lf.rateInput.hasFocus()) {
                    lf.focusedInput = lf.rateInput;
                } else if (lf.periodInput.hasFocus()) {
                    lf.focusedInput = lf.periodInput;
                } else {
                    lf.focusedInput = null;
                }
                if (lf.focusedInput != null && lf.focusedInput.hasFocus()) {
                    lf.focusedInput.setText("");
                }
                return true;
            case 9:
                MarkupPercentFragment mf = (MarkupPercentFragment) target;
                // Only two inputs: cost of goods is checked before revenue.
                if (mf.costOfGoods.hasFocus()) {
                    mf.focusedInput = mf.costOfGoods;
                } else if (mf.revenue.hasFocus()) {
                    mf.focusedInput = mf.revenue;
                } else {
                    mf.focusedInput = null;
                }
                if (mf.focusedInput != null && mf.focusedInput.hasFocus()) {
                    mf.focusedInput.setText("");
                }
                return true;
            case 10:
                PercentFragment pf = (PercentFragment) target;
                // Six inputs are checked in this order, and only the first focused one is stored
                // in focusedInput and cleared.
                if (pf.fromValue.hasFocus()) {
                    pf.focusedInput = pf.fromValue;
                } else if (pf.toValue.hasFocus()) {
                    pf.focusedInput = pf.toValue;
                } else if (pf.partInput.hasFocus()) {
                    pf.focusedInput = pf.partInput;
                } else if (pf.wholeInput.hasFocus()) {
                    pf.focusedInput = pf.wholeInput;
                } else if (pf.numeratorInput.hasFocus()) {
                    pf.focusedInput = pf.numeratorInput;
                } else if (pf.denominatorInput.hasFocus()) {
                    pf.focusedInput = pf.denominatorInput;
                } else {
                    pf.focusedInput = null;
                }
                if (pf.focusedInput != null && pf.focusedInput.hasFocus()) {
                    pf.focusedInput.setText("");
                }
                return true;
            case 11:
                SimplePercentFragment spf = (SimplePercentFragment) target;
                // Number is checked before percent; a long press with neither focused only sets
                // focusedInput to null.
                if (spf.numberInput.hasFocus()) {
                    spf.focusedInput = spf.numberInput;
                } else if (spf.percentInput.hasFocus()) {
                    spf.focusedInput = spf.percentInput;
                } else {
                    spf.focusedInput = null;
                }
                if (spf.focusedInput != null && spf.focusedInput.hasFocus()) {
                    spf.focusedInput.setText("");
                }
                return true;
            case 12:
                RdFragment rd = (RdFragment) target;
                // Monthly payment, rate, period, in that order.
                if (rd.monthlyPaymentInput.hasFocus()) {
                    rd.focusedInput = rd.monthlyPaymentInput;
                } else if (rd.rateInput.hasFocus()) {
                    rd.focusedInput = rd.rateInput;
                } else if (rd.periodInput.hasFocus()) {
                    rd.focusedInput = rd.periodInput;
                } else {
                    rd.focusedInput = null;
                }
                if (rd.focusedInput != null && rd.focusedInput.hasFocus()) {
                    rd.focusedInput.setText("");
                }
                return true;
            case 13:
                RoiFragment roif = (RoiFragment) target;
                // Amount invested is checked before amount returned.
                if (roif.amountInvestedInput.hasFocus()) {
                    roif.focusedInput = roif.amountInvestedInput;
                } else if (roif.amountReturnedInput.hasFocus()) {
                    roif.focusedInput = roif.amountReturnedInput;
                } else {
                    roif.focusedInput = null;
                }
                if (roif.focusedInput != null && roif.focusedInput.hasFocus()) {
                    roif.focusedInput.setText("");
                }
                return true;
            case 14:
                InterestScreen is = (InterestScreen) target;
                // Monthly amount, rate, period, in that order.
                if (is.monthlyAmountInput.hasFocus()) {
                    is.focusedInput = is.monthlyAmountInput;
                } else if (is.rateInput.hasFocus()) {
                    is.focusedInput = is.rateInput;
                } else if (is.periodInput.hasFocus()) {
                    is.focusedInput = is.periodInput;
                } else {
                    is.focusedInput = null;
                }
                if (is.focusedInput != null && is.focusedInput.hasFocus()) {
                    is.focusedInput.setText("");
                }
                return true;
            case 0:
                CurrencyConverterActivity converter = (CurrencyConverterActivity) target;
                // Feedback plays first. Only fromValueInput is considered, and the match goes to
                // secondaryInput rather than a focusedInput field.
                converter.prefs.playButtonFeedback();
                if (converter.fromValueInput.hasFocus()) {
                    converter.secondaryInput = converter.fromValueInput;
                } else {
                    converter.secondaryInput = null;
                }
                if (converter.secondaryInput != null && converter.secondaryInput.hasFocus()) {
                    // Emptying the source amount also blanks the target value and the exchange
                    // rate view, so no result from the old amount stays on screen.
                    converter.secondaryInput.setText("");
                    converter.toCurrencyValue.setText("");
                    converter.exchangeRateView.setText("");
                }
                return true;
            default:
                // Reached for every kind not listed above, so any such kind must come with a
                // SimpleInterestFragment target.
                SimpleInterestFragment sif = (SimpleInterestFragment) target;
                // Principal, rate, period, in that order.
                if (sif.principalField.hasFocus()) {
                    sif.focusedInput = sif.principalField;
                } else if (sif.rateField.hasFocus()) {
                    sif.focusedInput = sif.rateField;
                } else if (sif.periodField.hasFocus()) {
                    sif.focusedInput = sif.periodField;
                } else {
                    sif.focusedInput = null;
                }
                if (sif.focusedInput != null && sif.focusedInput.hasFocus()) {
                    sif.focusedInput.setText("");
                }
                return true;
        }
    }
}
