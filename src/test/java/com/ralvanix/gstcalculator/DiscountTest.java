/*
 * Checks the discount calculator. A price, two discount percentages and a tax percentage entered
 * on the keypad give a final price and the amount saved. The tests also cover copying, clearing,
 * the over-100 error, values restored when the screen is reopened, and input kept digit for digit
 * in each number format.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.clipboard;
import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.setting;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ralvanix.gstcalculator.activities.DiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    /** Types each entry on the keypad into one field, pressing "down" between fields. */
    private void enter(DiscountActivity a, String... fields) {
        // Joining with '/' puts one down-key press between entries, so an empty entry leaves its
        // field blank and moves on.
        type(a, R.id.original_price, String.join("/", fields));
    }

    @Test
    public void priceWithTwoDiscountsAndTax() {
        DiscountActivity a = open(R.id.discount_cv, DiscountActivity.class);
        // The two discounts are added, not compounded: 1,000 less 15% = 850, plus 18% tax = 1,003.
        // The amount saved is 1,180 − 1,003 = 177.
        enter(a, "1000", "10", "5", "18");
        assertEquals("1,003", text(a, R.id.final_price));
        assertEquals("177", text(a, R.id.amount_saved));
        a.findViewById(R.id.copy_result).performClick();
        assertEquals("Original price: 1,000\nDiscount 1: 10%\nDiscount 2: 5%\nAdded tax: 18%\nAmount saved: 177\n"
                + "Final price: 1,003", clipboard());
        a.findViewById(R.id.clearAll).performClick();
        assertEquals("", text(a, R.id.original_price));
        assertEquals("", text(a, R.id.final_price));
    }

    @Test
    public void secondDiscountAloneWithTaxIsNotCompounded() {
        DiscountActivity a = open(R.id.discount_cv, DiscountActivity.class);
        // Only discount 2 is given: 1,000 less 10% = 900, plus 18% = 1,062, so 1,180 − 1,062 = 118
        // is saved.
        enter(a, "1000", "", "10", "18");
        assertEquals("1,062", text(a, R.id.final_price));
        assertEquals("118", text(a, R.id.amount_saved));
    }

    @Test
    public void overHundredDiscountShowsItsError() {
        DiscountActivity a = open(R.id.discount_cv, DiscountActivity.class);
        // A first discount above 100 shows its own error toast and gives no result.
        enter(a, "1000", "150");
        assertEquals(a.getString(R.string.err_discount1_less_100), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.final_price));
    }

    @Test
    public void keptValuesComeBackOnReopening() {
        enter(open(R.id.discount_cv, DiscountActivity.class), "1000", "10", "5", "18");
        DiscountActivity a = open(R.id.discount_cv, DiscountActivity.class);
        assertEquals("10", text(a, R.id.discount1));
        assertEquals("5", text(a, R.id.discount2));
        assertEquals("1,003", text(a, R.id.final_price));
        // the next calculation keeps the restored discounts
        EditText tax = a.findViewById(R.id.tax);
        // With the caret at the end of tax, back deletes the 8 of 18: 850 plus 1% = 858.5.
        tax.requestFocus();
        tax.setSelection(tax.length());
        a.findViewById(R.id.back).performClick();
        assertEquals("858.5", text(a, R.id.final_price));
        // The reopened screen keeps the edited tax of 1 alongside the restored discounts.
        a = open(R.id.discount_cv, DiscountActivity.class);
        assertEquals("10", text(a, R.id.discount1));
        assertEquals("1", text(a, R.id.tax));
    }

    @Test
    public void aSelectedDiscountIsReplacedByTheKeyTyped() {
        DiscountActivity a = open(R.id.discount_cv, DiscountActivity.class);
        enter(a, "1000", "100");
        EditText discount = a.findViewById(R.id.discount1);
        // With all of discount1 selected, the typed key replaces it: 1,000 less 5% = 950.
        discount.setSelection(0, discount.length());
        type(a, "5");
        assertEquals("5", text(a, R.id.discount1));
        assertEquals("950", text(a, R.id.final_price));
    }

    @Test
    public void typedPricesKeepTheirDigitsInEveryNumberFormat() {
        // Last inputs are not kept here, so each newly opened screen is entered from scratch.
        setting("button_keep_last_input", false);
        setting("number_format", "None");
        DiscountActivity a = open(R.id.discount_cv, DiscountActivity.class);
        enter(a, "10.05");
        assertEquals("10.05", text(a, R.id.original_price));
        setting("number_format", "1.234.567,8");
        a = open(R.id.discount_cv, DiscountActivity.class);
        enter(a, "10000000.5");
        // In this format the keypad's '.' enters the decimal comma, and grouping uses dots.
        assertEquals("10.000.000,5", text(a, R.id.original_price));
        a = open(R.id.discount_cv, DiscountActivity.class);
        // A typed fraction keeps its trailing zero: 1.050 shows as 1,050 and is not grouped as one
        // thousand fifty.
        enter(a, "1.050");
        assertEquals("1,050", text(a, R.id.original_price));
        setting("number_format", "1 234 567,8");
        a = open(R.id.discount_cv, DiscountActivity.class);
        enter(a, "12345", "10");
        // the French format groups with a narrow no-break space
        assertEquals("12\u202F345", text(a, R.id.original_price));
        // 12,345 less 10% = 11,110.5.
        assertEquals("11\u202F110,5", text(a, R.id.final_price));
    }
}
