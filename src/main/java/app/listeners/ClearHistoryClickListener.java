package app.listeners;

import android.content.DialogInterface;

public final class ClearHistoryClickListener 
    implements DialogInterface.OnClickListener {
    /**
     * Value 0 (Yes) clears the adapter's entries and refreshes. Any other value only cancels.
     */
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
                // Only the adapter's list is cleared. The stored CASH_HISTORY is not touched here.
                parent.activity.historyAdapter.entries.clear();
                parent.activity.historyAdapter.notifyDataSetChanged();
                dialogInterface.cancel();
                break;
            }
            
            default:
                dialogInterface.cancel();
        }
  
    }
}
