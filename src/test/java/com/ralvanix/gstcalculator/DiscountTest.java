package com.ralvanix.gstcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.DiscountActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    private DiscountActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.discount_cv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscountActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DiscountActivity.class, next).setup().get();
    }

    /** Types each entry on the keypad into one field, pressing "down" between fields. */
    private void enter(DiscountActivity a, String... fields) {
        a.findViewById(R.id.original_price).requestFocus();
        for (int f = 0; f < fields.length; f++) {
            if (f > 0) a.findViewById(R.id.btnDown).performClick();
            for (char c : fields[f].toCharArray())
                a.findViewById(c == '.' ? R.id.dot : KEYS[c - '0']).performClick();
        }
    }

    private String text(DiscountActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void priceWithTwoDiscountsAndTax() {
        DiscountActivity a = open();
        enter(a, "1000", "10", "5", "18");
        assertEquals("1,003", text(a, R.id.final_price));
        assertEquals("177", text(a, R.id.amount_saved));
    }

    @Test
    public void secondDiscountAloneWithTaxIsNotCompounded() {
        DiscountActivity a = open();
        enter(a, "1000", "", "10", "18");
        assertEquals("1,062", text(a, R.id.final_price));
        assertEquals("118", text(a, R.id.amount_saved));
    }

    @Test
    public void overHundredDiscountShowsItsError() {
        DiscountActivity a = open();
        enter(a, "1000", "150");
        assertEquals(a.getString(R.string.err_discount1_less_100), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.final_price));
    }

    @Test
    public void keptValuesComeBackOnReopening() {
        enter(open(), "1000", "10", "5", "18");
        DiscountActivity a = open();
        assertEquals("10", text(a, R.id.discount1));
        assertEquals("5", text(a, R.id.discount2));
        assertEquals("1,003", text(a, R.id.final_price));
        // the next calculation keeps the restored discounts
        EditText tax = a.findViewById(R.id.tax);
        tax.requestFocus();
        tax.setSelection(tax.length());
        a.findViewById(R.id.back).performClick();
        assertEquals("858.5", text(a, R.id.final_price));
        a = open();
        assertEquals("10", text(a, R.id.discount1));
        assertEquals("1", text(a, R.id.tax));
    }
}
