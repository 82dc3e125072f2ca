/*
 * Turns stored record strings into list rows, parsing each one in getView according to the mode.
 * Mode 0 uses ':' fields with remove and share buttons, mode 2 uses '#' loan profile fields, and
 * other modes use '#' GST fields plus an optional note from fc_user_saved_prefs.
 * ActionClickListener and HistoryMenuListener work on this adapter's public fields: they remove a
 * row from records, refresh the list, copy records reversed into sortedRecords and save that copy.
 * Parsing failures in modes other than 2 are caught in getView and do not propagate.
 */
package app.ui;

import android.content.Context;
import com.ralvanix.gstcalculator.helpers.DateHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.popup.ClickHandler;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter for the cash history list (mode 0), the saved loans list (mode 2) and the GST history
 * list (other modes).
 */
public final class HistoryAdapter extends BaseAdapter {

    /**
     * Selects both the constructor path and the record format parsed in getView.
     */
    public final int mode;

    /** A calendar in mode 0, the theme name otherwise. */
    public final Object now;

    public final Context context;

    public final ArrayList records;

    public final AppSettingsHelper preferenceStore;

    /**
     * Not set by the constructor. The delete handlers fill it with a reversed copy of records just
     * before saving it.
     */
    public ArrayList sortedRecords;

    public final NumberHelper taxCalculator;

    public final DateHelper formatter;

    public final UiHelper historyActions;

    public final LayoutInflater inflater;

