/*
 * Handles note dialog buttons: kinds 0 and 1 do nothing on click, and any other kind, such as the
 * Cancel button's 2, cancels the dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
