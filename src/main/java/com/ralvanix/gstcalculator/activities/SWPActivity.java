/*
 * Works out how a lump sum changes when a fixed amount is withdrawn every month while the rest
 * compounds, with input from an on-screen keypad instead of the system keyboard. onCreate builds
 * the four inputs, optionally refills them from saved preferences, computes once and only then
 * attaches itself as their text watcher. After that, every edit reaches afterTextChanged, which
 * reruns calculate. calculate parses each field through value, writes both result views and, when
 * keeping last input is enabled, saves all four fields. Copy and share read the inputs and the
 * shown results through buildShareText.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.UiHelper;

import app.util.MiscHelpers;

public class SWPActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    public UiHelper uiHelper;
    public AppSettingsHelper appSettings;
    public String themeName;
    public NumberHelper numberHelper;
    /**
     * Read once in onCreate; it decides both whether saved text is restored and whether calculate
     * saves the fields on every change.
     */
    public boolean keepLastInput;
    public String yearsLabel;
    /** Total investment, monthly withdrawal, expected annual return and period in years, in focus order. */
    public EditText[] inputs;
    /**
     * Preference keys for saving and restoring, matched to inputs by index, so both arrays must
     * keep the same order.
     */
    public final String[] inputKeys = {"swp_investment", "swp_withdrawal", "swp_exp_ann_return", "swp_period"};
    public TextView totalWithdrawnText, finalValueText;

    /**
     * The helpers are built before setTheme, and setTheme runs before setContentView so the
     * inflated views take the chosen theme.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appSettings = new AppSettingsHelper(this);
        this.numberHelper = new NumberHelper(this);
        this.uiHelper = new UiHelper(this);
        setTheme(this.appSettings.getMainThemeStyle());
        setContentView(R.layout.activity_swp);
        this.themeName = this.appSettings.getThemeName();
        this.keepLastInput = this.appSettings.isKeepLastInputEnabled();
        this.yearsLabel = getString(R.string.years);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputs = new EditText[]{findViewById(R.id.total_investment), findViewById(R.id.monthly_withdrawal),
                findViewById(R.id.expected_return_rate), findViewById(R.id.period_year)};
        // The period field takes its hint from the years label, which buildShareText also uses as
        // that line's label.
        inputs[3].setHint(yearsLabel);
        totalWithdrawnText = findViewById(R.id.total_withdrawn);
        finalValueText = findViewById(R.id.final_value);

        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.interest_ad_banner));
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        // The purchase flag is passed through so the helper can decide whether the banner is
        // shown.
        uiHelper.loadAdBanner(adView, findViewById(R.id.ad_view_container), AppSettingsHelper.isPurchased(this));

        // Restored text is set before the watchers are added, so the results are computed once below.
        for (int i = 0; i < inputs.length; i++) {
            // Keeps the system keyboard from opening on focus, so text is entered only through the
            // keypad buttons.
            inputs[i].setShowSoftInputOnFocus(false);
            if (keepLastInput) {
                inputs[i].setText(AppSettingsHelper.getLastInput(this, inputKeys[i]));
            }
        }
        calculate();
        for (EditText input : inputs) {
            input.addTextChangedListener(this);
        }
        // Digits, double zero and dot have no case of their own in onClick and fall to its default
        // branch, which casts the view to Button.
        for (int id : new int[]{R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
                R.id.seven, R.id.eight, R.id.nine, R.id.double_zero, R.id.dot, R.id.back, R.id.clearAll,
                R.id.btnDown, R.id.btnUp, R.id.copy_result, R.id.share_result, R.id.total_withdrawn, R.id.final_value}) {
            findViewById(id).setOnClickListener(this);
        }
        uiHelper.setCopyOnLongClick(totalWithdrawnText);
        uiHelper.setCopyOnLongClick(finalValueText);
        appSettings.saveLastUsedActivity(this, -1);
    }

    /**
     * Month by month the balance earns a twelfth of the annual return, then the withdrawal is paid:
     * balance = balance x (1 + r/12/100) - withdrawal, over years x 12 months.
     */
    public final void calculate() {
        try {
            // value throws on text that does not parse, so one bad field sends control to the
            // catch and no partial result is shown. For example, 100000 at 12% gives a monthly
            // rate of 0.01, and withdrawing 1000 leaves 100000 x 1.01 - 1000 = 100000 each month.
            double balance = value(0), withdrawal = value(1), monthlyRate = value(2) / 12 / 100;
            // The period is truncated to whole months: 1.5 years gives 18, while 0.05 years gives
            // 0, so the loop never runs, the total withdrawn is 0 and the final value equals the
            // investment.
            int months = (int) (value(3) * 12);
            for (int month = 0; month < months; month++) {
                balance = balance * (1 + monthlyRate) - withdrawal;
            }
            // Total withdrawn is simply withdrawal x months, e.g. 1000 x 12 = 12000 for one year,
            // whether or not the balance went negative.
            totalWithdrawnText.setText(numberHelper.formatDouble(withdrawal * months, 2));
            finalValueText.setText(numberHelper.formatDouble(balance, 2));
        } catch (Exception ex) {
            // An empty input blanks both results.
            totalWithdrawnText.setText("");
            finalValueText.setText("");
        }
        // Saving sits outside the try, so fields are stored even when they could not be parsed.
        if (keepLastInput) {
            for (int i = 0; i < inputs.length; i++) {
                MiscHelpers.saveEditTextValue(inputs[i], appSettings, this, inputKeys[i]);
            }
        }
    }

    /**
     * normalizeInput turns text in the user's chosen number format into a plain dot-decimal
     * string; an empty field becomes an empty string, which Double.valueOf rejects.
     */
    public final double value(int index) {
        return Double.valueOf(numberHelper.normalizeInput(inputs[index].getText().toString()));
    }

    public final String buildShareText() {
        // Inputs are listed as typed, followed by the formatted results.
        return getString(R.string.swp_total_investment) + ": " + inputs[0].getText() + "\n"
                + getString(R.string.swp_monthly_withdrawal) + ": " + inputs[1].getText() + "\n"
                + getString(R.string.swp_expected_return) + ": " + inputs[2].getText() + "%\n"
                + yearsLabel + ": " + inputs[3].getText() + "\n"
                + getString(R.string.swp_total_withdrawn) + ": " + totalWithdrawnText.getText() + "\n"
                + getString(R.string.swp_final_value) + ": " + finalValueText.getText();
    }

    /**
     * The keypad types into the focused input (the first one when none has focus); the arrows move
     * between inputs; a result click shows it in words.
     */
    @Override
    public final void onClick(View v) {
        this.appSettings.playButtonFeedback();
        // When several fields report focus, the last one wins; with none focused, keys go to the
        // first field.
        int index = 0;
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i].hasFocus()) {
                index = i;
            }
        }
        EditText focused = inputs[index];
        switch (v.getId()) {
            case R.id.back:
                // Deletes the character just before the cursor; with the cursor at the start, or
                // no selection reported, the index is negative and nothing happens. The cursor is
                // put back after setText, which would otherwise move it.
                int cursor = focused.getSelectionStart() - 1;
                if (cursor >= 0) {
                    focused.setText(NumberHelper.removeCharAt(focused.getText().toString(), cursor));
                    focused.setSelection(cursor);
                }
                break;
            // Each setText fires the watcher, so calculate runs once per field while clearing.
            case R.id.clearAll:
                for (EditText input : inputs) {
                    input.setText("");
                }
                break;
            case R.id.btnDown:
                // Down and up are clamped, so they stop on the last or first field instead of
                // wrapping.
                inputs[Math.min(index + 1, inputs.length - 1)].requestFocus();
                break;
            case R.id.btnUp:
                inputs[Math.max(index - 1, 0)].requestFocus();
                break;
            case R.id.copy_result:
            case R.id.share_result:
                // The final value is blank only after a failed calculation, so this catches any
                // empty or unparsable input.
                if (MiscHelpers.isTextViewEmpty(finalValueText)) {
                    Toast.makeText(this, "Please enter required details", Toast.LENGTH_SHORT).show();
                } else if (v.getId() == R.id.copy_result) {
                    uiHelper.copyToClipboard(buildShareText());
                } else {
                    uiHelper.shareText(buildShareText());
                }
                break;
            case R.id.total_withdrawn:
            case R.id.final_value:
                // A blank result is not converted to words.
                if (!MiscHelpers.isTextViewEmpty((TextView) v)) {
                    MiscHelpers.submitTextViewText((TextView) v, new NumberToWords(this));
                }
                break;
            default:
                MiscHelpers.applyButtonTextToEditText((Button) v, uiHelper, focused);
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        calculate();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        this.appSettings.playButtonFeedback();
        int id = item.getItemId();
        // Up starts MainActivity instead of finishing this screen.
        if (id == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        } else if (id != R.id.mnu_info) {
            return false;
        } else {
            this.appSettings.playButtonFeedback();
            // Shows the sip_info message with the sip_full_form string and the current theme name.
            this.uiHelper.showMessageDialog(R.string.sip_info, getString(R.string.sip_full_form), this.themeName);
            return true;
        }
    }
}
