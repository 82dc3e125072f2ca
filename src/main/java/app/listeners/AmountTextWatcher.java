/*
 * Reacts to edits in three kinds of fields, and `type` picks which one. With 0 it filters the
 * currency list of a CurrencyConverterActivity. With 1 it drives conversion of that activity's
 * amount field. Any other value reformats and evaluates the amount field of a GSTActivity. For the
 * GST field, beforeTextChanged stores the non-empty text and the cursor in the shared UiHelper,
 * and afterTextChanged then reads them back. It rewrites each number in the text, puts the cursor
 * back in place, and, when the cleaned text holds an operator, evaluates it with exp4j and shows
 * the total.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.CurrencyConverterActivity;
import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

import androidx.appcompat.app.AppCompatActivity;
import app.util.MiscHelpers;
import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AmountTextWatcher implements TextWatcher {
	public final int type;
	/**
	 * The host must be a CurrencyConverterActivity for types 0 and 1 and a GSTActivity for any
	 * other type, because each branch casts it without a check.
	 */
	public final AppCompatActivity target;

	public AmountTextWatcher(AppCompatActivity host, int type) {
		this.type = type;
		this.target = host;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		int type = this.type;
		AppCompatActivity target = this.target;
		switch (type) {
			case 0: {
				//NA
				break;
			}
			case 1: {
				final CurrencyConverterActivity activity = (CurrencyConverterActivity) target;
				// Convert only when the amount and both rates are present
				if (!MiscHelpers.isEditTextEmpty(activity.fromValueInput)
						&& !MiscHelpers.isTextViewEmpty(activity.fromCurrencyRate)
						&& !MiscHelpers.isTextViewEmpty(activity.toCurrencyRate) ) {
					activity.calculateConversion();
				}
				break;
			}
			default: {
				/*  This stuff is used for amount text box */
				String text = editable.toString();
				final GSTActivity activity = (GSTActivity) target;
				text = activity.calculatorHelper.normalizeInput(text);

				Log.d(activity.logTag, "num:"+text);
				// Each match is a run of digits with an optional decimal part, so "1200+3.5"
				// yields "1200" and "3.5". Operators and other text between matches are copied
				// through unchanged by appendReplacement and appendTail.
				final Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
				final Matcher matcher = pattern.matcher(text);

				final UiHelper uiHelper = activity.viewHelper;
				final EditText amountInput = activity.amountInput;

				// The rewrite runs only when the field no longer equals the text saved in
				// beforeTextChanged.
				if (!amountInput.getText().toString().equals(uiHelper.previousText)) {
					try {
						// The watcher is detached before setText so that writing the reformatted
						// text does not call back into it. It is attached again after the cursor
						// is placed.
						amountInput.removeTextChangedListener(this);
						final StringBuffer formatted = new StringBuffer();
						while (matcher.find()) {
							// here 'matcher.group()' is the amount value.
							double amt ;
							amt = Double.parseDouble(matcher.group());
							// Zero-valued numbers are not replaced. They stay exactly as typed
							// because the next appendReplacement or appendTail copies them along
							// with the surrounding text.
							if ( amt == 0 )
								continue;
							String formattedNum =
								uiHelper.numberFormatter.formatInput(matcher.group());
							// Only this match is replaced, at its own place, so equal digits inside
							// another number are left alone.
							matcher.appendReplacement(formatted, Matcher.quoteReplacement(formattedNum));
						}
						matcher.appendTail(formatted);
						text = formatted.toString();
						amountInput.setText(text);
						// The cursor goes to the end first. It is moved back below only when it
						// was somewhere other than the end of the old text.
						amountInput.setSelection(amountInput.getText().length());
						amountInput.addTextChangedListener(this);

						if (uiHelper.cursorPosition != uiHelper.previousText.length()
								&& uiHelper.cursorPosition != -1) {
							// The cursor moves by the change in length. For example, an old text
							// of 4 characters with the cursor at 2 and a new text of 6 characters
							// puts the cursor at 4, clamped into 0 through the text length.
							final int newPosition = text.length() - uiHelper.previousText.length();
							amountInput.setSelection(Math.max(0, Math.min(text.length(), uiHelper.cursorPosition + newPosition)));
						}
					}catch(Exception e) {
						e.getMessage();
					}

				}
				/* end formatter scripts   */

				//Calculation
				String amtTxt = activity.amountInput.getText().toString();

				Log.d(activity.logTag,"amtTxt1: "+amtTxt);

				//Clean up the input text
				amtTxt = activity.calculatorHelper.normalizeInput(amtTxt);
				
				amtTxt = NumberHelper.normalizeOperators(amtTxt);
			
				// Only formulas are evaluated here. A plain number leaves the results untouched.
				if (NumberHelper.hasOperator(amtTxt)) {
					
					// The input is a formula
					try {
						final ExpressionBuilder parser;
						parser = new ExpressionBuilder(amtTxt);
						final Expression r = parser.build();

						// The results are replaced only when exp4j validates the expression, so a
						// formula that is still being typed keeps the previous results. Build
						// errors are caught below and only printed.
						if (r.validate().isValid()) {
							final double expResult = r.evaluate();
							
							activity.clearResults();
							GSTActivity.showTotal(activity, expResult);

							//Hide the 'words' button
							activity.numberToWordButton.setVisibility(View.GONE);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			}
		}
	}

	/**
	 * This runs before each edit, so it records the state that afterTextChanged compares against.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		final CurrencyConverterActivity activity;
		int type = this.type;
		AppCompatActivity target = this.target;
		switch (type) {
			case 0: {
				//NA
				break;
			}
			case 1: {
				activity = (CurrencyConverterActivity) target;
				// Remember previous number
				activity.uiHelper.rememberNumber(activity.fromValueInput, s);
				break;
			}
			default: {
				final GSTActivity activity1 = (GSTActivity) target;
				final UiHelper uiHelper = activity1.viewHelper;
				final TextView amountView = activity1.amountInput;
				final String newText = s.toString();
				// Empty text is never stored, so previousText keeps the last non-empty value after
				// the field is cleared.
				if (!newText.equals("")) {
					uiHelper.previousText = newText;// Don't save empty values
					uiHelper.cursorPosition = amountView.getSelectionStart();
				}
				break;
			}
		}
	}

	/**
	 * Type 0 filters on every keystroke. Type 1 passes the watcher itself along, and the GST field
	 * does nothing here.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		final CurrencyConverterActivity activity;
		int type = this.type;
		AppCompatActivity target = this.target;
		switch (type) {
			case 0: {
				// Filter the adapter's list by the input
				((CurrencyConverterActivity) target).currencyAdapter.getFilter().filter(s);
				break;
			}
			case 1: {
				activity = (CurrencyConverterActivity) target;
				activity.uiHelper.onNumberChanged(activity.fromValueInput, this, s);
				break;
			}
			default: {
			}
		}
	}
}
