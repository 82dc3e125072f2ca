/*
 * Recalculates one cash row and then the whole tally each time that row's count field changes. The
 * row total is the note value times the count. After that the activity's note count, cash total,
 * amount in words and the comparison against an entered tally amount are refreshed. The row views
 * are fixed per watcher, while the totals live on the shared CashActivity.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.CashActivity;

public final class CashTallyWatcher implements TextWatcher {
    /**
     * These are the views of a single row. Each row needs its own watcher instance.
     */
    public final TextView noteValue, total;
    public final EditText countInput;
    public final CashActivity activity;

    public CashTallyWatcher(CashActivity activity, TextView noteValue, EditText countInput, TextView total) {
        this.activity = activity;
        this.noteValue = noteValue;
        this.countInput = countInput;
        this.total = total;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        //NA
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        //NA
    }

    @Override
    public final void afterTextChanged(Editable it) {
        final TextView noteValue = this.noteValue;
        final EditText countInput = this.countInput;
        final TextView total = this.total;
        final CashActivity activity = this.activity;

        try {
            // An empty count leaves the row total at 0, so clearing the field zeroes that row
            // while the grand totals are still recalculated.
            double am = 0;

            // Multiply values and convert the result to string
            if (!countInput.getText().toString().isEmpty())
                am = Double.valueOf(noteValue.getText().toString()) * Integer.parseInt(countInput.getText().toString());
            total.setText(activity.currencySuffix + activity.numberHelper.formatDouble(am, 2));

            // noteCount and cashTotal are stored on the activity before they are shown, so that
            // other code reading these fields sees the new values.
            activity.noteCount = activity.sumCounts();
            activity.cashTotal = activity.sumTotals();

            activity.totalNotes.setText(activity.numberHelper.formatDouble(activity.noteCount, 2));
            activity.totalAmount.setText(activity.currencySuffix + activity.numberHelper.formatDouble(activity.cashTotal, 2));
            activity.amountInWords.setText(activity.numberToWords.toWords(activity.cashTotal));
            // The comparison with the expected amount runs only when the user has entered one.
            // Otherwise the result text is left as it was.
            if (!activity.tallyAmount.getText().toString().isEmpty()) {
                double amount = 0;
                amount = Double.valueOf(activity.tallyAmount.getText().toString());
                // The difference is the counted total minus the expected amount, and only an exact
                // double zero counts as tallied. For example, counted 1500 and expected 2000 show
                // "Less by 500".
                am = activity.cashTotal - amount;
                if (am == 0d) {
                    activity.tallyResult.setText("Cash tallied successfully!");
                    activity.tallyResult.setTextColor(activity.getResources().getColor(R.color.colorSuccess));
                } else {
                    if (am < 0) {
                        // The difference is negated so the shortfall shows as a positive number.
                        String text = new String("Less by " + activity.numberHelper.formatDouble(-am, 2));
                        activity.tallyResult.setText(text);
                        activity.tallyResult.setTextColor(activity.getResources().getColor(R.color.colorNormal));
                    } else {
                        // For example, counted 2500 against expected 2000 gives am = 500 and shows
                        // "Greater by 500". Both mismatch cases use the normal colour, and only an
                        // exact match uses the success colour.
                        String text = new String("Greater by " + activity.numberHelper.formatDouble(am, 2));
                        activity.tallyResult.setText(text);
                        activity.tallyResult.setTextColor(activity.getResources().getColor(R.color.colorNormal));
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
