package app.ui;

import android.widget.TextView;

/**
 * Holds the views of one GST history row so they are looked up only once.
 */
public final class GstRowViewHolder {
    public TextView amount;
    public TextView taxRate;
    public TextView taxAmount;
    public TextView total;
    /**
     * Shows when the record was saved (its fourth field) as relative time text.
     */
    public TextView savedTime;
    public TextView shortNote;
}
