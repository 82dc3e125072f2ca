/*
 * Closes an alert dialog on a click. The constructor binds the GSTActivity whose prefs give the
 * click feedback, the dialog, and an action id.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.ralvanix.gstcalculator.activities.GSTActivity;

public final class DialogDismissListener implements View.OnClickListener {

    public final int actionId;

    public final GSTActivity activity;
    public final AlertDialog dialog;

    public DialogDismissListener(GSTActivity activity, AlertDialog dialog, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches play the button feedback before cancelling, so every action id gives the
        // same result.
        switch (actionId) {

            case 0:
                activity.prefs.playButtonFeedback();
                dialog.cancel();
                break;

            default:
                activity.prefs.playButtonFeedback();
                dialog.cancel();
                break;
        }
    }
}
