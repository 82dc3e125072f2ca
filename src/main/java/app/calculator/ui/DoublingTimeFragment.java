/*
 * Runs a doubling-time calculator screen with three linked fields (annual rate, years to double,
 * years to triple) tied together by 72 / rate and 114 / rate, so editing one recomputes the other
 * two and a summary line. onCreateView inflates the layout, builds helpers from the context stored
 * in onAttach, fills the fields from saved input or from a default rate, then wires keypad buttons
 * and text watchers to listener objects that receive this fragment. recalculate keeps
 * interestRate, doublingPeriod and triplingPeriod in step with the views and persists them when
 * keep-last-input is on. buildShareText turns the displayed fields into text.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import app.util.MiscHelpers;

public class DoublingTimeFragment extends Fragment {

    /**
     * All twelve keys, including double zero and the decimal key, get one shared click listener
     * instance in onCreateView.
     */
    public final int[] digitButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
            R.id.eight, R.id.nine, R.id.double_zero, R.id.dot};
    public AppSettingsHelper prefsHelper;
    public NumberHelper numberHelper;
    public UiHelper keypadHelper;
    public EditText rateInput, periodInput, tripleInput, focusedInput;
    public TextView resultText;
    public ImageButton decrementButton, incrementButton, copyButton, shareButton;
    public AdView adView;
    public FrameLayout adContainer;
    public boolean restoreSavedValues;
    /**
     * Last computed values, shared between onCreateView and recalculate; boxed, so the divisions
     * below unbox them.
     */
    public Double interestRate = 0.0, doublingPeriod = 0.0, triplingPeriod = 0.0;
    public boolean showAds;
    public View rootView;
    public Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which builds every helper from it, so onAttach must run before
        // the view is created.
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doubing_amnt, container, false);

        prefsHelper = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);
        keypadHelper = new UiHelper(context);
        // Read once per view; recalculate checks this copy to decide whether to persist.
        restoreSavedValues = prefsHelper.isKeepLastInputEnabled();

        rateInput = rootView.findViewById(R.id.rate_of_interest);
        periodInput = rootView.findViewById(R.id.doubling_period);
        tripleInput = rootView.findViewById(R.id.tripling_period);
        resultText = rootView.findViewById(R.id.result_text);
        decrementButton = rootView.findViewById(R.id.btnDown);
        incrementButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);
        Button dotButton = rootView.findViewById(R.id.dot);
        keypadHelper.setCommaButtonLabel(dotButton);
        keypadHelper.setDigitsKeyListener(rateInput);

        // The amount filters, each given a maximum from a string resource, are installed only when
        // comma decimals are off; with commas the fields get no such filter.
        if (!prefsHelper.usesCommaDecimal()) {
            rateInput.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.compound_interest_rate_max))});
            periodInput.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.period_doubling_years_max))});
            tripleInput.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.period_doubling_years_max))});
        }

        keypadHelper.moveCursorToEnd(rateInput);

        // The in-app keypad is used instead of the system keyboard
        rateInput.setShowSoftInputOnFocus(false);
        periodInput.setShowSoftInputOnFocus(false);
        tripleInput.setShowSoftInputOnFocus(false);

        showAds = AppSettingsHelper.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        keypadHelper.loadAdBanner(adView, adContainer, showAds);

        // The keys read here are the same ones saveState writes, so renaming one side breaks
        // restoring.
        if (restoreSavedValues) {
            rateInput.setText(prefsHelper.getLastInput(context, "doubling_time_interest"));
            periodInput.setText(prefsHelper.getLastInput(context, "doubling_time_period"));
            tripleInput.setText(prefsHelper.getLastInput(context, "doubling_time_triple_period"));
            resultText.setText(prefsHelper.getLastInput(context, "doubling_time_result"));
        }
        else {
            try {
                // Worked example: 72 / 6.5 ≈ 11.08 and 114 / 6.5 ≈ 17.54 years, each passed to
                // formatDouble with one decimal for display.
                rateInput.setText("6.5");
                keypadHelper.moveCursorToEnd(rateInput);
                interestRate = Double.valueOf(rateInput.getText().toString());
                doublingPeriod = 72 / interestRate;
                triplingPeriod = 114 / interestRate;
                periodInput.setText(numberHelper.formatDouble(doublingPeriod, 1));
                tripleInput.setText(numberHelper.formatDouble(triplingPeriod, 1));
                resultText.setText(getResources().getString(R.string.doubling_money_result_text, String.valueOf(interestRate), numberHelper.formatDouble(doublingPeriod, 1), numberHelper.formatDouble(triplingPeriod, 1)));
            } catch (Exception e) {
                e.printStackTrace();
                resultText.setText("");
            }
        }

        // The integer given with this fragment is interpreted inside the listener class; the same
        // class with other integers serves back, down, up, clear, copy and share.
        DoublingTimeClickListener listener = new DoublingTimeClickListener(this, 2);
        for (int id : digitButtonIds) {
            rootView.findViewById(id).setOnClickListener(listener);
        }

        rootView.findViewById(R.id.back).setOnClickListener(new DoublingTimeClickListener(this, 5));
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(6, this));

        decrementButton.setOnClickListener(new DoublingTimeClickListener(this, 3));
        incrementButton.setOnClickListener(new DoublingTimeClickListener(this, 4));

        rootView.findViewById(R.id.clearAll).setOnClickListener(new DoublingTimeClickListener(this, 6));

        // Watchers are attached only after the initial values above are set, so those setText
        // calls do not reach them.
        rateInput.addTextChangedListener(new DoublingTimeTextWatcher(this, 0));
        periodInput.addTextChangedListener(new DoublingTimeTextWatcher(this, 1));
        tripleInput.addTextChangedListener(new DoublingTimeTextWatcher(this, 2));

        copyButton.setOnClickListener(new DoublingTimeClickListener(this, 0));
        shareButton.setOnClickListener(new DoublingTimeClickListener(this, 1));
        keypadHelper.setCopyOnLongClick(resultText);

        return rootView;
    }

    /**
     * Writes the three fields and the result line under the keys read back in onCreateView.
     */
    public final void saveState() {
        MiscHelpers.saveEditTextValue(rateInput, prefsHelper, context, "doubling_time_interest");
        MiscHelpers.saveEditTextValue(periodInput, prefsHelper, context, "doubling_time_period");
        MiscHelpers.saveEditTextValue(tripleInput, prefsHelper, context, "doubling_time_triple_period");
        MiscHelpers.saveTextViewValue(resultText, prefsHelper, context, "doubling_time_result");
    }

    // Rule of 72 for doubling and rule of 114 for tripling, driven by the focused field
    public final void recalculate() {
        try {
            // Only the focused field is parsed, so the two fields written in a branch are never
            // read as input in the same pass; with no field focused, the result is rebuilt from
            // the previous values.
            if (rateInput.hasFocus()) {
                // An empty or non-numeric entry makes Double.valueOf throw, which lands in the
                // catch and clears the result; a zero rate does not throw, since double division
                // by zero gives Infinity.
                interestRate = Double.valueOf(numberHelper.normalizeInput(rateInput.getText().toString()));
                doublingPeriod = 72 / interestRate;
                triplingPeriod = 114 / interestRate;
                periodInput.setText(numberHelper.formatDouble(doublingPeriod, 1));
                tripleInput.setText(numberHelper.formatDouble(triplingPeriod, 1));
            } else if (periodInput.hasFocus()) {
                doublingPeriod = Double.valueOf(numberHelper.normalizeInput(periodInput.getText().toString()));
                // Example: a doubling period of 12 gives a rate of 72 / 12 = 6 and a tripling
                // period of 114 / 6 = 19.
                interestRate = 72 / doublingPeriod;
                triplingPeriod = 114 / interestRate;
                rateInput.setText(numberHelper.formatDouble(interestRate, 1));
                tripleInput.setText(numberHelper.formatDouble(triplingPeriod, 1));
            } else if (tripleInput.hasFocus()) {
                triplingPeriod = Double.valueOf(numberHelper.normalizeInput(tripleInput.getText().toString()));
                interestRate = 114 / triplingPeriod;
                doublingPeriod = 72 / interestRate;
                rateInput.setText(numberHelper.formatDouble(interestRate, 1));
                periodInput.setText(numberHelper.formatDouble(doublingPeriod, 1));
            }
            // The rate goes in through String.valueOf without rounding, so a rate derived from a
            // period of 7 appears as 10.285714285714286, while the periods use one decimal.
            String res = getResources().getString(R.string.doubling_money_result_text, String.valueOf(interestRate), numberHelper.formatDouble(doublingPeriod, 1), numberHelper.formatDouble(triplingPeriod, 1));
            resultText.setText(res);

            // Reached only when every step above succeeded, so a failed parse never overwrites
            // saved input.
            if (restoreSavedValues)
                saveState();
        } catch (Exception e) {
            e.printStackTrace();
            // Fields already written before the exception keep their new text; only the summary is
            // cleared.
            resultText.setText("");
        }
    }

    /**
     * Reads the text as shown in the fields, not the Double values, and starts with a newline
     * before the rate line.
     */
    public final String buildShareText() {
        getString(R.string.tab_doubling_time);
        String rate = "\n" + getString(R.string.annual_interest_rate) + ": " + rateInput.getText().toString();
        String doubling = getString(R.string.years_required_to_double) + ": " + periodInput.getText().toString() + " " + getString(R.string.years);
        String tripling = getString(R.string.years_required_to_triple) + ": " + tripleInput.getText().toString() + " " + getString(R.string.years);
        return rate + "\n" + doubling + "\n" + tripling;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
