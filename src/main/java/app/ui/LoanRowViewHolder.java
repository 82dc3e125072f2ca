package app.ui;

import android.widget.TextView;

/**
 * Holds the views of one loan schedule row so they are looked up only once.
 */
public final class LoanRowViewHolder {
    /**
     * Its text also decides whether the row is highlighted.
     */
    public TextView month;
    public TextView principal;
    public TextView interest;
    public TextView balance;
}
