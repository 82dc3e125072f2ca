package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one cash history row so they are looked up only once.
 */
public final class CashHistoryViewHolder {
    /**
     * Shows the record's first field, the name, in the name view.
     */
    public TextView name;
    public TextView pay_date;
    public TextView total;
    /**
     * Delete and share icons get new listeners on every bind.
     */
    public ImageView removeCash;
    public ImageView shareCashItem;
}
