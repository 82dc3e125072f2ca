/*
 * Performs one fixed action per clicked view of a CompareLoanFragment, chosen by the action number
 * given at construction. Actions 0 to 4, and any number not matched, convert one loan result view
 * to words with NumberToWords. Actions 5 and 6 open LoanDetailsActivity for loan 1 or loan 2.
 * Action 7 recalculates, 8 clears everything and 9 and 10 copy or share the comparison text. The
 * listener reads the fragment's views and values at click time, so it sees whatever the last
 * calculation left there.
 */
package app.calculator.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.LoanDetailsActivity;
import com.ralvanix.gstcalculator.helpers.NumberToWords;

import app.util.MiscHelpers;

/**
 * Executes an action (denoted by {@link #action}) when a view of a {@link CompareLoanFragment} is clicked.
 */
public final class CompareLoanClickListener implements View.OnClickListener  {

	/** Denotes the meaning of this click in its owner {@link #fragment}. */
	public final int action;
	
	/** The {@link CompareLoanFragment} whose views and values the actions use. */
	public final CompareLoanFragment fragment;
	
	/**
	 * @param fragment The {@link CompareLoanFragment} owning the clicked view
	 * @param action see {@link #action}
	 */
	public CompareLoanClickListener(final CompareLoanFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	/**
	 * Only actions 5 to 10 play button feedback; the word conversions run silently.
	 */
	@Override
	public void onClick(View view) {
		final CompareLoanFragment f = fragment;
		switch (action) {
			case 0: {
				// An empty result view is skipped without a message, so clicking before any
				// calculation does nothing.
				if (!MiscHelpers.isTextViewEmpty(f.totalInterest1)) {
					final NumberToWords numberToWords = new NumberToWords(f.context);
					MiscHelpers.submitTextViewText(f.totalInterest1, numberToWords);
				}
				break;
			}
			case 1:
				if (!MiscHelpers.isTextViewEmpty(f.totalPay1)) {
					final NumberToWords numberToWords = new NumberToWords(f.context);
					MiscHelpers.submitTextViewText(f.totalPay1, numberToWords);
				}
				break;
			// Action 2 converts loan 2's monthly pay; loan 1's monthly pay is handled by the
			// default branch.
			case 2: {
				if (!MiscHelpers.isTextViewEmpty(f.monthlyPay2)) {
					final NumberToWords numberToWords = new NumberToWords(f.context);
					MiscHelpers.submitTextViewText(f.monthlyPay2, numberToWords);
				}
				break;
			}
			case 3: {
				if (!MiscHelpers.isTextViewEmpty(f.totalInterest2)) {
					final NumberToWords numberToWords = new NumberToWords(f.context);
					MiscHelpers.submitTextViewText(f.totalInterest2, numberToWords);
				}
				break;
			}
			case 4: {
				if (!MiscHelpers.isTextViewEmpty(f.totalPay2)) {
					final NumberToWords numberToWords = new NumberToWords(f.context);
					MiscHelpers.submitTextViewText(f.totalPay2, numberToWords);
				}
			}
			break;
			case 5: {
				f.prefHelper.playButtonFeedback();
				// Each extra is read from the fragment's values as they are at the moment of the
				// click. If the user has not recalculated since editing the inputs, the detail
				// screen gets the previous figures.
				final Intent intent = new Intent(f.getActivity(), LoanDetailsActivity.class);
				intent.putExtra("loan_amount", f.loanAmount1Value);
				intent.putExtra("rate_of_interest", f.interestRate1Value);
				intent.putExtra("monthly_pay", f.emi1);
				intent.putExtra("num_of_months", f.loanPeriod1Value);
				intent.putExtra("tot_interest", f.totalInterest1Value);
				intent.putExtra("tot_pay", f.totalPay1Value);
				// Both detail launches pass the fixed text "months", so the period value is always
				// sent as a count of months.
				intent.putExtra("period_text", "months");
				f.startActivity(intent);
			}
			break;
			// Sends loan 2's values under the same extra keys that action 5 uses for loan 1.
			case 6: {
				f.prefHelper.playButtonFeedback();
				f.startActivity(new Intent(f.getActivity(), LoanDetailsActivity.class)
						.putExtra("loan_amount", f.loanAmount2Value).putExtra("rate_of_interest", f.interestRate2Value)
					.putExtra("monthly_pay", f.emi2).putExtra("num_of_months", f.loanPeriod2Value)
					.putExtra("tot_interest", f.totalInterest2Value).putExtra("tot_pay", f.totalPay2Value)
					.putExtra("period_text", "months"));
			}
			break;
			case 7:
				f.prefHelper.playButtonFeedback();
				f.calculate();
			break;
			case 8:
				f.prefHelper.playButtonFeedback();
				// Clears the inputs and results of both loans as well as the three difference
				// views. Saving happens afterwards and only when hasSavedData is set.
				f.loanAmount1.setText("");
				f.loanPeriod1.setText("");
				f.interestRate1.setText("");
				f.monthlyPay1.setText("");
				f.totalInterest1.setText("");
				f.totalPay1.setText("");
				f.loanAmount2.setText("");
				f.loanPeriod2.setText("");
				f.interestRate2.setText("");
				f.monthlyPay2.setText("");
				f.totalInterest2.setText("");
				f.totalPay2.setText("");
				f.emiDiff.setText("");
				f.totalInterestDiff.setText("");
				f.totalPayDiff.setText("");
				// Saving the cleared fields only when hasSavedData is set overwrites the stored
				// inputs with blanks, so a later restore also comes back empty.
				if (f.hasSavedData) f.saveInputs();
			break;
			case 9:
				f.prefHelper.playButtonFeedback();
				// Both monthly pay results must be non-empty; if either is blank, a toast asks for
				// all details and nothing is copied.
				if ((!MiscHelpers.isTextViewEmpty(f.monthlyPay1)) && !MiscHelpers.isTextViewEmpty(f.monthlyPay2))
					f.viewHelper.copyToClipboard(f.buildShareText());
				else Toast.makeText(f.context, f.getString(R.string.enter_all_details), Toast.LENGTH_SHORT).show();
			break;
			case 10:
				f.prefHelper.playButtonFeedback();
				if ((!MiscHelpers.isTextViewEmpty(f.monthlyPay1)) && !MiscHelpers.isTextViewEmpty(f.monthlyPay2))
					f.viewHelper.shareText(f.buildShareText());
				else Toast.makeText(f.context, f.getString(R.string.enter_all_details), Toast.LENGTH_SHORT).show();
			break;
			// Any action outside 0 to 10 falls here, so for example action 11 or -1 converts loan
			// 1's monthly pay to words.
			default:
				if (!MiscHelpers.isTextViewEmpty(f.monthlyPay1)) {
					final NumberToWords numberToWords = new NumberToWords(f.context);
					MiscHelpers.submitTextViewText(f.monthlyPay1, numberToWords);
				}
		}
	}
}
