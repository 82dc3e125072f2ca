/*
 * Switches the amortization table between monthly and yearly rows when a toggle button is clicked.
 * Code 0 builds a monthly schedule and any other code builds a yearly one, both from the same
 * fragment values through loanCalculator.buildSchedule. The rows are assigned to tableRows before
 * setupTable is called, and the column header is relabelled to match.
 */
package app.calculator.ui;

import android.view.View;

import com.ralvanix.gstcalculator.R;

public final class TableToggleListener implements View.OnClickListener {
    public final InterestAmortizationFragment fragment;
    public final int action;

    public TableToggleListener(InterestAmortizationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.action == 0) {
            this.fragment.settings.playButtonFeedback();
            this.fragment.monthColumnView.setText(this.fragment.getString(R.string.month));
            // Only the period argument differs between the two branches. Every other argument
            // comes unchanged from the fragment's fields.
            this.fragment.tableRows = this.fragment.loanCalculator.buildSchedule(this.fragment.investmentType, "monthly", "table",
                    this.fragment.principalAmount, this.fragment.interestRate, this.fragment.totalInterest,
                    this.fragment.numMonths, this.fragment.compoundingFrequency, true);
            this.fragment.setupTable();
        } else {
            this.fragment.settings.playButtonFeedback();
            this.fragment.monthColumnView.setText(this.fragment.getString(R.string.year));
            this.fragment.tableRows = this.fragment.loanCalculator.buildSchedule(this.fragment.investmentType, "yearly", "table",
                    this.fragment.principalAmount, this.fragment.interestRate, this.fragment.totalInterest,
                    this.fragment.numMonths, this.fragment.compoundingFrequency, true);
            this.fragment.setupTable();
        }
    }
}
