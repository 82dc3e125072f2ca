/*
 * Handles the clicks of the GST screen, one instance per control, with the action id choosing the
 * branch. The branches close dialogs, clear history, take keypad input, open the tax or cess
 * dialog, save a result to history, apply a rate slab, spell values in words, reset, and
 * backspace. Each branch works on fields of the GSTActivity given at construction, and history
 * goes through AppSettingsHelper under "GST_HISTORY". When amountInput holds an operator
 * expression, the number shown in cgstValue is taken in its place.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import app.util.MiscHelpers;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GstClickListener implements View.OnClickListener {

    public final int actionId;
    public final GSTActivity activity;

    public GstClickListener(GSTActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                activity.prefs.playButtonFeedback();
                activity.historyDialog.dismiss();
                break;

            case 1:
                activity.prefs.playButtonFeedback();
                if (activity.historyList != null && !activity.historyList.isEmpty()) {
                    AlertDialog.Builder deleteBuilder;
                    // A theme named "Dark" gives the builder the platform's Material alert dialog
                    // style; any other theme uses the default.
                    deleteBuilder = activity.themeName.equals("Dark") ?
                            new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert) :
                            new AlertDialog.Builder(activity);

                    // Yes hands this listener to a DialogClickListener with action 1. No has no
                    // listener, so it only closes the dialog.
                    AlertDialog dialog = deleteBuilder.setMessage(activity.getString(R.string.delete_all_history))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(activity.getString(R.string.yes),
                                    new DialogClickListener(1, this)
                            )
                            .setNegativeButton(activity.getString(R.string.no), null)
                            .show();
                    // The dialog that show() returned gets UiHelper's dialog width and a height
                    // that wraps its content.
                    Window window = dialog.getWindow();
                    window.setLayout(UiHelper.getDialogWidth(activity), WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_items_to_delete), Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                activity.prefs.playButtonFeedback();
                Button button = (Button) view;
                // Cases 2 and 3 do the same thing: viewHelper inserts the pressed button's label
                // into the amount input.
                activity.viewHelper.insertButtonText(activity.amountInput, button.getText().toString());
                break;

            case 3:
                activity.prefs.playButtonFeedback();
                Button button1 = (Button) view;
                activity.viewHelper.insertButtonText(activity.amountInput, button1.getText().toString());
                break;

            case 4:
                // Any exception in this branch, such as an amount that does not parse, ends it
                // without a message.
                try {
                    activity.prefs.playButtonFeedback();
                    String msg = "";
                    if (activity.amountInput.getText().toString().length() > 0) {
                        // An amount that still holds an operator is replaced by the normalized
                        // number from cgstValue, and that preview is cleared before parsing.
                        if (NumberHelper.hasOperator(activity.amountInput.getText().toString())) {
                            activity.amountInput.setText(activity.calculatorHelper.normalizeInput(activity.cgstValue.getText().toString()));
                            activity.cgstLabel.setText("");
                            activity.cgstValue.setText("");
                        }
                        // The checks run in order. A negative amount gets a prompt, and the tax
                        // types "Sales Tax" or "VAT" open the add/remove tax dialog. Otherwise a
                        // chosen rate (non-empty gstValue) opens the cess dialog; failing all of
                        // these, the user is asked to pick a rate.
                        double num1 = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.amountInput.getText().toString()));
                        if (num1 < 0) {
                            msg = activity.getString(R.string.enter_positive_amount);
                        } else if (activity.taxType.equals("Sales Tax") || activity.taxType.equals("VAT")) {
                            // This break leaves the switch, so the toast below shows only for the
                            // prompt branches.
                            GSTActivity.showAddRemoveTaxDialog(activity);
                            break;
                        } else if (activity.gstValue.getText().toString().length() > 0) {
                            GSTActivity.showCessDialog(activity);
                            break;
                        } else {
                            msg = activity.getString(R.string.select_gst_rate);
                        }
                    } else {
                        msg = activity.getString(R.string.enter_amount);
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
                break;

            case 5:
                activity.prefs.playButtonFeedback();
                // The local names cgstLabelTxt and cgstValue hold the sgstLabel and sgstValue
                // pair, not the cgst views.
                String gstLabelTxt = activity.gstLabel.getText().toString();
                String gstValue = activity.gstValue.getText().toString();
                gstValue = activity.calculatorHelper.normalizeInput(gstValue);
                String cgstLabelTxt = activity.sgstLabel.getText().toString();
                String cgstValue = activity.sgstValue.getText().toString();
                cgstValue = activity.calculatorHelper.normalizeInput(cgstValue);
                String resultTxt;
                Date date = new Date();
                SimpleDateFormat simpledateformat;
                // Locale.US keeps the month names in the timestamp the same whatever the device
                // language.
                simpledateformat = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss", Locale.US);
                String dt;
                dt = simpledateformat.format(date);
                if (!activity.totalValue.getText().toString().equals("")) {
                    // When a stored list exists, it replaces activity.entries. When none exists,
                    // the in-memory entries are cleared, so only this result is saved.
                    if (AppSettingsHelper.loadList(activity, "GST_HISTORY") != null) {
                        activity.entries = AppSettingsHelper.loadList(activity, "GST_HISTORY");
                    } else activity.entries.clear();
                    // A "Cess" label joins both labels, and the tax value is the sum of both
                    // values: 18 and 1 give 19, formatted by formatDouble to 2 places. The sign is
                    // "-" only when the gstValue part is negative.
                    if (activity.gstLabel.getText().toString().indexOf("Cess") > -1) {
                        String cess = activity.calculatorHelper.formatDouble(Double.valueOf(gstValue) + Double.valueOf(cgstValue), 2);
                        String sign = Double.valueOf(gstValue) < 0 ? "-" : "+";
                        // The entry fields are joined by "#" in this order: amount, rate text with
                        // tax value, total, timestamp.
                        resultTxt = activity.amountInput.getText().toString() + "#" + cgstLabelTxt + sign + gstLabelTxt + " :" + cess + "#" + activity.totalValue.getText().toString() + "#" + dt;
                    } else {
                        resultTxt = activity.amountInput.getText().toString() + "#" + gstLabelTxt + ": " + activity.gstValue.getText().toString() + "#" + activity.totalValue.getText().toString() + "#" + dt;
                    }
                    activity.entries.add(resultTxt);
                    AppSettingsHelper.saveList(activity, activity.entries, "GST_HISTORY");
                    // After saving, the results are cleared and the total becomes the new amount,
                    // so the next calculation starts from it.
                    String num = activity.totalValue.getText().toString();
                    activity.clearResults();
                    activity.amountInput.setText("");
                    activity.amountInput.append(num);
                }
                break;

            case 6:
                activity.prefs.playButtonFeedback();
                Button button2 = (Button) view;
                String slab = button2.getText().toString();
                // Choosing a slab returns the cgst preview to the normal typeface and highlights
                // the pressed button.
                activity.cgstLabel.setTypeface(null, Typeface.NORMAL);
                activity.cgstValue.setTypeface(null, Typeface.NORMAL);
                activity.highLightButton(button2);
                try {
                    String amountText = activity.amountInput.getText().toString();
                    // Operators are normalized first. If an operator remains after normalizeInput,
                    // the cgstValue number replaces the expression, both as the amount and in the
                    // input.
                    String sanitized = NumberHelper.normalizeOperators(amountText);
                    String amount = activity.calculatorHelper.normalizeInput(sanitized);
                    if (NumberHelper.hasOperator(amount)) {
                        amount = activity.calculatorHelper.normalizeInput(activity.cgstValue.getText().toString());
                        activity.amountInput.setText(amount);
                    }
                    activity.cgstValue.setText("");

                    UiHelper.moveCursorToEnd(activity.amountInput);
                    if (amount == null || amount.isEmpty()) {
                        String msg = activity.getString(R.string.enter_initial_amount);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else if (Double.valueOf(amount) >= 0) {
                        // The rate is the label text before "%" with "+" removed, so "+3%" yields
                        // 3 and "18%" yields 18. A label without "%" makes substring throw, and
                        // the catch below drops that exception.
                        slab = slab.substring(0, slab.indexOf("%"));
                        double rate = Double.valueOf(activity.calculatorHelper.normalizeInput(
                                slab.replace("+", "")
                        ));
                        activity.calculate(amount, rate);
                    } else {
                        String msg = activity.getString(R.string.enter_positive_amount);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ignored) {
                }
                break;

            case 7:
                // Cases 7 through 11 spell a value in words through NumberToWords, and only when
                // the view has text. Cases 7 and 11 both act on totalValue, and none of them plays
                // button feedback.
                if (!MiscHelpers.isTextViewEmpty(activity.totalValue)) {
                    NumberToWords wordsConverter = new NumberToWords(activity);
                    MiscHelpers.submitTextViewText(activity.totalValue, wordsConverter);
                }
                break;

            case 8:
                if (!MiscHelpers.isTextViewEmpty(activity.gstValue)) {
                    NumberToWords wordsConverter = new NumberToWords(activity);
                    MiscHelpers.submitTextViewText(activity.gstValue, wordsConverter);
                }
                break;

            case 9:
                if (!MiscHelpers.isTextViewEmpty(activity.sgstValue)) {
                    NumberToWords wordsConverter = new NumberToWords(activity);
                    MiscHelpers.submitTextViewText(activity.sgstValue, wordsConverter);
                }
                break;

            case 10:
                if (!MiscHelpers.isTextViewEmpty(activity.cgstValue)) {
                    NumberToWords wordsConverter = new NumberToWords(activity);
                    MiscHelpers.submitTextViewText(activity.cgstValue, wordsConverter);
                }
                break;

            case 11:
                if (!MiscHelpers.isTextViewEmpty(activity.totalValue)) {
                    NumberToWords wordsConverter = new NumberToWords(activity);
                    MiscHelpers.submitTextViewText(activity.totalValue, wordsConverter);
                }
                break;

            case 12:
                activity.prefs.playButtonFeedback();
                GSTActivity.resetCalculator(activity);
                break;

            case 13:

                activity.prefs.playButtonFeedback();

                // When the amount input is not focused, backspace drops its last character, and an
                // empty amount stays empty. If that leaves the amount empty, the cgst preview is
                // cleared too.
                if (!activity.amountInput.hasFocus()) {

                    String text = activity.amountInput.getText().toString();
                    if (text != null && text.length() != 0) {
                        text = text.substring(0, text.length() - 1);
                    } else {
                        text = null;
                    }
                    activity.amountInput.setText(text);
                    if (activity.amountInput.getText().length() == 0) {
                        activity.cgstLabel.setText("");
                        activity.cgstValue.setText("");
                    }
                } else if (activity.amountInput.hasFocus()) {
                    String txt;
                    try {
                        int removalIndex;
                        // When the input is focused, the character left of the cursor is removed
                        // and the cursor is set to that index. At the start of the text the index
                        // is -1; any exception is logged under logTag and not thrown.
                        if (activity.amountInput.getText().toString().length() > 0) {
                            removalIndex = activity.amountInput.getSelectionStart() - 1;
                            txt = activity.amountInput.getText().toString();
                            txt = NumberHelper.removeCharAt(txt, removalIndex);
                            activity.amountInput.setText(txt);
                            activity.amountInput.setSelection(removalIndex);
                        }

                    } catch (Exception e) {
                        Log.d(activity.logTag, e.getMessage());
                    }
                }
                // An amount emptied by either path resets the whole calculator.
                if (MiscHelpers.isEditTextEmpty(activity.amountInput)) {
                    GSTActivity.resetCalculator(activity);
                }
                break;

            default:
                // Any other id closes the settings dialog.
                activity.prefs.playButtonFeedback();
                activity.settingsDialog.cancel();
                break;
        }
    }
}
