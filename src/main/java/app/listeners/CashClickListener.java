/*
 * Handles the clicks on the cash tally screen, with one listener instance per button and the
 * action fixed by the mode given at construction. It reads and writes the activity's public fields
 * directly: its calendar, history list and dialog, input views and helpers. Some actions pass
 * control to further listeners that keep a reference back to this one. DateSetListener kind 0
 * handles the picked date, ClearHistoryClickListener handles the confirmation buttons and
 * TtsInitListener handles speech start-up.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.CashActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * mode picks the action. 0 opens the date picker, 1 closes the history, 2 the clear confirmation. 3
 * saves, 4 copies, 5 shares, 6 speaks, and any other value resets the form.
 */
public final class CashClickListener implements View.OnClickListener {

    public final int mode;
    public final CashActivity activity;
    /**
     * The constructor's kind becomes mode. DateSetListener and ClearHistoryClickListener later
     * reach the activity through the activity field.
     */
    public CashClickListener(CashActivity activity, int kind) {
        this.mode = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {  
        switch(mode) {
            case 0: {
                // The picker opens on the date already held in the activity's calendar, so
                // reopening it shows the last chosen date.
                int day = activity.calendar.get (Calendar.DAY_OF_MONTH);
                Calendar myCal = activity.calendar;
                
                // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so it
                // passes through unchanged; for example, March gives 2.
                final int month = myCal.get (Calendar.MONTH);
                final int year = myCal.get(Calendar.YEAR);
                // Kind 0 makes DateSetListener write the picked date back into activity.calendar
                // and redraw payDate.
                DateSetListener dateSetListener = new DateSetListener(this,0);
                
                new DatePickerDialog(
                        activity, dateSetListener, 
                        year, month, day).show();
                break;
            }

            case 1:
                activity.historyDialog.dismiss();
                break;
                
            case 2: {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The dialog width is 90 percent of the display width; for example, 1080 pixels
                // gives 972. It is applied to the window of the dialog returned by show().
                int width = (int) (metrics.widthPixels * 0.9);
                
                // A null history and an empty history both lead to the toast, so no confirmation
                // appears when there is nothing to delete.
                if (activity.historyList != null 
                        && !activity.historyList.isEmpty()) {
                    View dv = View.inflate(activity,
                            R.layout.layout_history_delete, null);
                    AlertDialog.Builder cd = 
                            new AlertDialog.Builder(activity);
                    cd.setCustomTitle(activity.themeHelper.createTitleView("Clear all Calculation History"));
                    cd.setView(dv);
                    
                    // Tag 0 clears the stored and displayed history, and tag 1 only cancels the
                    // dialog.
                    ClearHistoryClickListener yesListener =
                            new ClearHistoryClickListener(this, 0);
                    ClearHistoryClickListener noListener = 
                            new ClearHistoryClickListener(this, 1);
                            
                    cd.setPositiveButton("Yes", yesListener);                    
                    cd.setNegativeButton("No", noListener);
                    cd.create();
                    cd.show().getWindow().setLayout(width, 
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    Toast.makeText(activity, 
                            "No items to delete", 
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 3: {
                try {
                    // The return value doubles as a status: the text NoName asks for a payee or
                    // remark, an empty string asks for details, and anything else is a record to
                    // store.
                    String saveable = activity.buildSaveString();
                    Toast msg;
                    
                    if (saveable.equals("NoName")) {
                        msg = Toast.makeText(activity,
                                "Please enter payee name or remark", 
                                Toast.LENGTH_SHORT);
                    } else if (saveable.isEmpty()) {
                        msg = Toast.makeText(activity,
                                "Please enter details", 
                                Toast.LENGTH_SHORT);
                    } else {
                        // The stored CASH_HISTORY list is reloaded first, so the new record is
                        // appended to what is saved. When nothing is stored, the in-memory list is
                        // emptied instead.
                        if (activity.themeHelper.loadList(activity,
                                "CASH_HISTORY")!= null)
                            activity.historyEntries = activity.themeHelper.loadList(activity,
                                    "CASH_HISTORY");
                        else
                            activity.historyEntries.clear();
                            
                        // The full list, with the new record last, is written back under
                        // CASH_HISTORY, the key that ClearHistoryClickListener removes.
                        activity.historyEntries.add(activity.buildSaveString());
                        activity.themeHelper.saveList(activity, activity.historyEntries, "CASH_HISTORY");
                        msg = Toast.makeText(activity,
                                "Details saved. Please check history.",
                                Toast.LENGTH_SHORT);

                    }

                    msg.show();    
                } catch (Exception e) {
                    // Any exception while building or saving is only logged under the tag err, so
                    // no toast appears in that case.
                    Log.d("err", e.getLocalizedMessage());
                }

                break;
            }

            case 4:
                // Copy and share both use the text from buildShareText, not the save string.
                activity.adHelper.copyToClipboard(activity.buildShareText());
                break;

            case 5:
                activity.adHelper.shareText(activity.buildShareText());
                break;

            case 6: {
                // Each click creates a new TextToSpeech, and TtsInitListener receives its init
                // result with this listener as its link back to the activity.
                activity.tts = new TextToSpeech(activity, new TtsInitListener(this));
                activity.tts.setLanguage(Locale.US);
                break;
            }

            default: {
                // reset all fields
                activity.payeeName.setText("");
                // The date is not cleared: payDate is redrawn from the activity's calendar, so it
                // keeps the last chosen date.
                activity.dateHelper.showDate(activity.payDate,
                        activity.calendar, activity.dateFormat);

                // Every field listed in countViewIds is blanked. Each id must resolve to an
                // EditText, or the cast throws.
                for (int i = 0; i < activity.countViewIds.length; i++) {
                    EditText ed2 = (EditText) activity.findViewById(activity.countViewIds[i]);
                    ed2.setText("");
                }

                activity.tallyAmount.setText("");
                activity.tallyResult.setText("");
                break;
            }

        }                           
        
    }
}
