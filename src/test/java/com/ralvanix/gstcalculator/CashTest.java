/*
 * Exercises the cash counter screen. Note counts typed per denomination update the row totals, the
 * note count, the grand total and the amount in words. An expected amount produces a tally
 * message, and saved counts go into a history that survives reopening until it is deleted. The
 * assertions follow each setText directly, so the results update as each field changes.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.confirm;
import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvanix.gstcalculator.activities.CashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashTest {
    /**
     * Sets the field's text directly rather than pressing keypad keys.
     */
    private void type(CashActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private ListView showHistory(CashActivity a) {
        // Opens history from the options menu and takes its list from the dialog that appears.
        shadowOf(a).clickMenuItem(R.id.mnuHistory);
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv);
    }

    @Test
    public void countsGiveTheTotalAndWords() {
        CashActivity a = open(R.id.cash_cv, CashActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.row_500).getVisibility()); // a default denomination
        assertEquals(View.GONE, a.findViewById(R.id.row_5000).getVisibility());
        // note4 is the 500 row: 3 × 500 = 1,500. The 2 counted in note9 add 20, giving 5 notes and
        // 1,520 in total.
        type(a, R.id.note4_count, "3");
        type(a, R.id.note9_count, "2");
        // Amounts are shown with a leading space before the grouped number.
        assertEquals(" 1,500", text(a, R.id.note4_total));
        assertEquals("5", text(a, R.id.total_notes));
        assertEquals(" 1,520", text(a, R.id.total_amnt));
        assertEquals("One thousand five hundred twenty", text(a, R.id.amnt_in_words));
        // Clear all empties every count and resets the total to 0.
        a.findViewById(R.id.key_clear_all).performClick();
        assertEquals("", text(a, R.id.note4_count));
        assertEquals(" 0", text(a, R.id.total_amnt));
    }

    @Test
    public void expectedAmountGivesTheTally() {
        CashActivity a = open(R.id.cash_cv, CashActivity.class);
        type(a, R.id.tally_amount, "2000");
        type(a, R.id.note4_count, "3");
        // 2,000 is expected and 3 × 500 = 1,500 is counted, so the tally reports 500 short. A
        // fourth note makes the count match.
        assertEquals("Less by 500", text(a, R.id.tally_result));
        type(a, R.id.note4_count, "4");
        assertEquals("Cash tallied successfully!", text(a, R.id.tally_result));
    }

    @Test
    public void savedCountIsInHistoryUntilClearAll() {
        CashActivity a = open(R.id.cash_cv, CashActivity.class);
        type(a, R.id.payee_name, "Shop");
        type(a, R.id.note4_count, "3");
        // Saving stores the payee and counts as one history entry.
        a.findViewById(R.id.key_save_result).performClick();
        assertEquals("Details saved. Please check history.", ShadowToast.getTextOfLatestToast());

        ListView list = showHistory(a);
        assertEquals(1, list.getAdapter().getCount());
        // Cancel only closes the dialog; the entry remains, as the reopened screen shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a = open(R.id.cash_cv, CashActivity.class);
        list = showHistory(a);
        assertEquals(1, list.getAdapter().getCount());
        // After confirm(), delete all empties the list already on show, and a newly opened screen
        // finds no entries either.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelHis).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getCount());

        assertEquals(0, showHistory(open(R.id.cash_cv, CashActivity.class)).getAdapter().getCount());
    }
}
