/*
 * Copies a TextView's text to the system clipboard on long press and shows a toast;
 * UiHelper.setCopyOnLongClick attaches it, passing itself so the listener can use its context and
 * activity name.
 */
package com.ralvanix.gstcalculator.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;

import app.util.MiscHelpers;

public final class CopyOnLongClickListener implements View.OnLongClickListener {

    public final UiHelper owner;

    public final TextView textView;

    public CopyOnLongClickListener(UiHelper uiHelper, TextView textView) {
        this.owner = uiHelper;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View v) {
        TextView tv = textView;
        boolean hasText = false;

        // hasText is false, so this copies only when textView is non-null and
        // MiscHelpers.isTextViewEmpty returns false for it.
        if ((tv != null) && (MiscHelpers.isTextViewEmpty(tv) == hasText)) {
            UiHelper helper = owner;
            ClipboardManager clipboardManager =
                    (ClipboardManager) helper.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(helper.context.getString(R.string.text_copied), tv.getText().toString()));

            // Unlike UiHelper.copyToClipboard, MainActivity shows result_copied here and other
            // activities show copied.
            int message = helper.activityName.equals("MainActivity")
                    ? R.string.result_copied
                    : R.string.copied;

            Toast.makeText(helper.context, helper.context.getString(message), Toast.LENGTH_SHORT).show();
        }

        // True consumes the long press even when nothing was copied.
        return true;
    }
}
