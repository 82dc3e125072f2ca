/*
 * Computes percent-of, percent increase and percent decrease of a number from two input fields
 * driven by an on-screen keypad, and offers copy and share. It shows a summary line, the result
 * and, for increase or decrease, the difference. onCreateView builds the helpers, views and ad
 * banner, and restores the last inputs and calculation when the keep-last-input setting is on. It
 * then wires listeners and text watchers that call back into this fragment's public fields and
 * methods. Each calculate method overwrites the shared numeric and formatted fields and, when
 * restoring is enabled, saves the inputs and lastAction.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import app.listeners.FocusClearListener;
import app.util.MiscHelpers;

public class SimplePercentFragment extends Fragment {

    public NumberHelper numberHelper;
    public Context appContext;
    public UiHelper editHelper;
    public AppSettingsHelper prefs;
    public FrameLayout adContainer;
    public EditText numberInput;
    public EditText percentInput;
    public EditText focusedInput;
    public boolean adsEnabled;
    /**
     * Twelve keypad ids, ten digits plus double zero and dot, all given one shared listener with
     * action 4 in onCreateView.
     */
    public final int[] digitIds = {R.id.zero, R.id.one,
            R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven,
            R.id.eight, R.id.nine,
            R.id.double_zero, R.id.dot};
    public Button simplePercentButton;
    public Button increaseButton;
    public Button decreaseButton;
    public View rootView;
    public ImageButton downButton;
    public ImageButton upButton;
    /**
     * The chained initializer sets both baseValue and percentValue to 0.0.
     */
    public Double baseValue, percentValue = baseValue = 0.0;
    /**
     * Stored under last_action by saveState. On restore, percentage_increase and
     * percentage_decrease pick those calculations, and any other value, this empty default
     * included, picks percent-of.
     */
    public String lastAction = "";
    public String formattedBase, formattedPercent, formattedResult;
    public TextView summaryText, resultText, differenceText;
    public AdView adView;
    public Double difference;
    public ImageButton copyButton;
    public ImageButton shareButton;
    public boolean restoreEnabled;

    /**
     * Writes both input fields and lastAction under keys that onCreateView reads back; the
     * calculate methods call it only when restoreEnabled is set.
     */
    public final void saveState() {
        MiscHelpers.saveEditTextValue(numberInput, prefs, appContext, "per_number");
        MiscHelpers.saveEditTextValue(percentInput, prefs, appContext, "per_percentage");
        prefs.saveLastInput(appContext, "last_action", lastAction);
    }

    public final void calculateDecrease(String baseInput, String decreaseInput) {
        // Inputs go through normalizeInput before parsing. Text that still is not a number makes
        // Double.valueOf throw NumberFormatException to the caller before any view changes.
        baseValue = Double.valueOf(numberHelper.normalizeInput(baseInput));
        percentValue = Double.valueOf(numberHelper.normalizeInput(decreaseInput));
        // Example: base 200 and 15 give difference 30 and result 200 - 30 = 170, both passed
        // through formatDouble. The difference line writes the minus sign itself.
        difference = (baseValue * percentValue / 100);
        formattedBase = numberHelper.formatDouble(baseValue, 9);
        formattedPercent = numberHelper.formatDouble(percentValue, 9);
        formattedResult = numberHelper.formatDouble(baseValue - difference, 9);
        summaryText.setText(formattedPercent + "% decrease in " + formattedBase);
        resultText.setText(formattedResult);
        differenceText.setText("Difference = -" + numberHelper.formatDouble(difference, 9));
        // Increase and decrease show the difference line and drop the result to bottom centre.
        // Percent-of hides that line and centres the result, so the layout follows the last
        // calculation run.
        differenceText.setVisibility(View.VISIBLE);
        resultText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (restoreEnabled)
            saveState();
    }

    public final void calculateIncrease(String baseInput, String increaseInput) {
        baseValue = Double.valueOf(numberHelper.normalizeInput(baseInput));
        percentValue = Double.valueOf(numberHelper.normalizeInput(increaseInput));
        difference = (baseValue * percentValue / 100);
        formattedBase = numberHelper.formatDouble(baseValue, 9);
        formattedPercent = numberHelper.formatDouble(percentValue, 9);
        formattedResult = numberHelper.formatDouble(baseValue + difference, 9);
        summaryText.setText(formattedPercent + "% increase in " + formattedBase);
        resultText.setText(formattedResult);
        differenceText.setText("Difference = " + numberHelper.formatDouble(difference, 9));
        differenceText.setVisibility(View.VISIBLE);
        resultText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (restoreEnabled)
            saveState();
    }

    public final void calculatePercentOf(String baseInput, String percentageInput) {
        baseValue = Double.valueOf(numberHelper.normalizeInput(baseInput));
        percentValue = Double.valueOf(numberHelper.normalizeInput(percentageInput));
        // Here the difference is the answer: 15 percent of 200 gives 30, and no difference line is
        // shown.
        difference = (baseValue * percentValue / 100);
        formattedBase = numberHelper.formatDouble(baseValue, 9);
        formattedPercent = numberHelper.formatDouble(percentValue, 9);
        formattedResult = numberHelper.formatDouble(difference, 9);
        summaryText.setText(formattedPercent + "% of " + formattedBase);
        resultText.setText(formattedResult);
        differenceText.setText("");
        differenceText.setVisibility(View.GONE);
        resultText.setGravity(Gravity.CENTER);
        if (restoreEnabled)
            saveState();
    }

    public final String buildCopyText() {
        // The copied text is the summary line, then a newline and differenceText's content when
        // that view is not empty.
        String result = summaryText.getText().toString();
        if (!MiscHelpers.isTextViewEmpty(differenceText))
            result = MiscHelpers.appendTextViewText(differenceText, new StringBuilder(result + "\n"));
        return result;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the helpers and ad view built in onCreateView, which the fragment lifecycle
        // runs after onAttach.
        this.appContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_simple_percent, container, false);
        prefs = new AppSettingsHelper(appContext);
        numberHelper = new NumberHelper(appContext);
        editHelper = new UiHelper(appContext);

        // Read once per view creation. It decides both whether the last inputs are restored below
        // and whether each calculation saves state.
        restoreEnabled = prefs.isKeepLastInputEnabled();

        numberInput = rootView.findViewById(R.id.number_et);
        percentInput = rootView.findViewById(R.id.percent_value_et);
        summaryText = rootView.findViewById(R.id.percent_result_txt);
        resultText = rootView.findViewById(R.id.percent_result_tv);
        differenceText = rootView.findViewById(R.id.additional_txt);
        simplePercentButton = rootView.findViewById(R.id.simple_percent_btn);
        increaseButton = rootView.findViewById(R.id.percent_increase_btn);
        decreaseButton = rootView.findViewById(R.id.percent_decrease_btn);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        prefs.getOperatorColor();

        numberInput.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
        percentInput.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_small_amount_length)));
        // The system keyboard stays hidden on focus, so text is entered through the keypad buttons
        // wired below.
        numberInput.setShowSoftInputOnFocus(false);
        percentInput.setShowSoftInputOnFocus(false);
        editHelper.moveCursorToEnd(numberInput);

        adsEnabled = prefs.isPurchased(appContext);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        // A new AdView is created on every view creation, added to its container, then handed to
        // loadAdBanner together with the purchase flag.
        adView = new AdView(appContext);
        adView.setAdUnitId(getResources().getString(R.string.percent_ad_id_banner));

        adContainer.addView(adView);
        editHelper.loadAdBanner(adView, adContainer, adsEnabled);

        if (restoreEnabled) {
            try {
                String lastNumber = prefs.getLastInput(appContext, "per_number");
                String lastPercentage = prefs.getLastInput(appContext, "per_percentage");
                String action = prefs.getLastInput(appContext, "last_action");
                // The text watchers are attached only further down, so these setText calls do not
                // trigger them; the explicit calculate call below produces the results instead.
                numberInput.setText(lastNumber);
                percentInput.setText(lastPercentage);
                // Restoring runs a calculation only when both stored inputs are non-empty. Any
                // exception, such as a stored value that does not parse, is logged under
                // Percentage and leaves the fields as set so far.
                if (!lastNumber.isEmpty() && !lastPercentage.isEmpty()) {
                    if (action.equals("percentage_increase"))
                        calculateIncrease(lastNumber, lastPercentage);
                    else if (action.equals("percentage_decrease"))
                        calculateDecrease(lastNumber, lastPercentage);
                    else
                        calculatePercentOf(lastNumber, lastPercentage);
                }
            } catch (Exception e) {
                Log.d("Percentage", e.getMessage());
            }
        }

        // One listener instance with action 4 is shared by all twelve digit keys. The other
        // buttons each get their own listener, told apart only by the action number.
        PercentageClickListener digitListener = new PercentageClickListener(this, 4);
        for (int id : digitIds) {
            rootView.findViewById(id).setOnClickListener(digitListener);
        }

        rootView.findViewById(R.id.back).setOnClickListener(new PercentageClickListener(this, 7));
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(11, this));

        downButton.setOnClickListener(new PercentageClickListener(this, 5));
        upButton.setOnClickListener(new PercentageClickListener(this, 6));

        rootView.findViewById(R.id.clearAll).setOnClickListener(new PercentageClickListener(this, 1));

        // Attached after the restore above: action 0 watches the number field and 1 the percent
        // field.
        numberInput.addTextChangedListener(new PercentageTextWatcher(this, 0));
        percentInput.addTextChangedListener(new PercentageTextWatcher(this, 1));

        simplePercentButton.setOnClickListener(new PercentageClickListener(this, 8));
        increaseButton.setOnClickListener(new PercentageClickListener(this, 9));
        decreaseButton.setOnClickListener(new PercentageClickListener(this, 0));

        copyButton.setOnClickListener(new PercentageClickListener(this, 2));
        shareButton.setOnClickListener(new PercentageClickListener(this, 3));

        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
