/*
 * Applies a cess percentage entered in a dialog to the GST result already shown in GSTActivity,
 * either adding it to the total or deducting it. onClick reads the entered amount and the current
 * tax line back from the activity's views and computes the cess on the entered amount. It then
 * rewrites the rows: the CGST label gains an SGST/ prefix if it lacks one, the GST row moves to
 * the SGST row, and the GST row becomes the cess row. The GST row is only moved while it does not
 * yet mention Cess, so a second cess reads the tax from the SGST row and is not stacked on the
 * first.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.GSTActivity;

/**
 * The activity's views are both input and output; the listener keeps no result of its own and
 * serves one dialog.
 */
public final class CessDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final GSTActivity activity;
    public final EditText input;
    public final AlertDialog dialog;

    public CessDialogClickListener(GSTActivity activity, EditText input, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        EditText input = this.input;
        GSTActivity activity = this.activity;
        // Mode 0 adds the cess to the total, any other mode deducts it
        switch (mode) {
            case 0: {
                activity.prefs.playButtonFeedback();
                // A blank entry shows a toast and returns before the dialog is cancelled, so the
                // user can type again.
                if (input.getText().toString().isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.enter_per_value), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any parse failure, or a GST label shorter than three characters, ends in the
                // catch, which returns with no message and leaves the dialog open.
                try {
                    Double cessPercent = Double.valueOf(activity.calculatorHelper.normalizeInput(input.getText().toString()));
                    // Read before the labels change below, so the SGST check sees the label as it
                    // was.
                    String cgstLabelText = activity.cgstLabel.getText().toString();
                    activity.lastAmount = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.amountInput.getText().toString()));
                    Double taxAmount;
                    String taxText;
                    // Once a cess has been applied, the GST row holds the cess and the GST sits in
                    // the SGST row, so the tax is read from there.
                    if (activity.gstLabel.getText().toString().substring(0, 3).equals("GST")) {
                        taxAmount = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.gstValue.getText().toString()));
                        taxText = activity.gstValue.getText().toString();
                    } else {
                        taxAmount = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.sgstValue.getText().toString()));
                        taxText = activity.sgstValue.getText().toString();
                    }
                    // A leading '+' means the tax was added on top of the amount; any other sign
                    // means it was taken out of an inclusive amount.
                    Character sign = taxText.charAt(0);
                    // Cess is a percentage of the entered amount in both branches, e.g. 100 at 12%
                    // gives 12.
                    Double cessAmount = (activity.lastAmount * cessPercent / 100.0);
                    double withCess;
                    if (sign.charValue() == '+') {
                        withCess = activity.lastAmount + taxAmount;
                    } else {
                        // withoutTax holds the tax portion, so withCess is the net price: amount
                        // 118 at percentRate 18 gives 118 - 100/118*118 = 118 - 100 = 18, and 118
                        // - 18 = 100.
                        double withoutTax = activity.lastAmount - 100.0 / (100.0 + activity.percentRate) * activity.lastAmount;
                        withCess = activity.lastAmount - withoutTax;
                    }
                    // E.g. amount 100, tax +18, cess 12% gives 118 + 12 = 130; the inclusive case
                    // above with 12% cess gives 100 + 14.16 = 114.16.
                    Double total = withCess + cessAmount;
                    if (cgstLabelText.indexOf("SGST") < 0) {
                        activity.cgstLabel.setText(activity.getString(R.string.sgst) + "/" + cgstLabelText);
                    }
                    // GST moves to the SGST row only on the first cess; later the GST row already
                    // shows cess, and copying it would overwrite the GST.
                    if (activity.gstLabel.getText().toString().indexOf("Cess") < 0) {
                        activity.sgstLabel.setText(activity.gstLabel.getText().toString());
                        activity.sgstValue.setText(activity.gstValue.getText().toString());
                    }
                    activity.gstLabel.setText(activity.getString(R.string.cess) + "(" + activity.percentFormat.format(cessPercent) + "%)");
                    activity.gstValue.setText("+" + activity.calculatorHelper.formatDouble(cessAmount, 2));
                    activity.totalValue.setText(activity.calculatorHelper.formatDouble(total, 2));
                    activity.applySmallFont(activity.cgstLabel);
                    activity.applySmallFont(activity.cgstValue);
                    activity.applyRateFont(activity.sgstLabel);
                    activity.applyBigFont(activity.sgstValue);
                    activity.applyRateFont(activity.gstLabel);
                    activity.applyBigFont(activity.gstValue);
                    dialog.cancel();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            default: {
                activity.prefs.playButtonFeedback();
                if (input.getText().toString().isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.enter_cess_per), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Text that does not parse throws and ends in the catch below.
                    Double cessPercent2 = Double.valueOf(activity.calculatorHelper.normalizeInput(input.getText().toString()));
                    String cgstLabelText2 = activity.cgstLabel.getText().toString();
                    activity.lastAmount = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.amountInput.getText().toString()));
                    Double taxAmount2;
                    String taxText2;
                    if (activity.gstLabel.getText().toString().substring(0, 3).equals("GST")) {
                        taxAmount2 = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.gstValue.getText().toString()));
                        taxText2 = activity.gstValue.getText().toString();
                    } else {
                        taxAmount2 = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.sgstValue.getText().toString()));
                        taxText2 = activity.sgstValue.getText().toString();
                    }
                    Character sign2 = taxText2.charAt(0);
                    Double cessAmount2 = (activity.lastAmount * cessPercent2 / 100.0);
                    Double total2;
                    double base;
                    // Same base as mode 0 with the cess subtracted: amount 100, tax +18, cess 5%
                    // gives 118 - 5 = 113.
                    if (sign2.charValue() == '+') {
                        base = activity.lastAmount + taxAmount2;
                        total2 = base - cessAmount2;
                    } else {
                        // calculatedBase equals lastAmount, so base is again the net price, e.g.
                        // 118 at 18% leaves 100 before the cess is taken off.
                        double calculatedBase = activity.lastAmount;
                        double withoutTax2 = calculatedBase - 100.0 / (100.0 + activity.percentRate) * activity.lastAmount;
                        base = activity.lastAmount - withoutTax2;
                        total2 = base - cessAmount2;
                    }
                    if (cgstLabelText2.indexOf("SGST") < 0) {
                        activity.cgstLabel.setText("SGST/" + cgstLabelText2);
                    }
                    if (activity.gstLabel.getText().toString().indexOf("Cess") < 0) {
                        activity.sgstLabel.setText(activity.gstLabel.getText().toString());
                        activity.sgstValue.setText(activity.gstValue.getText().toString());
                    }
                    activity.gstLabel.setText(activity.getString(R.string.cess) + "(" + activity.percentFormat.format(cessPercent2) + "%)");
                    // The '-' sign marks the cess as deducted.
                    activity.gstValue.setText("-" + activity.calculatorHelper.formatDouble(cessAmount2, 2));
                    activity.totalValue.setText(activity.calculatorHelper.formatDouble(total2, 2));
                    activity.applySmallFont(activity.cgstLabel);
                    activity.applySmallFont(activity.cgstValue);
                    activity.applyBigFont(activity.sgstLabel);
                    activity.applyBigFont(activity.sgstValue);
                    activity.applyRateFont(activity.gstLabel);
                    activity.applyBigFont(activity.gstValue);
                    dialog.cancel();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
