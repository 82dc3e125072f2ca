/*
 * Runs a discount calculator screen: four fields (price, two discount percentages and a tax
 * percentage) are filled through an on-screen keypad, and calculate turns them into an amount
 * saved and a final price. onCreate wires the keypad buttons, result views and fields to
 * DiscountClickListener and DiscountTextWatcher instances, each told apart by an int code. When
 * the keep-last-input setting is on, onCreate also restores the last inputs. The two discount
 * texts are kept in discount1Text and discount2Text, which calculate, buildSummary and
 * saveLastValues read instead of the discount fields. After each calculation, saveLastValues
 * writes every input and result under the same keys onCreate restores from.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.MiscHelpers;

import app.listeners.DiscountClickListener;
import app.listeners.DiscountTextWatcher;
import app.listeners.FocusClearListener;

public class DiscountActivity extends AppCompatActivity {
    /**
     * The twelve keypad buttons (digits, double zero and the decimal key) all share the single
     * DiscountClickListener created with code 5 below.
     */
    public final int[] digitButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.double_zero, R.id.dot
    };
    public AdView adView;
    public AppSettingsHelper prefs;
    public EditText originalPriceInput;
    public EditText discount1Input;
    public EditText discount2Input;
    public EditText taxInput;
    public TextView amountSavedView;
    public TextView finalPriceView;
    public FrameLayout adContainer;
    public boolean adsEnabled;
    public ImageButton copyButton, shareButton, downButton, upButton;
    public boolean hasSavedState;
    public EditText focusedInput;
    /**
     * Working values for calculate; finalAmount starts null and is assigned on every path through
     * calculate before it is read.
     */
    public Double totalAmount = 0.0, discount1Value = 0.0, discount2Value = 0.0, taxValue = 0.0, finalAmount;
    /**
     * Discount texts read by calculate, buildSummary and saveLastValues; they start empty, and
     * onCreate copies restored field text into them.
     */
    public String discount1Text = "", discount2Text = "";

    public UiHelper viewHelper;
    public NumberHelper numberHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppSettingsHelper(this);
        numberHelper = new NumberHelper(this);
        viewHelper = new UiHelper(this);
        // The theme has to be set before setContentView, or the inflated views would not use it.
        int currentTheme = prefs.getThemeStyle();
        setTheme(currentTheme);
        setContentView(R.layout.activity_discount);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hasSavedState = prefs.isKeepLastInputEnabled();
        originalPriceInput = findViewById(R.id.original_price);
        discount1Input = findViewById(R.id.discount1);
        discount2Input = findViewById(R.id.discount2);
        taxInput = findViewById(R.id.tax);
        amountSavedView = findViewById(R.id.amount_saved);
        finalPriceView = findViewById(R.id.final_price);
        downButton = findViewById(R.id.btnDown);
        upButton = findViewById(R.id.btnUp);
        copyButton = findViewById(R.id.copy_result);
        shareButton = findViewById(R.id.share_result);
        Button commaButton = findViewById(R.id.dot);


        viewHelper.setCommaButtonLabel(commaButton);
        // In comma-decimal formats no length or range filter is attached and the fields accept any
        // length.
        if (!prefs.usesCommaDecimal()) {
            // The price length limit comes from the max_amount_length resource; the discount and
            // tax fields get an AmountInputFilter bounded by the discount_max and tax_max
            // resources.
            originalPriceInput.setFilters(viewHelper.createLengthFilter(getResources().getString(R.string.max_amount_length)));
            discount1Input.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.discount_max))});
            discount2Input.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.discount_max))});
            taxInput.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.tax_max))});
        }

        // DECIMAL KEY
        viewHelper.setDigitsKeyListener(originalPriceInput);
        viewHelper.setDigitsKeyListener(discount1Input);
        viewHelper.setDigitsKeyListener(discount2Input);
        viewHelper.setDigitsKeyListener(taxInput);
        // The system keyboard is kept from opening on focus, so text reaches the fields through
        // the keypad buttons and the digits key listeners set above.
        originalPriceInput.setShowSoftInputOnFocus(false);
        discount1Input.setShowSoftInputOnFocus(false);
        discount2Input.setShowSoftInputOnFocus(false);
        taxInput.setShowSoftInputOnFocus(false);
        UiHelper.moveCursorToEnd(originalPriceInput);

        // The flag returned by isPurchased is passed unchanged to loadAdBanner, along with the
        // banner view and its container.
        adsEnabled = AppSettingsHelper.isPurchased(this);
        //BANNER
        //CONTAINER
        adContainer = findViewById(R.id.ad_view_container);
        // The banner view is built in code, given its unit id and added to the container before
        // loadAdBanner is called with both.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.discount_ad_banner));
        adContainer.addView(adView);
        viewHelper.loadAdBanner(adView, adContainer, adsEnabled);

        // Restoring runs only when keep-last-input is on and a non-empty original price was saved;
        // the results are restored as saved text, not recomputed.
        if (hasSavedState) {
            try {
                String prev = prefs.getLastInput(this, "last_original_price");
                if (!prev.isEmpty()) {

                    originalPriceInput.setText(prev);
                    // The discount 2 key is last_discount12_price, and it must match the key
                    // saveLastValues writes.
                    discount1Input.setText(prefs.getLastInput(DiscountActivity.this, "last_discount1_price"));
                    discount2Input.setText(prefs.getLastInput(DiscountActivity.this, "last_discount12_price"));
                    // The texts are copied here because calculate and buildSummary read these
                    // fields rather than the inputs; the text watchers are attached only further
                    // down, so these setText calls do not reach them.
                    discount1Text = discount1Input.getText().toString();
                    discount2Text = discount2Input.getText().toString();
                    taxInput.setText(prefs.getLastInput(DiscountActivity.this, "last_added_tax"));
                    amountSavedView.setText(prefs.getLastInput(DiscountActivity.this, "last_amount_saved"));
                    finalPriceView.setText(prefs.getLastInput(DiscountActivity.this, "last_final_amount"));
                }
            } catch (Exception e) {
                // A failure while restoring is only logged; fields set before the failure keep
                // their restored text.
                Log.d("DiscountActivity", e.getMessage());
            }
        }

        // A listener's int code selects its action, so a control's behaviour depends on the number
        // passed: clearAll gets 0, copy 1, share 2, the saved and final views 3 and 4, the keypad
        // 5, back 6, down 7 and up 8.
        DiscountClickListener calculate = new DiscountClickListener(this, 5);
        for (int id : digitButtonIds) {
            findViewById(id).setOnClickListener(calculate);
        }

        findViewById(R.id.back).setOnClickListener(new DiscountClickListener(this, 6));
        // The back key has a tap handler with code 6 and a separate long-press handler,
        // FocusClearListener with code 1.
        findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(1, this));

        //discount up/down
        downButton.setOnClickListener(new DiscountClickListener(this, 7));
        upButton.setOnClickListener(new DiscountClickListener(this, 8));

        findViewById(R.id.clearAll).setOnClickListener(new DiscountClickListener(this, 0));

        // Each input field gets its own DiscountTextWatcher, numbered 0 to 3 in the order price,
        // discount 1, discount 2, tax.
        originalPriceInput.addTextChangedListener(new DiscountTextWatcher(this, 0));
        discount1Input.addTextChangedListener(new DiscountTextWatcher(this, 1));
        discount2Input.addTextChangedListener(new DiscountTextWatcher(this, 2));
        taxInput.addTextChangedListener(new DiscountTextWatcher(this, 3));
        copyButton.setOnClickListener(new DiscountClickListener(this, 1));
        shareButton.setOnClickListener(new DiscountClickListener(this, 2));
        amountSavedView.setOnClickListener(new DiscountClickListener(this, 3));
        finalPriceView.setOnClickListener(new DiscountClickListener(this, 4));
        // LONG CLICK TO COPY TEXTVIEW
        viewHelper.setCopyOnLongClick(amountSavedView);
        viewHelper.setCopyOnLongClick(finalPriceView);
        // -1 is passed as the fragment position; InterestActivity passes the tab position it was
        // opened with instead.
        prefs.saveLastUsedActivity(this, -1);
    }

    /**
     * Builds a plain-text summary with one "label: value" line each for the price, the discount or
     * discounts, the tax when entered, and the two results. Both discounts get their own lines
     * only when both texts are non-empty. Otherwise a single Discount line is taken from
     * discount1Text when discount2Text is empty, else from discount2Text. For example,
     * discount1Text "10" with an empty discount2Text gives "Discount: 10%", and with both empty
     * the line reads "Discount: %".
     */
    public final String buildSummary() {

        String summary = getString(R.string.original_price) + ": " +
                originalPriceInput.getText().toString();
        if (!(discount1Text.isEmpty() || discount2Text.isEmpty()))
            summary += "\n" + getString(R.string.discount1) + ": " + discount1Text + "%\n"
                    + getString(R.string.discount2) + ": " + discount2Text + "%";
        else if (discount2Text.isEmpty())
            summary += "\n" + getString(R.string.discount) + ": "
                    + discount1Text + "%";
        else
            summary += "\n" + getString(R.string.discount) + ": "
                    + discount2Text + "%";

        // The tax line is left out when the tax field is empty.
        if (!MiscHelpers.isEditTextEmpty(taxInput))
            summary += "\n" + getString(R.string.added_tax) + ": " +
                    taxInput.getText().toString() + "%";
        summary += "\n" + getString(R.string.amount_saved) + ": ";
        // The result view's text is appended through a StringBuilder and turned back into the
        // String that the next lines extend.
        summary = MiscHelpers.appendTextViewText(amountSavedView, new StringBuilder(summary));
        summary += "\n" + getString(R.string.final_price) + ": ";
        summary = MiscHelpers.appendTextViewText(finalPriceView, new StringBuilder(summary));
        return summary;
    }

    /**
     * Writes every input and both result texts under the keys onCreate restores from; the discount
     * values come from discount1Text and discount2Text rather than from the fields.
     */
    public final void saveLastValues() {
        prefs.saveLastInput(this, "last_original_price", originalPriceInput.getText().toString());
        prefs.saveLastInput(this, "last_discount1_price", discount1Text);
        prefs.saveLastInput(this, "last_discount12_price", discount2Text);
        prefs.saveLastInput(this, "last_added_tax", taxInput.getText().toString());
        prefs.saveLastInput(this, "last_amount_saved", amountSavedView.getText().toString());
        prefs.saveLastInput(this, "last_final_amount", finalPriceView.getText().toString());
    }


    /**
     * Parses the inputs, applies tax first and then the discounts to the taxed amount, and shows
     * the saving and final price to two decimals. An empty text counts as 0.0. Text that
     * normalizeInput and Double.valueOf cannot parse throws NumberFormatException, which is caught
     * and logged before any view is touched, so the result views keep their previous text and
     * nothing is saved.
     */
    public final void calculate() {
        try {
            Log.d("DiscountActivity", "Dis1:" + discount1Text);
            // An empty price gives 0.0, so no result is shown.
            totalAmount = originalPriceInput.getText().toString().isEmpty() ? 0.0 : Double.valueOf(numberHelper.normalizeInput(originalPriceInput.getText().toString()));
            // Discount 1 is read only when a price is entered; discount 2 and tax are read
            // regardless.
            if (!(originalPriceInput.getText().toString().isEmpty())
                    && !discount1Text.isEmpty()) {
                discount1Value = Double.valueOf(numberHelper.normalizeInput(discount1Text));
            } else {
                discount1Value = 0.0;
            }
            discount2Value = !discount2Text.isEmpty() ? Double.valueOf(numberHelper.normalizeInput(discount2Text)) : 0.0;
            taxValue = !taxInput.getText().toString().isEmpty() ? Double.valueOf(numberHelper.normalizeInput(taxInput.getText().toString())) : 0.0;
            // Tax raises the base before any discount. The discounts are then percentages of that
            // taxed amount added together, not applied one after another: price 200, tax 10 and
            // discounts 10 and 5 give 220 - 22 - 11 = 187. Both discounts are used only when each
            // is positive and their sum is under 100. Otherwise discount 1 alone is used when it
            // lies between 0 and 100. Failing that, discount 2 alone is used when discount 1 is
            // not positive, and any other case gives 0.0.
            if (taxValue > 0) totalAmount += totalAmount * taxValue / 100;
            //calculate total_amount after added tax if any
            if (discount1Value > 0.0 && discount2Value > 0.0 && discount1Value + discount2Value < 100.0)
                finalAmount = totalAmount - (totalAmount * discount1Value / 100) - (totalAmount * discount2Value / 100);
            else if (discount1Value > 0.0 && discount1Value < 100)
                finalAmount = totalAmount - (totalAmount * discount1Value / 100);
            else if (discount2Value > 0.0 && discount1Value < 100.0)
                finalAmount = totalAmount - (totalAmount * discount2Value / 100);
            else finalAmount = 0.0;
            // Only the first broken limit is reported: discount 1 above 100, then discount 2 above
            // 100, then their sum above 100; a discount of exactly 100 raises no message.
            String disValidMsg = null;
            if (discount1Value > 100.0)
                disValidMsg = getString(R.string.err_discount1_less_100);
            else if (discount2Value > 100.0)
                disValidMsg = getString(R.string.err_discount2_less_100);
            else if (discount1Value + discount2Value > 100.0)
                disValidMsg = getString(R.string.err_discount1_plus_discount2_less_100);
            if (disValidMsg != null) {
                Toast.makeText(this, disValidMsg, Toast.LENGTH_SHORT).show();
                amountSavedView.setText("");
                finalPriceView.setText("");
            }

            // Results are shown only when both the taxed total and the final amount are positive,
            // so a 100 percent discount, which leaves finalAmount at 0.0, blanks both views; in
            // the example above the saving shown is 220 - 187 = 33.
            if (totalAmount > 0.0 && finalAmount > 0.0) {
                Double amountSaved = totalAmount - finalAmount;
                amountSavedView.setText(numberHelper.formatDouble(amountSaved, 2));
                finalPriceView.setText(numberHelper.formatDouble(finalAmount, 2));
            } else {
                amountSavedView.setText("");
                finalPriceView.setText("");
            }
            // Inputs and results are saved after every successful calculation while
            // keep-last-input is on.
            if (hasSavedState) saveLastValues();


        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d("DiscountActivity", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DiscountActivity", e.getMessage());
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Up starts a new MainActivity without finishing this screen; any other menu item returns
        // false.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
        }

        return false;
    }
}
