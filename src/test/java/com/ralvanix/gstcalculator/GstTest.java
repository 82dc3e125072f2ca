/*
 * Drives the tax calculator screen through its keypad, rate buttons, cess dialog, rate settings
 * dialog, history list and result-in-words dialog. It checks the lines shown in GST, VAT and Sales
 * Tax modes. Results are read as view texts, and history is also read back from the GST_HISTORY
 * list kept by AppSettingsHelper. Popup menus are answered by calling their item listeners
 * directly. Later tests cover comma formats, selections made backwards, cess records, non-numeric
 * rates, reused row views and records that do not parse.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.clipboard;
import static com.ralvanix.gstcalculator.Screens.confirm;
import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.setting;
import static com.ralvanix.gstcalculator.Screens.text;
import static com.ralvanix.gstcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GstTest {
    /**
     * Opens the cess dialog from the cess_per view and fills in the percentage but presses neither
     * button, so the caller chooses add or subtract.
     */
    private static Dialog cess(GSTActivity a, String percent) {
        a.findViewById(R.id.cess_per).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_cess_per)).setText(percent);
        return d;
    }

    private static void menu(int item) {
        // Answers the most recent popup by calling its item listener directly for the given item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static ListView history(GSTActivity a) {
        // The history list is taken from the activity's historyListView field rather than looked
        // up in the dialog.
        shadowOf(a).clickMenuItem(R.id.mnu_gst_history);
        return a.historyListView;
    }

    @Test
    public void addGstShowsEachResultLine() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        // Before a rate is picked, 60+40 is evaluated and its result of 100 is previewed in the
        // cgst line.
        type(a, "60");
        a.findViewById(R.id.add).performClick();
        type(a, "40");
        assertEquals("100", text(a, R.id.cgst));
        // At 18% the tax line shows +18 on 100, split evenly into 9 CGST and 9 SGST, for a total
        // of 118.
        a.findViewById(R.id.per18).performClick();
        assertEquals("100", text(a, R.id.amnt_screen));
        assertEquals("GST(18%)", text(a, R.id.gst_txt));
        assertEquals("+18", text(a, R.id.gst));
        assertEquals("CGST(9%)", text(a, R.id.cgst_txt));
        assertEquals("9", text(a, R.id.cgst));
        assertEquals("SGST(9%)", text(a, R.id.sgst_txt));
        assertEquals("9", text(a, R.id.sgst));
        assertEquals(a.getString(R.string.total_incl_tax), text(a, R.id.total_txt));
        assertEquals("118", text(a, R.id.total));
    }

    @Test
    public void removeGstTakesTheIncludedTaxOut() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        // 118 includes 18% tax: 118 / 1.18 = 100, so the tax line shows −18.
        type(a, "118");
        a.findViewById(R.id.neg_per18).performClick();
        assertEquals("-18", text(a, R.id.gst));
        assertEquals(a.getString(R.string.total_exclu_tax), text(a, R.id.total_txt));
        assertEquals("100", text(a, R.id.total));
    }

    @Test
    public void cessIsAddedAndRemoved() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        a.findViewById(R.id.per18).performClick();
        // The cess takes the first tax line and GST moves down to the sgst line: 100 + 18 + 2 =
        // 120.
        cess(a, "2").findViewById(R.id.addCess).performClick();
        assertEquals("Cess(2%)", text(a, R.id.gst_txt));
        assertEquals("+2", text(a, R.id.gst));
        assertEquals("GST(18%)", text(a, R.id.sgst_txt));
        assertEquals("120", text(a, R.id.total));
        // Subtracting the same cess gives 100 + 18 − 2 = 116.
        cess(a, "2").findViewById(R.id.subCess).performClick();
        assertEquals("-2", text(a, R.id.gst));
        assertEquals("116", text(a, R.id.total));
    }

    @Test
    public void editedRateIsSavedAndUsed() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        shadowOf(a).clickMenuItem(R.id.mnu_gst_settings);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.gst_rate1)).setText("7");
        // gst_rate1 sets the rate on the per3 button: 100 + 7% = 107, and the button still shows
        // +7% after reopening.
        d.findViewById(R.id.save_gst_rates).performClick();
        assertEquals(a.getString(R.string.tax_rates_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("+7%", text(a, R.id.per3));
        type(a, "100");
        a.findViewById(R.id.per3).performClick();
        assertEquals("107", text(a, R.id.total));
        assertEquals("+7%", text(open(R.id.tax_cv, GSTActivity.class), R.id.per3));
    }

    @Test
    public void resultInWordsIsCopiedSharedAndSpoken() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "1000");
        a.findViewById(R.id.per18).performClick();
        a.findViewById(R.id.number_to_word).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // 1,000 + 18% = 1,180, written out in words.
        assertEquals("One thousand one hundred eighty", text(d, R.id.amnt_in_words));
        d.findViewById(R.id.copy_in_words).performClick();
        assertTrue(clipboard().endsWith("One thousand one hundred eighty"));
        d.findViewById(R.id.share_in_words).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // US English is made available, and the spoken text is checked only after init reports
        // success.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        d.findViewById(R.id.listen_in_words).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        assertEquals("One thousand one hundred eighty", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void historyIsSavedReloadedAndDeleted() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        a.findViewById(R.id.per18).performClick();
        // Equals stores a history record and puts the total of 118 into the amount field.
        a.findViewById(R.id.equals).performClick();
        assertEquals("118", text(a, R.id.amnt_screen));
        ListView list = history(a);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("GST(18%)", text(row, R.id.tax_rate));
        // Clicking a record restores its amount and recomputes the total of 118.
        list.performItemClick(row, 0, 0);
        assertEquals("100", text(a, R.id.amnt_screen));
        assertEquals("118", text(a, R.id.total));

        list = history(a);
        row = list.getAdapter().getView(0, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mnuCopyHisRecord));
        // Copy writes the amount, the tax line and the total, each on its own line.
        assertEquals("Initial amount: 100\nGST(18%):  +18\nTotal: 118\n", clipboard());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mnuDeleteHisRecord));
        // Deleting the only record leaves an empty stored list.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, AppSettingsHelper.loadList(a, "GST_HISTORY").size());
    }

    @Test
    public void deleteAllEmptiesTheStoredHistory() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        a.findViewById(R.id.per18).performClick();
        a.findViewById(R.id.equals).performClick();
        history(a);
        a.dialogTitleView.findViewById(R.id.btnDelHis).performClick();
        confirm();
        assertEquals(0, a.historyListView.getAdapter().getCount());
        // Delete all, once confirmed, removes the stored list itself, so loadList gives null
        // rather than an empty list.
        assertEquals(null, AppSettingsHelper.loadList(a, "GST_HISTORY"));
    }

    @Test
    public void vatModeUsesItsOwnLabelsAndRates() {
        setting("tax_calculator", "VAT");
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        // VAT mode uses its own rate set, with 5% on per3, and leaves the CGST label blank.
        assertEquals("+5%", text(a, R.id.per3));
        type(a, "100");
        a.findViewById(R.id.per3).performClick();
        assertEquals("VAT(5%)", text(a, R.id.gst_txt));
        assertEquals("", text(a, R.id.cgst_txt));
        assertEquals("105", text(a, R.id.total));
    }

    @Test
    public void salesTaxModeUsesItsOwnLabels() {
        setting("tax_calculator", "Sales Tax");
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        // Sales Tax labels the tax line Tax(…): 100 + 5% = 105.
        a.findViewById(R.id.per5).performClick();
        assertEquals("Tax(5%)", text(a, R.id.gst_txt));
        assertEquals("105", text(a, R.id.total));
    }

    @Test
    public void rateSwitchedOffIsHidden() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        shadowOf(a).clickMenuItem(R.id.mnu_gst_settings);
        Dialog d = ShadowDialog.getLatestDialog();
        ((CompoundButton) d.findViewById(R.id.switch_rate2)).setChecked(false);
        // switch_rate2 controls the per5 button, which is hidden once the settings are saved.
        d.findViewById(R.id.save_gst_rates).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.per5).getVisibility());
    }

    // Faults mended

    @Test
    public void vatKeypadStillReadsTheVibrationSetting() {
        // Key presses in VAT mode also read the vibration setting: one key gives a 50 ms pulse.
        setting("tax_calculator", "VAT");
        setting("button_vibrate", true);
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "1");
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void removeCessWorksInCommaFormats() {
        // '2,5' is read as 2.5 in the comma format: 100 + 18 − 2.5 = 115.5, shown as 115,5.
        setting("number_format", "1.234.567,8");
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        a.findViewById(R.id.per18).performClick();
        cess(a, "2,5").findViewById(R.id.subCess).performClick();
        assertEquals("Cess(2,5%)", text(a, R.id.gst_txt));
        assertEquals("115,5", text(a, R.id.total));
    }

    @Test
    public void historyReloadsGroupedAmounts() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        // A record with grouped amounts (10,000 giving 11,800) reloads with its tax of 1,800
        // intact.
        type(a, "10000");
        a.findViewById(R.id.per18).performClick();
        a.findViewById(R.id.equals).performClick();
        ListView list = history(a);
        list.performItemClick(null, 0, 0);
        assertEquals("+1,800", text(a, R.id.gst));
        assertEquals("11,800", text(a, R.id.total));
    }

    @Test
    public void aKeyReplacesASelectionDraggedBackwards() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "12");
        EditText amount = a.findViewById(R.id.amnt_screen);
        amount.requestFocus();
        // The selection runs from the end back to the start. Typing still replaces both digits.
        amount.setSelection(amount.length(), 0);
        type(a, "5");
        assertEquals("5", text(a, R.id.amnt_screen));
    }

    @Test
    public void cessEntryReloadsWithItsTaxRate() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        a.findViewById(R.id.per18).performClick();
        cess(a, "2").findViewById(R.id.addCess).performClick();
        // A record saved after adding cess reloads as its GST result, 100 + 18 = 118, without the
        // cess.
        a.findViewById(R.id.equals).performClick();
        history(a).performItemClick(null, 0, 0);
        assertEquals("GST(18%)", text(a, R.id.gst_txt));
        assertEquals("118", text(a, R.id.total));
    }

    @Test
    public void formulaGroupsEachNumberInItsPlace() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "1234");
        a.findViewById(R.id.add).performClick();
        type(a, "12345");
        // Each operand is grouped on its own, and the sum 1,234 + 12,345 = 13,579 is previewed.
        assertEquals("1,234+12,345", text(a, R.id.amnt_screen));
        assertEquals("13,579", text(a, R.id.cgst));
    }

    @Test
    public void taxRateThatIsNoNumberAsksForTheRate() {
        setting("tax_calculator", "VAT");
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        // With a lone '.' as the rate, add toasts for a rate, subtract leaves the dialog open, and
        // no total appears.
        Dialog d = cess(a, ".");
        d.findViewById(R.id.addCess).performClick();
        assertEquals(a.getString(R.string.enter_tax_rate), ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.subCess).performClick();
        assertTrue(d.isShowing());
        assertEquals("", text(a, R.id.total));
    }

    @Test
    public void noteShowsAfterADeleteMovesItsRecordUp() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        type(a, "100");
        a.findViewById(R.id.per18).performClick();
        a.findViewById(R.id.equals).performClick();
        // The second record is taken on the 118 that the first equals left in the amount field, so
        // the newer record is at 0 and the older at 1.
        a.findViewById(R.id.per5).performClick();
        a.findViewById(R.id.equals).performClick();
        ListView list = history(a);
        View older = list.getAdapter().getView(1, null, list);
        // The note is put on the older record, at position 1.
        list.getOnItemLongClickListener().onItemLongClick(list, older, 1, 1);
        menu(R.id.mnuHisNote);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.editNote)).setText("Shop");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        list = history(a);
        View row = list.getAdapter().getView(0, null, list);
        // The newer record has no note, so its row hides shortNote.
        assertEquals(View.GONE, row.findViewById(R.id.shortNote).getVisibility());
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        menu(R.id.mnuDeleteHisRecord);
        // The row view whose shortNote is hidden is passed back in after the delete. The older
        // record, now at 0, must show its amount of 100 and make the note visible again.
        row = list.getAdapter().getView(0, row, list);
        assertEquals("100", text(row, R.id.amount));
        assertEquals(View.VISIBLE, row.findViewById(R.id.shortNote).getVisibility());
        assertEquals("Shop", text(row, R.id.shortNote));
    }

    @Test
    public void recordThatDoesNotParseStillGetsARow() {
        GSTActivity a = open(R.id.tax_cv, GSTActivity.class);
        // A record string written straight into GST_HISTORY still yields one row and a view for
        // it.
        AppSettingsHelper.saveList(a, new ArrayList<>(Arrays.asList("100#GST(18%)#118")), "GST_HISTORY");
        ListView list = history(a);
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(list.getAdapter().getView(0, null, list));
    }
}
