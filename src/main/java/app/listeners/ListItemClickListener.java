/*
 * Handles a click on a row in a history or results list. It reads the string saved for that row
 * from the host's list, splits it on fixed separators, and either restores the calculator views or
 * copies a conversion line to the clipboard. Each branch catches its own parsing errors, so a
 * malformed entry does nothing visible.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.CashActivity;
import com.ralvanix.gstcalculator.activities.ConverterMoreActivity;
import com.ralvanix.gstcalculator.activities.GSTActivity;

/**
 * One listener serves several lists. `type` picks the host that `target` is cast to: 0
 * CashActivity history, 1 ConverterMoreActivity rows, 2 GSTActivity history.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public ListItemClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int row, long l) {
        CashActivity activity1;
        int type = this.type;
        KeyEvent.Callback callback = this.target;
        switch (type) {
            case 0: {
                activity1 = (CashActivity) callback;
                //Getting clicked item and getting its corresponding values
                String[] values = activity1.historyList.get(row).split(":");
                activity1.payeeName.setText(values[0]);
                activity1.payDate.setText(values[1]);

                for (int tv = 2; tv < values.length-2; tv++) {
                    String[] values2 = values[tv].split("#");
                    // Field tv is written into the views at index tv - 2, so the first note row
                    // goes into the first set of view ids.
                    final TextView
                            tallyNote = activity1.findViewById(activity1.noteViewIds[tv - 2]),
                            tallyCount = activity1.findViewById(activity1.countViewIds[tv - 2]),
                            tallyTotal = activity1.findViewById(activity1.totalViewIds[tv - 2]);
                    tallyNote.setText(values2[0]);
                    tallyCount.setText(values2[1]);
                    tallyTotal.setText(values2[2]);
                    activity1.historyDialog.cancel();
                }
                break;
            }
            case 1: {
                ConverterMoreActivity activity = (ConverterMoreActivity) callback;

                try {
                    if (activity.converterType.equals("unit")) {
                        // Unit rows have no action here; the exception is caught below
                        throw new NullPointerException();
                    } else {
                        activity.currentRow = activity.currencies.get(row);
                        //Truncate currency name from code
                        String toCurrency = activity.currentRow.get("currency_name").substring(0, activity.currentRow.get("currency_name").indexOf("-"));
                        //Build the conversion text
                        String clipText = activity.fromValueText +
                                " " + activity.fromUnit + " = " +
                                activity.currentRow.get("currency_value") +
                                " " + toCurrency;
                        //Copy to clipboard
                        activity.uiHelper.copyToClipboard(clipText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case 2: {
                try {
                    final GSTActivity activity = (GSTActivity) callback;
                    // A GST entry is separated by '#'. The first field holds "Amount: " and the
                    // amount. The second field holds the rate ending at '%' and a tax value after
                    // ':'.
                    String[] values = activity.historyList.get(row).split("#");
                    String amount;
                    String tax_rate;
                    Double tax;
                    Double amt;
                    amount = values[0];
                    amount = amount.replace("Amount: ", "");
                    tax_rate = values[1];
                    tax_rate = tax_rate.substring(0, tax_rate.indexOf("%"));

                    tax = Double.valueOf(activity.calculatorHelper.normalizeInput(values[1].substring(values[1].indexOf(":") + 1)));

                    // Everything except digits and dots is removed, so only the number of the rate
                    // is left.
                    tax_rate = tax_rate.replaceAll("[^\\d.]", "");


                    // The calculator is reset before the saved amount is written back, so the
                    // replayed calculation starts from a clear state.
                    GSTActivity.resetCalculator(activity);
                    activity.amountInput.setText(amount);

                    // The sign of the saved tax decides the sign of the rate. A tax of -120 with
                    // rate 18 replays as a rate of -18.
                    if (tax >= 0)
                        amt = Double.valueOf(tax_rate);
                    else
                        amt = Double.valueOf(tax_rate) * (-1);

                    activity.calculate(activity.calculatorHelper.normalizeInput(amount), amt);

                    activity.historyDialog.cancel();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
