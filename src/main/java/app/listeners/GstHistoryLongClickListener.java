/*
 * On a long press of a history row, rebuilds the row's visible text and opens a popup menu whose
 * choices go to HistoryMenuListener. That listener gets the adapter, the raw stored entry from
 * activity.historyList at the same position, the note view, the rebuilt text and the position. For
 * this to work, the row index must match the list index.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.ui.HistoryAdapter;
import app.ui.HistoryMenuListener;
import app.util.MiscHelpers;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.GSTActivity;

public final class GstHistoryLongClickListener implements AdapterView.OnItemLongClickListener {

    public final GSTActivity activity;

    public GstHistoryLongClickListener(GSTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view,
                                         int index, long rowId) {
        TextView noteView = view.findViewById(R.id.shortNote);
        TextView amountLabelView = view.findViewById(R.id.amnt_txt);
        TextView amountView = view.findViewById(R.id.amount);
        TextView taxRateView = view.findViewById(R.id.tax_rate);
        TextView taxAmountView = view.findViewById(R.id.tax_amount);
        TextView totalLabelView = view.findViewById(R.id.tot_txt);
        TextView totalView = view.findViewById(R.id.total);

        String itemTxt;
        // The note line is included only when the note view has text. The three "label: value"
        // lines always follow, each ending in a newline.
        boolean isvalue = !MiscHelpers.isTextViewEmpty(noteView);
        String viewTxt = "";
        if (isvalue) {
            viewTxt = noteView.getText().toString() + "\n";
        }
        viewTxt += amountLabelView.getText() + ": " + amountView.getText() + "\n"
                + taxRateView.getText() + ": " + taxAmountView.getText() + "\n"
                + totalLabelView.getText() + ": " + totalView.getText() + "\n";
        itemTxt = activity.historyList.get(index);
        HistoryAdapter historyAdapter = activity.historyAdapter;
        PopupMenu menu = new PopupMenu(historyAdapter.context, view);
        menu.getMenuInflater().inflate(R.menu.gst_history_item_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new HistoryMenuListener(historyAdapter, itemTxt, noteView, viewTxt, index));
        menu.show();
        // Returning true consumes the long press, so the platform does not also report an item
        // click on the row.
        return true;
    }
}
