package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches an amount field of a {@link MarkupPercentFragment} and recalculates after each change.
 */
public final class AmountTextWatcher implements TextWatcher {
	public final MarkupPercentFragment owner;
	/** Selects the watched field: 0 for the cost field, any other value for the revenue field. */
	public final int index;
	
	/** @param owner see {@link #owner}
	 * @param index see {@link #index} */
	public AmountTextWatcher(MarkupPercentFragment owner, int index) {
		this.index = index;
		this.owner = owner;
	}

	/**
	 * The text before the edit is handed to rememberNumber for the watched field before the change
	 * is applied.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		final MarkupPercentFragment f = owner;
		switch (index) {
		case 0: f.uiHelper.rememberNumber(f.costOfGoods, s);
		break;
		default: f.uiHelper.rememberNumber(f.revenue, s);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final MarkupPercentFragment f = owner;
		switch (index) {
		case 0: f.uiHelper.onNumberChanged(f.costOfGoods, this, s);
		break;
		default: f.uiHelper.onNumberChanged(f.revenue, this, s);
		}
	}

	/**
	 * Both branches call the same calculate, so the index matters only in the two methods above.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		final MarkupPercentFragment f = owner;
		switch (index) {
			case 0: f.calculate();
			break;
			default: f.calculate();
		}
	}
}
