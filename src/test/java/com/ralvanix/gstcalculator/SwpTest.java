package com.ralvanix.gstcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.SWPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwpTest {
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /** Main menu, SWP card (card 4), then the screen it starts. */
    private static SWPActivity openSwp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.swp_cv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SWPActivity.class, intent).setup().get();
    }

    /** Moves down to the next field with the arrow key, then types a number on the keypad. */
    private static void next(SWPActivity a, String number) {
        a.findViewById(R.id.btnDown).performClick();
        type(a, number);
    }

    private static void type(SWPActivity a, String number) {
        for (char c : number.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
    }

    private static String text(SWPActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void typedValuesGiveTotalWithdrawnAndFinalValueAndClearEmptiesThem() {
        SWPActivity a = openSwp();
        a.findViewById(R.id.total_investment).requestFocus();
        type(a, "100000");
        next(a, "2000");
        next(a, "12");
        next(a, "1");
        // 12 months at 1 % a month: 100000 x 1.01^12 - 2000 x (1.01^12 - 1) / 0.01 = 87317.497
        assertEquals("24,000", text(a, R.id.total_withdrawn));
        assertEquals("87,317.5", text(a, R.id.final_value));
        a.findViewById(R.id.clearAll).performClick();
        assertEquals("", text(a, R.id.total_withdrawn));
        assertEquals("", text(a, R.id.final_value));
    }
}
