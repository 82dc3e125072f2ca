package app.util;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import app.calculator.ui.LoanFragment;

/**
 * Loads a tapped saved loan (kind 2) into the EMI form of {@link LoanFragment} and closes the
 * list. The watchers and the period spinner then recalculate the results.
 */
public final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    public final LoanFragment fragment;
    public final int kind;
    public final AlertDialog popup;

    public ProfileItemClickListener(LoanFragment fragment, int kind, AlertDialog popup) {
        this.fragment = fragment;
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int row, long l) {
        // A profile is name#EMI#amount#rate#period#periodLabel#totalInterest#totalPayment.
        String[] values = ((String) fragment.profiles.get(row)).split("#");
        fragment.detailsSpinner.setSelection(values[5].equals(fragment.option[1]) ? 1 : 0);
        fragment.loanAmountInput.setText(values[2]);
        fragment.rateInput.setText(values[3]);
        fragment.periodInput.setText(values[4]);
        popup.dismiss();
    }
}
