/*
 * Handles clicks for three unrelated controls, chosen by the kind given at construction. The
 * target object is cast according to that kind, so a mismatched pair throws ClassCastException on
 * click. Kind 0 expects a HistoryAdapter and uses the row position. Kinds 1 and 2 expect the
 * interest or loan details fragment and ignore the position. Each date dialog gets a
 * DateSetListener built from this listener and the same kind, so the date callback can reach the
 * fragment through this listener's fields.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import app.calculator.ui.InterestDetailsFragment;
import app.calculator.ui.LoanDetailsFragment;
import app.listeners.DateSetListener;

import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final int position;

    /**
     * Arguments come in the order target, position, kind, and position matters only for kind 0.
     */
    public ActionClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object target = this.target;
        // Kind 0 deletes a cash history row. Kinds 1 and 2 open a date picker on today.
        switch (kind) {
            case 0:
                HistoryAdapter historyAdapter = (HistoryAdapter) target;
                historyAdapter.records.remove(position);
                historyAdapter.notifyDataSetChanged();
                // The saved list is the reversed copy, so it is stored in the opposite order to
                // the adapter's records. For example, removing index 1 from [a, b, c] leaves [a,
                // c] on screen and saves [c, a].
                historyAdapter.sortedRecords = new ArrayList(historyAdapter.records);
                Collections.reverse(historyAdapter.sortedRecords);
                AppSettingsHelper appSettingsHelper = historyAdapter.preferenceStore;
                Context context = historyAdapter.context;
                appSettingsHelper.getClass();
                AppSettingsHelper.saveList(context, historyAdapter.sortedRecords, "CASH_HISTORY");
                return;
            case 1:
                InterestDetailsFragment interestDetailsFragment = (InterestDetailsFragment) target;
                interestDetailsFragment.settings.playButtonFeedback();
                Calendar today = Calendar.getInstance();
                // The fragment's start date is overwritten with the current time before the dialog
                // opens, so any earlier choice is dropped.
                interestDetailsFragment.startDate = today;
                // MONTH is zero-based (March is 2), which DatePickerDialog also expects.
                int startDay = today.get(Calendar.DAY_OF_MONTH);
                int startMonth = interestDetailsFragment.startDate.get(Calendar.MONTH);
                int startYear = interestDetailsFragment.startDate.get(Calendar.YEAR);
                new DatePickerDialog(interestDetailsFragment.context, interestDetailsFragment.legendDirection, new DateSetListener(this, 1), startYear, startMonth, startDay).show();
                return;

            case 2:
                LoanDetailsFragment loanDetailsFragment = (LoanDetailsFragment) target;
                loanDetailsFragment.prefsHelper.playButtonFeedback();
                loanDetailsFragment.calendar = Calendar.getInstance();
                int day = loanDetailsFragment.calendar.get(Calendar.DAY_OF_MONTH);
                int month = loanDetailsFragment.calendar.get(Calendar.MONTH);
                int year = loanDetailsFragment.calendar.get(Calendar.YEAR);
                new DatePickerDialog(loanDetailsFragment.context, loanDetailsFragment.themeIndex, new DateSetListener(this, 2), year, month, day).show();
                return;

            default:
                return;
        }
    }
}
