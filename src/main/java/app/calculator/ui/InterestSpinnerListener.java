/*
 * Reacts to selections on the two spinners of the compound interest screen: action 0 handles the
 * period unit, and any other action handles the compounding frequency. Each selection stores the
 * chosen option in the fragment and may adjust the period input and the colour of the shown item.
 * It then asks the fragment to recalculate. Clearing a selection only recolours the item for the
 * dark theme.
 */
package app.calculator.ui;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;

public final class InterestSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final CompoundInterestFragment owner;

    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        switch (action) {
            case 0: // onPeriodUnitSelected
                try {
                    // The position indexes periodUnits directly, so the array must follow the
                    // spinner's item order. All steps share one try block, so an exception in any
                    // step, such as an out-of-range position, skips the later steps, including
                    // calculate().
                    owner.selectedPeriodUnit = owner.periodUnits[position];
                    // The period input's filter is replaced only when the decimal separator is not
                    // a comma. setFilters swaps the whole array, so any earlier filter on
                    // periodInput is dropped. Units other than years and months get the days
                    // maximum. The dark-theme recolouring sits inside this block too, so it is
                    // skipped in comma-decimal mode.
                    if (!owner.preferenceStore.usesCommaDecimal()) {
                        if (owner.selectedPeriodUnit.equals(owner.getString(R.string.years))) {
                            owner.periodInput.setFilters(new InputFilter[] { new AmountInputFilter(owner.getResources().getString(R.string.period_years_max)) });
                        }
                        else if (owner.selectedPeriodUnit.equals(owner.getString(R.string.months))) {
                            owner.periodInput.setFilters(new InputFilter[] { new AmountInputFilter(owner.getResources().getString(R.string.period_months_max)) });
                        }
                        else {
                            owner.periodInput.setFilters(new InputFilter[] { new AmountInputFilter(owner.getResources().getString(R.string.period_days_max)) });
                        }
                        // White is applied to the item the spinner shows.
                        if (owner.theme.equals("Dark")) {
                            ((TextView)adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                        }
                    }
                    owner.calculate();
                }
                catch (Exception ex) {}
                break;
            default: // onFrequencySelected
                try {
                    // Any exception here, including an out-of-range position or one raised by
                    // calculate(), is caught and ignored.
                    owner.selectedFrequency = owner.frequencyOptions[position];
                    // The raw position is kept alongside the chosen label.
                    owner.frequencyIndex = position;
                    if (owner.theme.equals("Dark")) {
                        ((TextView)adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    owner.calculate();
                }
                catch (Exception ex) {}
                break;
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
        // Both branches behave the same: they only recolour the shown item to white in the dark
        // theme.
        switch (action) {
            case 0:
                try {
                    if (owner.theme.equals("Dark")) {
                        ((TextView)adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                }
                catch (Exception ex) {}
                break;
            default:
                try {
                    if (owner.theme.equals("Dark")) {
                        ((TextView)adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                }
                catch (Exception ex) {}
                break;
        }
    }

    public InterestSpinnerListener(final CompoundInterestFragment compoundInterestFragment, final int action) {
        this.action = action;
        owner = compoundInterestFragment;
    }
}
