/*
 * Acts on a popup menu choice for one GST history row, through the HistoryAdapter it was built
 * with. Copy and share hand the row text to the adapter's UiHelper. Delete removes the row at the
 * stored position, refreshes the list, drops the row's note from fc_user_saved_prefs and saves the
 * reversed list under GST_HISTORY. The note item builds an AlertDialog that shows either the saved
 * note or an input field. It then replaces the positive button's listener with a
 * SaveOrNoteClickListener that receives this listener, the views, the current note and the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.listeners.SaveOrNoteClickListener;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class HistoryMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final int position;

    public final String key;

    public final String text;

    public final TextView view;

    public final HistoryAdapter adapter;

    /**
     * key is the preference key of the row's note, text is what copy and share use, and position
     * is the index removed on delete.
     */
    public HistoryMenuListener(HistoryAdapter historyAdapter, String key, TextView textView, String text, int position) {
        this.adapter = historyAdapter;
        this.key = key;
        this.view = textView;
        this.text = text;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        HistoryAdapter historyAdapter = this.adapter;
        new Intent(historyAdapter.context, GSTActivity.class);
        int itemId = menuItem.getItemId();
        String recordKey = this.key;
        String recordText = this.text;
        switch (itemId) {
            case R.id.mnuCopyHisRecord:
                historyAdapter.historyActions.copyToClipboard(recordText);
                break;

            case R.id.mnuDeleteHisRecord:
                // position must still be a valid index in records, or remove throws
                // IndexOutOfBoundsException.
                historyAdapter.records.remove(this.position);
                historyAdapter.notifyDataSetChanged();
                historyAdapter.sortedRecords = new ArrayList(historyAdapter.records);
                Collections.reverse(historyAdapter.sortedRecords);
                AppSettingsHelper appSettingsHelper = historyAdapter.preferenceStore;
                Context context = historyAdapter.context;
                appSettingsHelper.getClass();
                // commit() writes the note removal synchronously before the list is saved, and its
                // boolean result is ignored.
                context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit().remove(recordKey).commit();
                AppSettingsHelper listStore = historyAdapter.preferenceStore;
                Context listContext = historyAdapter.context;
                ArrayList sortedRecords = historyAdapter.sortedRecords;
                listStore.getClass();
                // The list is saved reversed relative to the records shown, as ActionClickListener
                // does for the cash history.
                AppSettingsHelper.saveList(listContext, sortedRecords, "GST_HISTORY");
                break;

            case R.id.mnuHisNote:
                Activity activity = (Activity) historyAdapter.context;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The dialog is 90% of the screen width, for example 972 pixels on a 1080-pixel
                // display.
                int dialogWidth = (int) (displayMetrics.widthPixels * 0.9d);
                View noteView = View.inflate(historyAdapter.context, R.layout.layout_popup_note, null);
                // now must hold the theme name here, which only a mode 1 adapter stores. The Dark
                // theme gets the platform's Material alert dialog theme.
                AlertDialog.Builder builder = ((String) historyAdapter.now).equals("Dark") ? new AlertDialog.Builder(historyAdapter.context, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(historyAdapter.context);
                EditText editText = (EditText) noteView.findViewById(R.id.editNote);
                TextView textView = (TextView) noteView.findViewById(R.id.tvNote);
                View titleView = ((LayoutInflater) historyAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_title, null);
                titleView.setBackgroundColor(historyAdapter.context.getResources().getColor(historyAdapter.preferenceStore.getOperatorColor()));
                ((TextView) titleView.findViewById(R.id.dialogTitle)).setText("Transaction note");
                builder.setCustomTitle(titleView);
                builder.setView(noteView);
                AppSettingsHelper noteStore = historyAdapter.preferenceStore;
                Context noteContext = historyAdapter.context;
                noteStore.getClass();
                String string = noteContext.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).getString(recordKey, "");
                // An existing note is shown read-only with the input hidden; otherwise the empty
                // input gets focus. Only the button label differs, since DialogButtonListener
                // kinds 0 and 1 do nothing and the real action is attached below.
                if (string.length() > 0) {
                    textView.setText(string);
                    textView.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.GONE);
                    builder.setPositiveButton("EDIT NOTE", new DialogButtonListener(0));
                } else {
                    editText.requestFocus();
                    builder.setPositiveButton("SAVE NOTE", new DialogButtonListener(1));
                }
                builder.setNegativeButton("Cancel", new DialogButtonListener(2));
                AlertDialog dialog = builder.create();
                dialog.show();
                // The layout is set after show() so it takes effect.
                dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                // getButton returns the button only once the dialog has been shown, so this call
                // must follow show().
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Setting the listener on the positive button directly replaces the dialog's own
                // handler, which would otherwise dismiss the dialog on every click.
                button.setOnClickListener(new SaveOrNoteClickListener(this, button, editText, textView, string, dialog));
                break;

            case R.id.mnuShareHisRecord:
                historyAdapter.historyActions.shareText(recordText);
                break;

            default:
                // Unknown items are still reported as handled.
                return true;
        }
        return true;
    }
}
