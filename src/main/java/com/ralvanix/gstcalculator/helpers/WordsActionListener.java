/*
 * Click handler for the words dialog's share and copy buttons. It builds a message from the
 * in_words string resource filled with the number view's text, followed by the words view's text,
 * and passes it to the owner's UiHelper. Action 0 shares; any other value copies, with a colon
 * added before the line break.
 */
package com.ralvanix.gstcalculator.helpers;

import android.view.View;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;

public final class WordsActionListener implements View.OnClickListener {
    public final TextView numberView, wordsView;
    public final NumberToWords dialog;
    public final int action; // 0 for Share, 1 for Copy

    public WordsActionListener(final NumberToWords dialog, final TextView numberView, final TextView wordsView, final int action) {
        this.action = action;
        this.dialog = dialog;
        this.numberView = numberView;
        this.wordsView = wordsView;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                dialog.shareHelper.shareText(dialog.context.getString(R.string.in_words, numberView.getText().toString()) + "\n" + wordsView.getText().toString());
                break;
            default:
                dialog.shareHelper.copyToClipboard(dialog.context.getString(R.string.in_words, numberView.getText().toString()) + ": \n" + wordsView.getText().toString());
                break;
        }
    }
}
