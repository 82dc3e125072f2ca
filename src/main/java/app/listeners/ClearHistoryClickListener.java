/*
 * Serves the Yes and No buttons of the clear-history confirmation that CashClickListener builds,
 * reaching the activity through that parent listener. Tag 0 empties the history adapter's list,
 * refreshes the list view and deletes CASH_HISTORY from the fc_user_saved_prefs store. Any other
 * tag only cancels the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

public final class ClearHistoryClickListener 
    implements DialogInterface.OnClickListener {
    public final int which;
    public final CashClickListener parent;
    public ClearHistoryClickListener(CashClickListener parent, int tag) {
        this.which = tag;
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch(which) {
            case 0: {
                // Both the adapter's list and the stored CASH_HISTORY are cleared.
                parent.activity.historyAdapter.records.clear();
                parent.activity.historyAdapter.notifyDataSetChanged();
                // commit() writes synchronously, so the key is already gone when the dialog
                // closes.
                parent.activity.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE)
                        .edit().remove("CASH_HISTORY").commit();
                dialogInterface.cancel();
                break;
            }
            
            default:
                dialogInterface.cancel();
        }
  
    }
}
