/*
 * Drives the SWP screen by its keypad. The test focuses the investment field, then presses the
 * arrow key before each next value, checks both totals, and checks that clear empties them.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;

import com.ralvanix.gstcalculator.activities.SWPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwpTest {
    /** Moves down to the next field with the arrow key, then types a number on the keypad. */
    private static void next(SWPActivity a, String number) {
        // The arrow moves to the next field, so the values fill the investment, the withdrawal,
        // the months and the monthly rate in turn.
        a.findViewById(R.id.btnDown).performClick();
        type(a, number);
    }

    @Test
    public void typedValuesGiveTotalWithdrawnAndFinalValueAndClearEmptiesThem() {
        SWPActivity a = open(R.id.swp_cv, SWPActivity.class);
        a.findViewById(R.id.total_investment).requestFocus();
        type(a, "100000");
        next(a, "2000");
        next(a, "12");
        next(a, "1");
        // 12 months at 1 % a month: 100000 x 1.01^12 - 2000 x (1.01^12 - 1) / 0.01 = 87317.497
        assertEquals("24,000", text(a, R.id.total_withdrawn));
        assertEquals("87,317.5", text(a, R.id.final_value));
        a.findViewById(R.id.clearAll).performClick();
        // Clear leaves both results empty rather than zero.
        assertEquals("", text(a, R.id.total_withdrawn));
        assertEquals("", text(a, R.id.final_value));
    }
}
