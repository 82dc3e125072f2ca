/*
 * Shows a calculator screen for a fixed monthly investment. It works out the future value with
 * monthly compounding, the total paid in, and the gain. onAttach keeps the context, and
 * onCreateView builds the helpers from it, wires the three inputs to the app's keypad, restores
 * saved values and attaches click listeners and text watchers. Each listener receives this
 * fragment and an integer code. calculate parses the inputs, writes the three result labels and,
 * when keeping last input is enabled, saves everything through saveInputs. buildShareText turns
 * the inputs and the labels into one multi-line text.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class InterestScreen extends Fragment {
    public String yearsLabel;

    public EditText monthlyAmountInput;
    public EditText rateInput;
    public EditText periodInput;

    public TextView expectedAmountLabel;
    public TextView amountInvestedLabel;
    public TextView wealthGainLabel;
    /**
     * These boxed values keep what the last calculate parsed or derived. A parse failure partway
     * through can leave only some of them updated.
     */
    public Double monthlyPay = 0.0;
    public Double annualRate = 0.0;
    public Double years = 0.0;
    public Double months = 0.0;
    public Double expectedAmount = 0.0;
    public Double totalInvested = 0.0;
    public Double wealthGain = 0.0;
    public Double monthlyRate = 0.0;
    public ImageButton decreaseButton;
    public ImageButton increaseButton;
    public EditText focusedInput;
    public Button detailButton;
    public ImageButton copyButton;
    public ImageButton shareButton;


    public boolean adsEnabled;
    public AdView adView;
    public FrameLayout adContainer;
    public UiHelper uiHelper;
    public boolean restoreSaved;
    public String theme;
    public Context context;
    public View rootView;
    public NumberHelper numberHelper;
    public AppSettingsHelper prefHelper;
    /**
     * All twelve keypad buttons, including double zero and the decimal key, share the one listener
     * set up in onCreateView.
     */
    public final int[] numberButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight,
            R.id.nine, R.id.double_zero, R.id.dot
    };

    @Override
    public final void onAttach(Context context) {
        // The context is kept for onCreateView, which builds every helper from it, so this must run before
        // the view is created.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Returning false for any other item leaves that item to other handlers.
        if (itemId != R.id.mnu_info) {
            return false;
        }
        prefHelper.playButtonFeedback();
        uiHelper.showMessageDialog(R.string.sip_info, this.getString(R.string.sip_full_form), theme);
        return true;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                    ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sip, container, false);
        // The helpers are built here from the context stored in onAttach, so they are not ready
        // before the view exists.
        prefHelper = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);
        uiHelper = new UiHelper(context);
        theme = prefHelper.getThemeName();
        restoreSaved = prefHelper.isKeepLastInputEnabled();
        yearsLabel = getString(R.string.years);

        // The first two values are string resource ids, not lengths. Their texts are read only
        // inside the filter branch below. maxYears is given to its filter as the text "50".
        final int maxAmountLength = R.string.max_amount_length;
        final int maxInterestRate = R.string.interest_rate_max;
        final int maxYears = 50;

        monthlyAmountInput = rootView.findViewById(R.id.monthly_amount);
        rateInput = rootView.findViewById(R.id.expected_return_rate);
        periodInput = rootView.findViewById(R.id.period_year);


        expectedAmountLabel = rootView.findViewById(R.id.expected_amount);
        amountInvestedLabel = rootView.findViewById(R.id.amount_invested);
        wealthGainLabel = rootView.findViewById(R.id.wealth_gain);
        detailButton = rootView.findViewById(R.id.interest_detail);
        decreaseButton = rootView.findViewById(R.id.btnDown);
        increaseButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        // Length and maximum filters are set only when the comma is not the decimal separator.
        // With comma decimals, none of the three inputs gets any filter.
        if (!prefHelper.usesCommaDecimal()) {
            String maxInputAmount = getResources().getString(maxAmountLength);
            monthlyAmountInput.setFilters(uiHelper.createLengthFilter(maxInputAmount));
            rateInput.setFilters(new InputFilter[]
                    {new AmountInputFilter(getResources().getString(maxInterestRate))});
            periodInput.setFilters(new InputFilter[]{new AmountInputFilter(String.valueOf(maxYears))});
        }
        // The app's own keypad is used instead of the system keyboard
        monthlyAmountInput.setShowSoftInputOnFocus(false);
        rateInput.setShowSoftInputOnFocus(false);
        periodInput.setShowSoftInputOnFocus(false);

        uiHelper.setDigitsKeyListener(monthlyAmountInput);
        uiHelper.setDigitsKeyListener(rateInput);
        uiHelper.setDigitsKeyListener(periodInput);

        // The value from isPurchased is passed unchanged as the flag to loadAdBanner.
        adsEnabled = prefHelper.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        uiHelper.loadAdBanner(adView, adContainer, adsEnabled);
        Button dotButton = rootView.findViewById(R.id.dot);
        // The decimal key's label is set by the helper, while its click still goes through the
        // shared keypad listener.
        uiHelper.setCommaButtonLabel(dotButton);

        detailButton.setVisibility(View.VISIBLE);

        // Restoring happens before the text watchers are attached at the end of this method, so
        // these setText calls reach no watcher on the inputs. The calculate call that follows
        // recomputes the labels from the restored inputs. If an input is empty, it blanks them.
        if (restoreSaved) {
            try {
                monthlyAmountInput.setText(prefHelper.getLastInput(context,
                        "sip_monthly_pay"));
                rateInput.setText(prefHelper.getLastInput(context,
                        "sip_exp_ann_return"));
                periodInput.setText(prefHelper.getLastInput(context,
                        "sip_period"));
                expectedAmountLabel.setText(prefHelper.getLastInput(context,
                        "sip_exp_amount"));
                amountInvestedLabel.setText(prefHelper.getLastInput(context,
                        "sip_amnt_invested"));
                wealthGainLabel.setText(prefHelper.getLastInput(context,
                        "sip_wealth_gain"));
            } catch (Exception e) {
                Log.d("SIP", e.getMessage());
            }
        }
        // The back key gets code 9 on a click and a separate FocusClearListener on a long press.
        InterestClickListener numberClickListener = new InterestClickListener(this, 6);
        for (int buttonId : numberButtonIds) {
            rootView.findViewById(buttonId).setOnClickListener(numberClickListener);
        }
        rootView.findViewById(R.id.back).setOnClickListener(new InterestClickListener(this, 9));

        rootView.findViewById(R.id.back).
                setOnLongClickListener(new FocusClearListener(14, this));

        decreaseButton.setOnClickListener(new InterestClickListener(this, 7));

        increaseButton.setOnClickListener(new InterestClickListener(this, 8));

        rootView.findViewById(R.id.clearAll).setOnClickListener(new InterestClickListener(this, 10));

        // One pass here fills the result labels for whatever the inputs hold when the view is
        // built.
        calculate();

        // The watchers are added only after the restore and the first calculate, so later edits
        // are the only changes they see.
        monthlyAmountInput.addTextChangedListener(new InterestTextWatcher(this, 0));
        rateInput.addTextChangedListener(new InterestTextWatcher(this, 1));
        periodInput.addTextChangedListener(new InterestTextWatcher(this, 2));

        detailButton.setOnClickListener(new InterestClickListener(this, 0));

        copyButton.setOnClickListener(new InterestClickListener(this, 2));

        shareButton.setOnClickListener(new InterestClickListener(this, 1));

        expectedAmountLabel.setOnClickListener(new InterestClickListener(this, 3));
        amountInvestedLabel.setOnClickListener(new InterestClickListener(this, 4));
        wealthGainLabel.setOnClickListener(new InterestClickListener(this, 5));
        // Each result label has both a click listener (codes 3 to 5) and a long-click copy
        // handler.
        uiHelper.setCopyOnLongClick(expectedAmountLabel);
        uiHelper.setCopyOnLongClick(amountInvestedLabel);
        uiHelper.setCopyOnLongClick(wealthGainLabel);
        return rootView;
    }

    /**
     * Saves each input and result under its own key. These keys must match the ones read in onCreateView, or
     * the values are not restored.
     */
    public final void saveInputs() {
        MiscHelpers.saveEditTextValue(monthlyAmountInput, prefHelper, context,
                "sip_monthly_pay");
        MiscHelpers.saveEditTextValue(rateInput, prefHelper, context,
                "sip_exp_ann_return");
        MiscHelpers.saveEditTextValue(periodInput, prefHelper, context,
                "sip_period");
        MiscHelpers.saveTextViewValue(expectedAmountLabel, prefHelper, context,
                "sip_exp_amount");
        MiscHelpers.saveTextViewValue(amountInvestedLabel, prefHelper, context,
                "sip_amnt_invested");
        MiscHelpers.saveTextViewValue(wealthGainLabel, prefHelper, context,
                "sip_wealth_gain");
    }

    /**
     * Results appear only when all three inputs are non-empty and parse. Every other case leaves
     * the three labels empty.
     */
    public final void calculate() {
        //SIP Calculate
        if (!MiscHelpers.isEditTextEmpty(monthlyAmountInput) &&
                !MiscHelpers.isEditTextEmpty(rateInput) &&
                !MiscHelpers.isEditTextEmpty(periodInput)) {
            // Parsing stores into the fields one at a time. An unparseable input leaves the
            // earlier fields updated and the result labels blanked.
            try {
                final int monthsInYear = 12;
                final int percentBase = 100;
                // normalizeInput runs on each raw text before Double.valueOf. Text Double.valueOf
                // cannot read throws, and the catch below handles it.
                monthlyPay = Double.valueOf(numberHelper.normalizeInput(
                        monthlyAmountInput.getText().toString()));
                annualRate = Double.valueOf(numberHelper.normalizeInput(
                        rateInput.getText().toString()));
                years = Double.valueOf(numberHelper.normalizeInput(
                        periodInput.getText().toString()));
                // A fractional year count gives fractional months; for example, 1.5 years gives
                // 18.
                months = years * monthsInYear;
                totalInvested = (monthlyPay * months);

                // This turns a yearly percentage into a monthly fraction, so 12 becomes 12 / 12 /
                // 100 = 0.01.
                monthlyRate = (annualRate / monthsInYear) / percentBase;
                // This is the future value of payments made at the start of each month. For 1000 a
                // month at 12% for 1 year: (1.01^12 - 1) = 0.126825, times 1000 × 1.01 = 128.0933,
                // divided by 0.01 = 12809.33.
                expectedAmount = ((Math.pow((1 + monthlyRate), months) - 1)
                        * (monthlyPay * (1 + monthlyRate))) / monthlyRate;
                // At a rate of 0 the formula is 0/0; with no growth the amount is what was paid in.
                if (monthlyRate == 0) expectedAmount = totalInvested;
                // The gain is the future value minus the total paid in. In the example above,
                // 12809.33 - 12000 = 809.33.
                wealthGain = expectedAmount - totalInvested;
                // Each result is written with two decimals through numberHelper.
                expectedAmountLabel.setText(numberHelper.formatDouble(expectedAmount, 2));
                amountInvestedLabel.setText(numberHelper.formatDouble(totalInvested, 2));
                wealthGainLabel.setText(numberHelper.formatDouble(wealthGain, 2));
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                // On a parse or arithmetic failure, the labels are blanked, just as they are for
                // empty input.
                expectedAmountLabel.setText("");
                amountInvestedLabel.setText("");
                wealthGainLabel.setText("");
            }
        } else {
            expectedAmountLabel.setText("");
            amountInvestedLabel.setText("");
            wealthGainLabel.setText("");
        }
        // Saving follows every calculate, including those that blank the labels. An emptied input
        // is therefore stored as well.
        if (restoreSaved) {
            saveInputs();
        }
    }

    /**
     * The inputs are written as typed, with "%" after the rate and the literal word years after
     * the period. The result labels are then appended in the order invested, expected, gain, one
     * per line.
     */
    public final String buildShareText() {
        StringBuilder shareBuilder = new StringBuilder();
        shareBuilder.append(getString(R.string.monthly_amount)
        ).append(": ").append(monthlyAmountInput.getText().toString()).append("\n").
        append(getString(R.string.expected_interest_rate_per)
        ).append(": ")
                .append(rateInput.getText().toString()).append("%").append("\n")
                .append(getString(R.string.period)).append(": ")
                .append(periodInput.getText().toString())
                .append(" ").append("years").append("\n")
                .append(getString(R.string.amount_invested)).append(": ");

        MiscHelpers.appendTextViewText(amountInvestedLabel, shareBuilder);
        shareBuilder.append("\n");
        shareBuilder.append(getString(R.string.expected_amount)).append(": ");
        MiscHelpers.appendTextViewText(expectedAmountLabel, shareBuilder);
        shareBuilder.append("\n");
        shareBuilder.append(getString(R.string.wealth_gain)).append(": ");

        // The value returned is whatever appendTextViewText gives back after adding the gain label
        // to the builder.
        return MiscHelpers.appendTextViewText(wealthGainLabel, shareBuilder);
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        // The banner is destroyed before the superclass call, while this fragment still holds it.
        adView.destroy();
        super.onDestroyView();
    }
}