    /**
     * Only mode 1 stores the theme name in now, and every other mode, including 2, stores a
     * Calendar. HistoryMenuListener casts now to String, so its note dialog needs an adapter built
     * in mode 1.
     */
    public HistoryAdapter(Context context, ArrayList records, int mode) {
        this.mode = mode;
        if (mode == 1) {
            this.context = context;
            this.records = records;
            // Calling getClass() on the context throws NullPointerException at once when the
            // context is null.
            context.getClass();
            this.taxCalculator = new NumberHelper(context);
            this.historyActions = new UiHelper(context);
            this.formatter = new DateHelper(context, 1);
            AppSettingsHelper appSettingsHelper = new AppSettingsHelper(context);
            this.preferenceStore = appSettingsHelper;
            this.now = appSettingsHelper.getThemeName();
            this.inflater = LayoutInflater.from(context);
            return;
        }
        this.now = Calendar.getInstance();
        Calendar.getInstance();
        this.context = context;
        this.records = records;
        context.getClass();
        this.formatter = new DateHelper(context, 1);
        this.taxCalculator = new NumberHelper(context);
        this.historyActions = new UiHelper(context);
        this.preferenceStore = new AppSettingsHelper(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows in every mode, and mode 0's extra empty check returns
        // the same zero.
        int mode = this.mode;
        int count = 0;
        ArrayList list = this.records;
        switch (mode) {
            case 0:
                if (list != null && !list.isEmpty()) {
                    return this.records.size();
                }
                return 0;
            default:
                if (list != null) {
                    count = list.size();
                }
                return count;
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.mode) {
            case 0:
                return this.records.get(i);
            default:
                return this.records.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    /**
     * View type equals position, as in getViewTypeCount below, so a recycled view comes back only
     * for the same position.
     */
    @Override
    public final int getItemViewType(int i) {
        switch (this.mode) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View lastView = null;
        View rowView;
        switch (this.mode) {
            case 0:
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                try {
                    lastView = view;
                    // Mode 0 records are ':' separated: the first two parts are name and date, and
                    // the last part is the total. So "a:b:c:d" shows name a, date b and total d. A
                    // record with fewer than two parts throws inside the try.
                    String[] parts = ((String) this.records.get(i)).split(":");
                    String name = parts[0];
                    String date = parts[1];
                    String total = parts[parts.length - 1];
                    CashHistoryViewHolder cashHistoryViewHolder;
                    if (view == null) {
                        System.out.println("one");
                        rowView = layoutInflater.inflate(R.layout.cash_history_listview_row, null);
                        lastView = rowView;
                        System.out.println("two");
                        CashHistoryViewHolder newHolder = new CashHistoryViewHolder();
                        newHolder.name = (TextView) rowView.findViewById(R.id.name);
                        newHolder.pay_date = (TextView) rowView.findViewById(R.id.pay_date);
                        newHolder.total = (TextView) rowView.findViewById(R.id.total);
                        newHolder.removeCash = (ImageView) rowView.findViewById(R.id.remove);
                        newHolder.shareCashItem = (ImageView) rowView.findViewById(R.id.share_history_item);
                        rowView.setTag(newHolder);
                        cashHistoryViewHolder = newHolder;
                    } else {
                        cashHistoryViewHolder = (CashHistoryViewHolder) view.getTag();
                        rowView = view;
                    }
                    cashHistoryViewHolder.name.setText(name);
                    cashHistoryViewHolder.pay_date.setText("Date: " + date);
                    cashHistoryViewHolder.total.setText("Total: " + total);
                    // The listeners are created on every bind, so a reused row acts on its current
                    // position.
                    cashHistoryViewHolder.removeCash.setOnClickListener(new ActionClickListener(this, i, 0));
                    cashHistoryViewHolder.shareCashItem.setOnClickListener(new ClickHandler(this, 4, parts));
                    return rowView;
                } catch (Exception ignored) {
                    return lastView;
                }

            case 2:
                // Loan profiles are '#' separated: name, EMI, amount, rate, period, period label,
                // total interest and total payment.
                String[] loan = ((String) this.records.get(i)).split("#");
                // Loan rows are inflated fresh every time, without a holder. A record with fewer
                // than six fields throws ArrayIndexOutOfBoundsException, which this case does not
                // catch. For example, fields 2 to 5 holding 50000, 9, 5 and Years show "50000 | 9%
                // | 5 Years".
                rowView = this.inflater.inflate(R.layout.loan_profile_row, null, false);
                ((TextView) rowView.findViewById(R.id.name)).setText(loan[0]);
                ((TextView) rowView.findViewById(R.id.amount)).setText(loan[2] + " | " + loan[3] + "% | " + loan[4] + " " + loan[5]);
                ((TextView) rowView.findViewById(R.id.total)).setText(this.context.getString(R.string.emi) + ": " + loan[1]);
                return rowView;

            default:
                try {
                    lastView = view;
                    String record = (String) this.records.get(i);
                    // Records are '#' separated as amount, rate:tax amount, total and saved time.
                    // So "1000#18:180#1180#t" shows amount 1000, rate 18, tax amount 180 and total
                    // 1180, with t formatted as relative time.
                    String[] fields = record.split("#");
                    String amount = fields[0];
                    String taxPart = fields[1];
                    // Without a ':' in the second field, indexOf gives -1 and substring throws
                    // StringIndexOutOfBoundsException, which reaches the generic catch below.
                    String taxRate = taxPart.substring(0, taxPart.indexOf(":"));
                    String taxAmountPart = fields[1];
                    String taxAmount = taxAmountPart.substring(taxAmountPart.indexOf(":") + 1);
                    String total = fields[2];
                    String relativeTime = this.formatter.toRelativeTime(fields[3]);
                    // A total that NumberHelper does not accept as numeric loses its Excl. or
                    // Incl. Tax label and every character except digits, commas and dots. So
                    // "1,180.00 Incl. Tax" becomes "1,180.00".
                    if (!this.taxCalculator.isNumeric(total)) {
                        total = total.replace("Excl. Tax", "").replace("Incl. Tax", "").replaceAll("[^0-9,.]", "");
                    }
                    GstRowViewHolder gstRowViewHolder;
                    // A fresh row is built when the recycled view's tag is not a holder. The tag
                    // holds an Integer position until the holder is set at the end of a successful
                    // bind, so a row whose bind failed midway is rebuilt and not reused.
                    if (view == null || !(view.getTag() instanceof GstRowViewHolder)) {
                        rowView = this.inflater.inflate(R.layout.gst_listview_row, null, false);
                        lastView = rowView;
                        gstRowViewHolder = new GstRowViewHolder();
                        gstRowViewHolder.amount = (TextView) rowView.findViewById(R.id.amount);
                        gstRowViewHolder.taxRate = (TextView) rowView.findViewById(R.id.tax_rate);
                        gstRowViewHolder.taxAmount = (TextView) rowView.findViewById(R.id.tax_amount);
                        gstRowViewHolder.total = (TextView) rowView.findViewById(R.id.total);
                        gstRowViewHolder.savedTime = (TextView) rowView.findViewById(R.id.expTime);
                        gstRowViewHolder.shortNote = (TextView) rowView.findViewById(R.id.shortNote);
                        rowView.setTag(Integer.valueOf(i));
                    } else {
                        gstRowViewHolder = (GstRowViewHolder) view.getTag();
                        rowView = view;
                    }
                    AppSettingsHelper appSettingsHelper = this.preferenceStore;
                    Context context = this.context;
                    appSettingsHelper.getClass();
                    // The note is stored in fc_user_saved_prefs, keyed by the full record text,
                    // and defaults to empty when none was saved.
                    String string = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).getString(record, "");
                    gstRowViewHolder.savedTime.setText(relativeTime);
                    gstRowViewHolder.amount.setText(amount);
                    gstRowViewHolder.taxRate.setText(taxRate);
                    gstRowViewHolder.taxAmount.setText(taxAmount);
                    gstRowViewHolder.total.setText(total);
                    // Rows without a note hide the note view, and rows with one show it again, since
                    // a reused row may have hidden it.
                    if (string == null || string.isEmpty()) {
                        gstRowViewHolder.shortNote.setVisibility(View.GONE);
                    } else {
                        gstRowViewHolder.shortNote.setText(string);
                        gstRowViewHolder.shortNote.setVisibility(View.VISIBLE);
                    }
                    rowView.setTag(gstRowViewHolder);
                    return rowView;
                } catch (IllegalArgumentException e) {
                    rowView = lastView;
                    Log.e("CustomAdaptor", "HistoryGSTCal: " + e.getMessage());
                    return rowView;
                } catch (NullPointerException e) {
                    rowView = lastView;
                    Log.e("CustomAdaptor", "HistoryGSTCal: " + e.getMessage());
                    return rowView;
                } catch (Exception e) {
                    Log.e("CustomAdaptor", "HistoryGSTCal: " + e.getMessage());
                    // A record that does not parse gets an empty row when there is none to reuse,
                    // so the list still shows.
                    return lastView != null ? lastView : this.inflater.inflate(R.layout.gst_listview_row, null, false);
                }
        }
    }

    /**
     * Uses the same scheme as DetailsAdapter: one view type per row, falling back to the
     * superclass value (1 for BaseAdapter) when the list is empty.
     */
    @Override
    public final int getViewTypeCount() {
        switch (this.mode) {
            case 0:
                return getCount() > 0 ? getCount() : super.getViewTypeCount();
            default:
                return getCount() > 0 ? getCount() : super.getViewTypeCount();
        }
    }
}
