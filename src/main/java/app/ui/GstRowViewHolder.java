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
     * Shows formatter's text for the record's fourth field.
     */
    public TextView expiryTime;
    public TextView shortNote;
}
