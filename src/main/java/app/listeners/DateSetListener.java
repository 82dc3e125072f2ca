/*
 * Receives the date chosen in a DatePickerDialog and routes it by kind to one of several screens,
 * casting the stored click listener to the type that opened the picker. Each branch writes the
 * year, month and day into that screen's calendar through its dateHelper and redraws the matching
 * date view. It then recalculates: an end date for the interest and loan forms, or a return figure
 * for the form whose start and end dates are both editable. The kind and the listener type must
 * agree, because a mismatch throws at the cast.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.ui.ActionClickListener;
import app.util.MiscHelpers;
import app.calculator.ui.FormClickListener;
import app.calculator.ui.InterestDetailsFragment;
import app.calculator.ui.LoanDetailsFragment;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * 0 is the cash payment date, 1 the interest start date, 2 the loan start date and 3 the form
     * start date; any other value is the form end date.
     */
    public final int kind;
    public final View.OnClickListener listener;
    public DateSetListener(View.OnClickListener param, int kind) {
        this.kind = kind;
        this.listener = param;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (kind) {
            case 0: {
                CashClickListener ccl = (CashClickListener) listener;
                ccl.activity.dateHelper.setDate(ccl.activity.calendar, year, month, day);
                ccl.activity.dateHelper.showDate(ccl.activity.payDate,
                        ccl.activity.calendar,
                        ccl.activity.dateFormat);
                break;
            }

            case 1: {
                ActionClickListener acl = (ActionClickListener) listener;
                InterestDetailsFragment iFrag = (InterestDetailsFragment) acl.target;
                iFrag.dateHelper.setDate(iFrag.startDate,
                        year, month, day);
                iFrag.dateHelper.showDate(iFrag.startDateView,
                        iFrag.startDate, iFrag.dateFormat);
                // The end date is recomputed only when the start date view shows text, and
                // acl.position is handed through to updateEndDate.
                if (!MiscHelpers.isTextViewEmpty(iFrag.startDateView))
                    iFrag.updateEndDate(iFrag.startDate, acl.position);
                break;
            }

            case 2: {
                ActionClickListener acl = (ActionClickListener) listener;
                LoanDetailsFragment lFrag = (LoanDetailsFragment) acl.target;
                lFrag.dateHelper.setDate(lFrag.calendar, year, month, day);
                lFrag.dateHelper.showDate(lFrag.startDateView,
                        lFrag.calendar, lFrag.dateFormat);
                if (!MiscHelpers.isTextViewEmpty(lFrag.startDateView))
                    lFrag.updateEndDate(lFrag.calendar, acl.position);
                break;
            }

            case 3: {
                FormClickListener fcl = (FormClickListener) listener;
                fcl.fragment.dateHelper.setDate(fcl.fragment.startCalendar, year, month, day);
                fcl.fragment.dateHelper.showDate(fcl.fragment.startDateInput,
                        fcl.fragment.startCalendar, fcl.fragment.dateFormat);
                // Both calendars go to calculateRoi, so changing either end recomputes with the
                // other end's current value.
                fcl.fragment.calculateRoi(fcl.fragment.startCalendar, fcl.fragment.endCalendar);
                break;
            }

            default: {
                FormClickListener fcl = (FormClickListener) listener;
                fcl.fragment.dateHelper.setDate(fcl.fragment.endCalendar, year, month, day);
                fcl.fragment.dateHelper.showDate(fcl.fragment.endDateInput,
                        fcl.fragment.endCalendar, fcl.fragment.dateFormat);
                fcl.fragment.calculateRoi(fcl.fragment.startCalendar, fcl.fragment.endCalendar);
                break;
            }

        }//end switch

    }
}
