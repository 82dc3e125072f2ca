/*
 * Renders a repayment or interest schedule in a ListView from a list of HashMaps, one row per map.
 * Mode 0 uses the interest row layout and InterestRowViewHolder, and any other mode uses the loan
 * row layout and LoanRowViewHolder. Both fill month, principal, interest and balance cells from
 * the map's keys. Rows are striped unless the theme is Dark, and summary rows, found by the prefix
 * of their month label, get the operator colour with bold white text. getItemViewType and
 * getViewTypeCount give each position its own view type, which keeps a recycled styled row at its
 * own position.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class DetailsAdapter extends BaseAdapter {
    public final ArrayList items;
    public final AppSettingsHelper preferenceStore;
    public final Activity activity;
    public final String theme;
    public final int mode;

    /**
     * The context must be an Activity, since it is cast for layout inflation and resources. Both
     * branches do the same work. The theme name is read once here, so a later theme change needs a
     * new adapter.
     */
    public DetailsAdapter(Context context, ArrayList detailList, int viewType) {
        this.mode = viewType;
        if (viewType != 1) {
            this.preferenceStore = new AppSettingsHelper(context);
            this.activity = (Activity) context;
            this.items = detailList;
            this.theme = this.preferenceStore.getThemeName();
        } else {
            this.preferenceStore = new AppSettingsHelper(context);
            this.activity = (Activity) context;
            this.items = detailList;
            this.theme = this.preferenceStore.getThemeName();
        }
    }

    /**
     * Every mode counts the list the adapter was given, which is held by reference and not copied
     * here.
     */
    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.mode) {
            case 0:
            default:
                return this.items.get(i);
        }
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
            default:
                return 0;
        }
    }

    /**
     * Each position is its own view type. Together with getViewTypeCount below, this means
     * ListView only hands back a recycled view that was built for the same position.
     */
    @Override
    public final int getItemViewType(int i) {
        switch (this.mode) {
            case 0:
            default:
                return i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View rowView;
        switch (this.mode) {
            case 0: {
                LayoutInflater layoutInflater = this.activity.getLayoutInflater();
                InterestRowViewHolder interestRowViewHolder;
                if (view == null) {
                    // Inflating with a null parent means the row root's layout_ attributes are not
                    // applied.
                    rowView = layoutInflater.inflate(R.layout.interest_details_listview_row, null);
                    interestRowViewHolder = new InterestRowViewHolder();
                    interestRowViewHolder.month = rowView.findViewById(R.id.monthText);
                    interestRowViewHolder.principal = rowView.findViewById(R.id.principalText);
                    interestRowViewHolder.interest = rowView.findViewById(R.id.interestText);
                    interestRowViewHolder.balance = rowView.findViewById(R.id.balanceText);
                    rowView.setTag(interestRowViewHolder);
                } else {
                    rowView = view;
                    interestRowViewHolder = (InterestRowViewHolder) view.getTag();
                }
                // Each item must be a HashMap holding non-null month, principal, interest and
                // balance values, because a missing key makes toString throw NullPointerException.
                HashMap hashMap = (HashMap) this.items.get(i);
                interestRowViewHolder.month.setText(hashMap.get("month").toString());
                interestRowViewHolder.principal.setText(hashMap.get("principal").toString());
                interestRowViewHolder.interest.setText(hashMap.get("interest").toString());
                interestRowViewHolder.balance.setText(hashMap.get("balance").toString());
                String monthLabel = hashMap.get("month").toString();
                // Stripes count from one: position 0 is the first, odd row and gets
                // listViewOddRowColor, while position 1 gets listViewEvenRowColor. Under the Dark
                // theme no stripe colour is set, and the layout's own background stays.
                if (i % 2 == 1) {
                    if (!this.theme.equals("Dark")) {
                        rowView.setBackgroundColor(this.activity.getResources().getColor(R.color.listViewEvenRowColor));
                    }
                } else if (!this.theme.equals("Dark")) {
                    rowView.setBackgroundColor(this.activity.getResources().getColor(R.color.listViewOddRowColor));
                }
                // Year summary and total rows are highlighted
                if (monthLabel.startsWith(this.activity.getString(R.string.year_short)) || monthLabel.startsWith(this.activity.getString(R.string.total))) {
                    // This runs after the stripe, so the highlight colour wins. getOperatorColor
                    // supplies a colour resource id.
                    rowView.setBackgroundColor(this.activity.getResources().getColor(this.preferenceStore.getOperatorColor()));
                    interestRowViewHolder.month.setTypeface(interestRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    // All four cells take the month cell's typeface, which is already bold by this
                    // point. Nothing resets the bold white style when a view is bound again.
                    interestRowViewHolder.principal.setTypeface(interestRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    interestRowViewHolder.interest.setTypeface(interestRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    interestRowViewHolder.balance.setTypeface(interestRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    interestRowViewHolder.month.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                    interestRowViewHolder.principal.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                    interestRowViewHolder.interest.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                    interestRowViewHolder.balance.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                }
                return rowView;
            }
            // Every mode other than 0 builds rows the same way, but with the loan layout and
            // holder.
            default: {
                LayoutInflater layoutInflater = this.activity.getLayoutInflater();
                LoanRowViewHolder loanRowViewHolder;
                if (view == null) {
                    rowView = layoutInflater.inflate(R.layout.loan_details_listview_row, null);
                    loanRowViewHolder = new LoanRowViewHolder();
                    loanRowViewHolder.month = rowView.findViewById(R.id.monthText);
                    loanRowViewHolder.principal = rowView.findViewById(R.id.principalText);
                    loanRowViewHolder.interest = rowView.findViewById(R.id.interestText);
                    loanRowViewHolder.balance = rowView.findViewById(R.id.balanceText);
                    rowView.setTag(loanRowViewHolder);
                } else {
                    rowView = view;
                    loanRowViewHolder = (LoanRowViewHolder) view.getTag();
                }
                HashMap hashMap = (HashMap) this.items.get(i);
                loanRowViewHolder.month.setText(hashMap.get("month").toString());
                loanRowViewHolder.principal.setText(hashMap.get("principal").toString());
                loanRowViewHolder.interest.setText(hashMap.get("interest").toString());
                loanRowViewHolder.balance.setText(hashMap.get("balance").toString());
                String monthLabel = hashMap.get("month").toString();
                if (i % 2 == 1) {
                    if (!this.theme.equals("Dark")) {
                        rowView.setBackgroundColor(this.activity.getResources().getColor(R.color.listViewEvenRowColor));
                    }
                } else if (!this.theme.equals("Dark")) {
                    rowView.setBackgroundColor(this.activity.getResources().getColor(R.color.listViewOddRowColor));
                }
                // Year summary rows are highlighted
                if (monthLabel.startsWith(this.activity.getString(R.string.year_short))) {
                    // Unlike mode 0, rows that start with the total label keep their stripe colour
                    // here.
                    rowView.setBackgroundColor(this.activity.getResources().getColor(this.preferenceStore.getOperatorColor()));
                    loanRowViewHolder.month.setTypeface(loanRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    loanRowViewHolder.principal.setTypeface(loanRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    loanRowViewHolder.interest.setTypeface(loanRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    loanRowViewHolder.balance.setTypeface(loanRowViewHolder.month.getTypeface(), Typeface.BOLD);
                    loanRowViewHolder.month.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                    loanRowViewHolder.principal.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                    loanRowViewHolder.interest.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                    loanRowViewHolder.balance.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
                }
                return rowView;
            }
        }
    }

    @Override
    public final int getViewTypeCount() {
        // The view type count equals the row count, so every position can have its own type. An
        // empty list falls back to the superclass value, which is 1 for BaseAdapter, since
        // ListView needs at least one type. For example, a 12-row schedule reports 12 types.
        switch (this.mode) {
            case 0:
                return getCount() > 0 ? getCount() : super.getViewTypeCount();
            default:
                return getCount() > 0 ? getCount() : super.getViewTypeCount();
        }
    }
}
