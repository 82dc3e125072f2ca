/*
 * Handles two unrelated buttons, chosen by kind: saving the five tax rates from GSTActivity's
 * settings dialog, and editing a history entry's note. The two constructors store their arguments
 * in the same loosely typed fields, and onClick casts them back according to kind, so each field's
 * real type depends on which constructor ran. Both paths write strings to the fc_user_saved_prefs
 * preferences file with commit.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.HistoryMenuListener;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

public final class SaveOrNoteClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * GSTActivity for kind 0, HistoryMenuListener for kind 1.
     */
    public final Object owner;
    /**
     * The first rate field for kind 0, the note editor for kind 1.
     */
    public final EditText input;
    public final TextView field;
    public final TextView label;
    /**
     * Holds the fourth rate EditText for kind 0 but the note text captured at construction, a
     * String, for kind 1; it is Object to fit both.
     */
    public final Object text;
    /**
     * Typed as KeyEvent.Callback because both the fifth rate EditText (kind 0) and the AlertDialog
     * (kind 1) implement it.
     */
    public final KeyEvent.Callback target;

    // Saves the five tax rates entered in the settings dialog
    public SaveOrNoteClickListener(GSTActivity activity, EditText gst1, EditText gst2, EditText gst3, EditText gst4, EditText gst5) {
        this.kind = 0;
        this.owner = activity;
        this.input = gst1;
        this.field = gst2;
        this.label = gst3;
        this.text = gst4;
        this.target = gst5;
    }

    // Toggles between editing and saving a history note
    public SaveOrNoteClickListener(HistoryMenuListener owner, Button editNoteAm, EditText shortDescriptionAm, TextView noteTextViewAm, String shortDescOldValue, AlertDialog dialog) {
        this.kind = 1;
        this.owner = owner;
        this.field = editNoteAm;
        this.input = shortDescriptionAm;
        this.label = noteTextViewAm;
        this.text = shortDescOldValue;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        KeyEvent.Callback target = this.target;
        Object owner = this.owner;
        Object text = this.text;
        View label = this.label;
        EditText input = this.input;
        TextView field = this.field;
        switch (kind) {
            case 0: {
                GSTActivity activity = (GSTActivity) owner;
                activity.prefs.playButtonFeedback();
                // Taken before reading the fields so that a blank field keeps its stored rate: if
                // the third field is empty and oldValues[2] is 12, then 12 is saved again. Five
                // entries are read by index, so the array must hold at least five.
                String[] oldValues = activity.loadRates();
                String newGst1 = input.getText().toString();
                String newGst2 = ((EditText) field).getText().toString();
                String newGst3 = ((EditText) label).getText().toString();
                String newGst4 = ((EditText) text).getText().toString();
                String newGst5 = ((EditText) target).getText().toString();
                if (newGst1.isEmpty()) {
                    newGst1 = oldValues[0];
                }
                if (newGst2.isEmpty()) {
                    newGst2 = oldValues[1];
                }
                if (newGst3.isEmpty()) {
                    newGst3 = oldValues[2];
                }
                if (newGst4.isEmpty()) {
                    newGst4 = oldValues[3];
                }
                if (newGst5.isEmpty()) {
                    newGst5 = oldValues[4];
                }
                // The tax type picks the key prefix: Sales Tax uses sales_tax_rate, VAT uses
                // vat_rate, and any other value falls through to gst_rate, so each type keeps its
                // own five rates.
                if (activity.taxType.equals("Sales Tax")) {
                    SharedPreferences.Editor editor = activity.prefs.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
                    editor.putString("sales_tax_rate1", newGst1);
                    editor.putString("sales_tax_rate2", newGst2);
                    editor.putString("sales_tax_rate3", newGst3);
                    editor.putString("sales_tax_rate4", newGst4);
                    editor.putString("sales_tax_rate5", newGst5);
                    editor.commit();
                } else if (activity.taxType.equals("VAT")) {
                    SharedPreferences.Editor editor = activity.prefs.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
                    editor.putString("vat_rate1", newGst1);
                    editor.putString("vat_rate2", newGst2);
                    editor.putString("vat_rate3", newGst3);
                    editor.putString("vat_rate4", newGst4);
                    editor.putString("vat_rate5", newGst5);
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = activity.prefs.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
                    editor.putString("gst_rate1", newGst1);
                    editor.putString("gst_rate2", newGst2);
                    editor.putString("gst_rate3", newGst3);
                    editor.putString("gst_rate4", newGst4);
                    editor.putString("gst_rate5", newGst5);
                    editor.commit();
                }
                // Switch states are saved under the same keys whatever the tax type, so all three
                // rate sets share them.
                AppSettingsHelper.saveBoolean(activity, "isRate1", activity.rateSwitch1.isChecked());
                AppSettingsHelper.saveBoolean(activity, "isRate2", activity.rateSwitch2.isChecked());
                AppSettingsHelper.saveBoolean(activity, "isRate3", activity.rateSwitch3.isChecked());
                AppSettingsHelper.saveBoolean(activity, "isRate4", activity.rateSwitch4.isChecked());
                AppSettingsHelper.saveBoolean(activity, "isRate5", activity.rateSwitch5.isChecked());
                activity.settingsDialog.cancel();
                // The rates are loaded again after saving and written to both the positive and the
                // negative rate buttons with their sign prefixes.
                String[] updatedValues = activity.loadRates();
                activity.setRateButtonLabels(activity.positiveRateIds, updatedValues, "+");
                activity.setRateButtonLabels(activity.negativeRateIds, updatedValues, "-");
                Toast.makeText(activity, activity.getString(R.string.tax_rates_updated_successfully), Toast.LENGTH_SHORT).show();
                activity.updateRateVisibility();
                break;
            }
            default: {
                TextView button = (Button) field;
                View view2 = label;
                Object oldNote = text;
                KeyEvent.Callback dialog = target;
                // The button's own text is the state: EDIT NOTE opens the editor, SAVE NOTE saves,
                // and any other text makes the click do nothing.
                if (button.getText().toString().equals("EDIT NOTE")) {
                    // The editor replaces the note view and is refilled from the note captured at
                    // construction, not from a later save.
                    input.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    input.setText((String) oldNote);
                    input.requestFocus();
                    button.setText("SAVE NOTE");
                } else if (button.getText().toString().equals("SAVE NOTE")) {
                    // An empty note is refused: focus returns to the editor, a toast asks for
                    // text, and the dialog stays open.
                    if (input.length() <= 0) {
                        input.requestFocus();
                        Toast.makeText(((HistoryMenuListener) owner).adapter.context, "Please enter a short description", Toast.LENGTH_SHORT).show();
                    } else {
                        HistoryMenuListener root = (HistoryMenuListener) owner;
                        SharedPreferences.Editor editor = root.adapter.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
                        // Stored under the entry's own key from HistoryMenuListener, then shown in
                        // its view before the dialog closes; commit writes synchronously before
                        // the dismiss.
                        editor.putString(root.key, input.getText().toString());
                        editor.commit();
                        root.view.setText(input.getText().toString());
                        root.view.setVisibility(View.VISIBLE);
                        ((AlertDialog) dialog).dismiss();
                    }
                }
                break;
            }
        }
    }
}
