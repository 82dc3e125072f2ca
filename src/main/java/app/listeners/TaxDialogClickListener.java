/*
 * Serves two kinds of click. Ids 0 and 1 confirm GSTActivity's rate dialog, adding tax or taking
 * it out. Any other id finds a named handler method on the view's Context by reflection and calls
 * it. The five-argument constructor stores the rate input in view, the tax name in methodName and
 * the dialog in target. The two-argument constructor sets id 2 and leaves target and context null
 * until the first click fills them.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.MiscHelpers;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.GSTActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TaxDialogClickListener implements View.OnClickListener {

    public final int actionId;

    public final View view;
    /**
     * Holds the AlertDialog for ids 0 and 1, and the resolved Method on the reflective path once
     * it is found.
     */
    public Object target;
    public Context context;

    public final String methodName;

    public TaxDialogClickListener(View view, String methodName) {
        actionId = 2;
        this.view = view;
        this.methodName = methodName;
    }

    public TaxDialogClickListener(GSTActivity context, EditText textInput,
                                  String txt, AlertDialog dialog, int actionId) {
        this.actionId = actionId;
        this.context = context;
        view = textInput;
        methodName = txt;
        target = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                GSTActivity activity = (GSTActivity) context;
                activity.prefs.playButtonFeedback();
                if (!MiscHelpers.isEditTextEmpty((EditText) this.view)) {

                    Double taxamount;
                    Double total;
                    Double taxRate;
                    // A rate that is not a number, such as a lone ".", gets the same prompt as an
                    // empty one.
                    try {
                        taxRate = Double.valueOf(((EditText) this.view).getText()

                                .toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, activity.getString(R.string.enter_tax_rate), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    activity.cgstLabel.getText().toString();
                    // The amount is read again from amountInput when the rate is confirmed, and is
                    // kept in lastAmount.
                    activity.lastAmount = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.amountInput.getText().toString()));
                    // Tax is added on top: an amount of 200 at 10% gives a tax of 20 and a total
                    // of 220.
                    taxamount = activity.lastAmount * taxRate / 100;
                    total = activity.lastAmount + taxamount;

                    // The label is the tax name followed by the rate formatted by percentFormat,
                    // and the value gets a "+" sign. The dialog closes only after the results are
                    // shown.
                    activity.gstLabel.setText(methodName + "(" + activity.percentFormat.format(taxRate) + "%)");
                    activity.gstValue.setText("+" + activity.calculatorHelper.formatDouble(taxamount, 2));
                    activity.totalLabel.setText(activity.getString(R.string.total_incl_tax));
                    activity.totalValue.setText(activity.calculatorHelper.formatDouble(total, 2));
                    activity.applyRateFont(activity.gstLabel);
                    activity.applyBigFont(activity.gstValue);
                    ((AlertDialog) this.target).cancel();
                } else {
                    String msg = activity.getString(R.string.enter_tax_rate);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }


            case 1: {
                GSTActivity activity = (GSTActivity) context;
                activity.prefs.playButtonFeedback();
                if (!MiscHelpers.isEditTextEmpty((EditText) this.view)) {

                    Double taxRate;
                    // A rate that is not a number, such as a lone ".", gets the same prompt as an
                    // empty one.
                    try {
                        taxRate = Double.valueOf(((EditText) this.view).getText()

                                .toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, activity.getString(R.string.enter_tax_rate), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    activity.cgstLabel.getText().toString();

                    activity.lastAmount = Double.valueOf(activity.calculatorHelper.normalizeInput(activity.amountInput.getText().toString()));
                    // Tax is taken out of a gross amount, with amount × 100 / (100 + rate) as the
                    // net. So 220 at 10% gives a net of 200, a tax of 20 shown with "-", and a
                    // total of 200.
                    Double taxamount = activity.lastAmount - activity.lastAmount * (100 / (100 + taxRate));
                    Double total = activity.lastAmount - taxamount;
                    activity.gstLabel.setText(methodName + "(" + activity.percentFormat.format(taxRate) + "%)");
                    activity.gstValue.setText("-" + activity.calculatorHelper.formatDouble(taxamount, 2));
                    activity.totalLabel.setText(activity.getString(R.string.total_exclu_tax));
                    activity.totalValue.setText(activity.calculatorHelper.formatDouble(total, 2));
                    activity.applyRateFont(activity.gstLabel);
                    activity.applyBigFont(activity.gstValue);
                    ((AlertDialog) this.target).cancel();
                } else {
                    String msg = activity.getString(R.string.enter_tax_rate);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default:
                // The handler is looked up only on the first click. Later clicks reuse the Method
                // and Context cached in target and context.
                if (target == null) {
                    // Walk up the context chain to find the android:onClick handler
                    Context context = this.view.getContext();
                    // The walk starts at the view's Context and checks each unrestricted Context
                    // for a public method of that name that takes a View. While the Context is a
                    // ContextWrapper, its base context is tried next. The walk stops at the first
                    // match or at a Context that wraps nothing.
                    while (context != null) {
                        try {
                            if (!context.isRestricted()) {
                                Method targetObject = context.getClass().getMethod(methodName, View.class);
                                if (targetObject != null) {
                                    this.context = context;
                                    this.target = targetObject;
                                    // This break leaves the while loop, not just the try block.
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }
                    if (target == null) {
                        // The error names the method, the view's class and, when the view has an
                        // id, its resource entry name.
                        int id = this.view.getId();
                        String idText = id == View.NO_ID ? "" : (" with id '" + this.view.getContext().
                                getResources().getResourceEntryName(id) + "'");
                        throw new IllegalStateException("Could not find method " + methodName + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + this.view.getClass() + idText);
                    }
                }
                // The method is invoked on the Context where it was found, with the clicked view.
                // An access failure or an exception thrown inside the method is rethrown as an
                // IllegalStateException carrying the cause.
                try {
                    ((Method) target).invoke(context, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
                break;
        }
    }
}
