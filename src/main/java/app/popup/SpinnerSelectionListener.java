/*
 * Reacts to spinner selections for several calculator screens, choosing the behaviour by kind and
 * casting target to the matching type. Kind 0 moves a ListPopupWindow's selection, and the CAGR
 * screen shows one of three layouts. The loan, recurring-deposit and simple-interest screens store
 * the chosen period unit, set the period field's input filter to a years, months or days limit,
 * and recalculate. The two chart screens rebuild their schedule at monthly or yearly granularity
 * and redraw it. Every branch except kind 0 wraps its work in try/catch, so a bad cast, index or
 * view is swallowed or only logged.
 */
package app.popup;

import android.graphics.Color;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import app.calculator.ui.CagrFragment;
import app.calculator.ui.LoanFragment;
import app.calculator.ui.PrincipalVsInterestFragment;
import app.calculator.ui.InterestGrowthFragment;
import app.calculator.ui.RdFragment;
import app.calculator.ui.SimpleInterestFragment;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;

import java.util.ArrayList;

// One listener for several spinners; kind selects the type of target.
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * 0 ListPopupController, 1 CagrFragment, 2 InterestGrowthFragment, 3 LoanFragment, 4
     * PrincipalVsInterestFragment, 5 RdFragment, and any other value SimpleInterestFragment.
     * target must be of the matching type.
     */
    public final int kind;
    /**
     * Kind 0 ignores a null target. In the other branches a null or wrongly typed target raises an
     * exception, which that branch's catch absorbs.
     */
    public final Object target;

    public SpinnerSelectionListener(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    /**
     * Clearing the selection changes nothing on any target.
     */
    public final void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * The period branches also use position as an index into the target's option array. A position
     * past the end of that array throws before any field of the target is written, and the catch
     * drops the exception.
     */
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {

        // Cases appear out of numeric order, with default between 5 and 3. Java still matches 2
        // and 3 to their own cases, so only kinds outside 0 to 5 reach the SimpleInterestFragment
        // branch.
        switch (kind) {
            case 0: { // ListPopupController
                // Only a real selection makes the list selection visible again.
                if (position != AdapterView.INVALID_POSITION) {
                    // This cast has no surrounding try, so a target of another type throws out of
                    // the listener.
                    ListPopupWindow popup = (ListPopupWindow) target;
                    if (popup != null) {
                        popup.setSelection(position);
                    }
                }
                break;
            }

            case 1: { // CagrFragment: show the layout for the selected option

                // Any exception here is swallowed, including a missing layout view or a first
                // child that is not a TextView.
                try {

                    ((CagrFragment) target).selectedMode = position;
                    // selectedMode is stored before the layout switch, so it is kept even for
                    // positions above 2, which change no layout visibility.
                    if (position == 0) {
                        ((CagrFragment) target).rootView.findViewById(R.id.lay1).setVisibility(View.VISIBLE);
                        ((CagrFragment) target).rootView.findViewById(R.id.lay2).setVisibility(View.GONE);
                        ((CagrFragment) target).rootView.findViewById(R.id.lay3).setVisibility(View.GONE);
                    } else if (position == 1) {
                        ((CagrFragment) target).rootView.findViewById(R.id.lay1).setVisibility(View.GONE);
                        ((CagrFragment) target).rootView.findViewById(R.id.lay2).setVisibility(View.VISIBLE);
                        ((CagrFragment) target).rootView.findViewById(R.id.lay3).setVisibility(View.GONE);
                    } else if (position == 2) {
                        ((CagrFragment) target).rootView.findViewById(R.id.lay1).setVisibility(View.GONE);
                        ((CagrFragment) target).rootView.findViewById(R.id.lay2).setVisibility(View.GONE);
                        ((CagrFragment) target).rootView.findViewById(R.id.lay3).setVisibility(View.VISIBLE);
                    }
                    // With the "Dark" theme the selected spinner item gets white text. The first
                    // child is treated as a TextView.
                    if (((CagrFragment) target).theme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }

                } catch (Exception ex) {
                }

                break;
            }
            case 4: { // PrincipalVsInterestFragment
                // Position 0 asks for a monthly schedule and any other position for a yearly one.
                // chartMode is set only after the schedule is built, so a failed build keeps the
                // old mode and chart.
                try {
                    if (position == 0) {
                        try {
                            ((PrincipalVsInterestFragment) target).schedule = ((PrincipalVsInterestFragment) target).loanCalculator.buildChartData("monthly", "chart",
                                    ((PrincipalVsInterestFragment) target).loanAmount, ((PrincipalVsInterestFragment) target).monthlyPay,
                                    ((PrincipalVsInterestFragment) target).interestRate, ((PrincipalVsInterestFragment) target).numMonths);
                        } catch (Exception ex) {
                            // Returning here skips chartMode and drawChart, so the previous chart
                            // stays on screen.
                            Log.d("Principal Vs Interest", ex.getMessage());
                            return;
                        }
                        ((PrincipalVsInterestFragment) target).chartMode = position;
                        ((PrincipalVsInterestFragment) target).drawChart();
                    } else {
                        ((PrincipalVsInterestFragment) target).schedule = ((PrincipalVsInterestFragment) target).loanCalculator.buildChartData("yearly", "chart",
                                ((PrincipalVsInterestFragment) target).loanAmount, ((PrincipalVsInterestFragment) target).monthlyPay,
                                ((PrincipalVsInterestFragment) target).interestRate, ((PrincipalVsInterestFragment) target).numMonths);
                        ((PrincipalVsInterestFragment) target).chartMode = position;
                        ((PrincipalVsInterestFragment) target).drawChart();
                    }
                } catch (Exception ex) {
                    // Failures from the yearly build or from drawChart land here and are logged
                    // under the same tag.
                    Log.d("Principal Vs Interest", ex.getMessage());
                }
                break;
            }

            case 5: { // RdFragment

                try {
                    // With comma decimals on, only calculate runs: periodUnit, periodOption and
                    // the input filter keep their earlier values, and the Dark text colour is not
                    // applied.
                    if (!((RdFragment) target).settings.usesCommaDecimal()) {
                        ((RdFragment) target).periodUnit = ((RdFragment) target).periodOptions[position];
                        ((RdFragment) target).periodOption = position;

                        // Option 0 caps input with the years maximum string, option 1 with the
                        // months one, and any other index with the days one. setFilters replaces
                        // every filter already on the field.
                        if (((RdFragment) target).periodOption == 0) {
                            ((RdFragment) target).periodInput.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((RdFragment) target).getResources().getString(R.string.period_years_max))});
                        } else if (((RdFragment) target).periodOption == 1) {
                            ((RdFragment) target).periodInput.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((RdFragment) target).getResources().getString(R.string.period_months_max))});
                        } else {
                            ((RdFragment) target).periodInput.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((RdFragment) target).getResources().getString(R.string.period_days_max))});
                        }
                        if (((RdFragment) target).theme.equals("Dark")) {
                            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                        }
                    }
                    ((RdFragment) target).calculate();
                } catch (Exception ex) {
                }
                break;
            }

            default: { // SimpleInterestFragment
                try {
                    ((SimpleInterestFragment) target).defaultPeriod = ((SimpleInterestFragment) target).periodOptions[position];
                    ((SimpleInterestFragment) target).selectedPeriodIndex = position;
                    // Unlike the RD branch, the unit and index are stored before the comma check.
                    // Only the filter change depends on it, and the Dark colour applies either
                    // way.
                    if (!((SimpleInterestFragment) target).prefs.usesCommaDecimal()) {
                        if (((SimpleInterestFragment) target).selectedPeriodIndex == 0) {
                            ((SimpleInterestFragment) target).periodField.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((SimpleInterestFragment) target).getResources().getString(R.string.period_years_max))});
                        } else if (((SimpleInterestFragment) target).selectedPeriodIndex == 1) {
                            ((SimpleInterestFragment) target).periodField.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((SimpleInterestFragment) target).getResources().getString(R.string.period_months_max))});
                        } else {
                            ((SimpleInterestFragment) target).periodField.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((SimpleInterestFragment) target).getResources().getString(R.string.period_days_max))});
                        }
                    }
                    if (((SimpleInterestFragment) target).theme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    ((SimpleInterestFragment) target).calculate();
                } catch (Exception ex) {
                }
                break;
            }

            case 3: { // LoanFragment
                try {

                    ((LoanFragment) target).periodOpt = ((LoanFragment) target).option[position];
                    ((LoanFragment) target).option_ID = position;
                    // Follows the same steps as the simple-interest branch, but ends with
                    // calculateEmi instead of calculate.
                    if (!((LoanFragment) target).prefs.usesCommaDecimal()) {
                        if (((LoanFragment) target).option_ID == 0) {
                            ((LoanFragment) target).periodInput.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((LoanFragment) target).getResources().getString(R.string.period_years_max))});
                        } else if (((LoanFragment) target).option_ID == 1) {
                            ((LoanFragment) target).periodInput.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((LoanFragment) target).getResources().getString(R.string.period_months_max))});
                        } else {
                            ((LoanFragment) target).periodInput.setFilters(new InputFilter[]
                                    {new AmountInputFilter(((LoanFragment) target).getResources().getString(R.string.period_days_max))});
                        }
                    }
                    if (((LoanFragment) target).theme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    ((LoanFragment) target).calculateEmi();
                } catch (Exception ex) {
                }
                break;
            }

            case 2: { // InterestGrowthFragment
                try {
                    // Position 0 builds a monthly schedule with a final argument of false, and
                    // other positions build a yearly one with true. As with kind 4, periodIndex
                    // and the chart change only after a successful build.
                    if (position == 0) {
                        try {
                            ((InterestGrowthFragment) target).schedule = ((InterestGrowthFragment) target).investmentCalculator.buildSchedule(((InterestGrowthFragment) target).investmentType, "monthly", "chart",
                                    ((InterestGrowthFragment) target).depositAmount, ((InterestGrowthFragment) target).rateOfInterest,
                                    ((InterestGrowthFragment) target).totalInterest, ((InterestGrowthFragment) target).numMonths,
                                    ((InterestGrowthFragment) target).compoundingFrequency, false);
                        } catch (Exception ex) {
                            // Uses the same log tag as the principal-vs-interest branch. Returning
                            // leaves periodIndex and the drawn chart unchanged.
                            Log.d("Principal Vs Interest", ex.getMessage());
                            return;
                        }
                        ((InterestGrowthFragment) target).periodIndex = position;
                        ((InterestGrowthFragment) target).drawChart();
                    } else {
                        ((InterestGrowthFragment) target).schedule = ((InterestGrowthFragment) target).investmentCalculator.buildSchedule(((InterestGrowthFragment) target).investmentType, "yearly", "chart",
                                ((InterestGrowthFragment) target).depositAmount, ((InterestGrowthFragment) target).rateOfInterest,
                                ((InterestGrowthFragment) target).totalInterest, ((InterestGrowthFragment) target).numMonths,
                                ((InterestGrowthFragment) target).compoundingFrequency, true);
                        ((InterestGrowthFragment) target).periodIndex = position;
                        ((InterestGrowthFragment) target).drawChart();
                    }
                } catch (Exception ex) {
                    // Catches failures from the yearly build or from drawChart.
                    Log.d("Principal Vs Interest", ex.getMessage());
                }
                break;
            }
        }
    }
}
