/*
 * Rebuilds the amortization table of a LoanAmortizationFragment on click, using that fragment's
 * loan amount, monthly payment, interest rate and month count. Mode 0 requests monthly rows from
 * its loanCalculator, and any other mode requests yearly rows.
 */
package app.calculator.ui;

import android.view.View;

public final class ScheduleClickListener implements View.OnClickListener {
    public final int mode;
    public final LoanAmortizationFragment fragment;

    public ScheduleClickListener(LoanAmortizationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LoanAmortizationFragment loanAmortizationFragment = this.fragment;
        switch (this.mode) {
            case 0:
                loanAmortizationFragment.prefs.playButtonFeedback();
                // The new rows are stored on the fragment first, so setupTable runs only after the
                // fragment holds them.
                loanAmortizationFragment.rows = loanAmortizationFragment.loanCalculator.buildChartData("monthly", "table", loanAmortizationFragment.loanAmount, loanAmortizationFragment.monthlyPay, loanAmortizationFragment.interestRate, loanAmortizationFragment.numOfMonths);
                loanAmortizationFragment.setupTable();
                return;
            default:
                loanAmortizationFragment.prefs.playButtonFeedback();
                loanAmortizationFragment.rows = loanAmortizationFragment.loanCalculator.buildChartData("yearly", "table", loanAmortizationFragment.loanAmount, loanAmortizationFragment.monthlyPay, loanAmortizationFragment.interestRate, loanAmortizationFragment.numOfMonths);
                loanAmortizationFragment.setupTable();
                return;
        }
    }
}
