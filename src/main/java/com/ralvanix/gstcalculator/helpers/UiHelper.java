package com.ralvanix.gstcalculator.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.regex.Pattern;

/**
 * previousText and cursorPosition are per-instance state shared by rememberNumber and
 * onNumberChanged. One UiHelper should therefore drive a single formatted EditText at a time.
 */
public final class UiHelper {

    public final Context context;
    public final AppSettingsHelper settings;
    public final NumberHelper numberFormatter;
    public final String activityName;

    // Number-formatting state
    public String previousText = "";
    /**
     * -1 means no cursor position has been remembered; onNumberChanged then leaves the cursor at
     * the end.
     */
    public int cursorPosition;
    public UiHelper(Context context) {
        this.context = context;
        this.settings = new AppSettingsHelper(context);
        this.numberFormatter = new NumberHelper(context);
        // This is the context's own class name. The "MainActivity" checks only match when the
        // Activity itself is passed, not a wrapper or the application context.
        this.activityName = context.getClass().getSimpleName();
        this.cursorPosition = -1;
    }

    // --------------------------------------------------------------------------
    // Clipboard
    // --------------------------------------------------------------------------

    /**
     * Copies the given text to the clipboard and shows a toast notification.
     *
     * @param text The text to copy to the clipboard.
     */
    public final void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(context.getString(R.string.text_copied), text);
        clipboardManager.setPrimaryClip(clipData);

        // In MainActivity this reports an expression copy; elsewhere it reports a result copy.
        int message = activityName.equals("MainActivity")
                ? R.string.expression_copied
                : R.string.result_copied;

        Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches a long-click listener to a TextView that copies its content to the clipboard.
     *
     * @param textView The TextView to attach the copy-on-long-click behaviour to.
     */
    public final void setCopyOnLongClick(TextView textView) {
        textView.setOnLongClickListener(new CopyOnLongClickListener(this, textView));
    }

    // --------------------------------------------------------------------------
    // Text manipulation
    // --------------------------------------------------------------------------

    /**
     * Prefixes a lone decimal separator with "0" when the EditText is empty.
     *
     * @param editText The target EditText.
     * @param input    The text to be inserted.
     * @return The text to insert.
     */
    public static String formatDecimalSeparator(EditText editText, String input) {
        // Only an exact "." or "," becomes "0." or "0,", and only when the field holds no text at
        // all. With "12" present the separator is returned unchanged, wherever the cursor is.
        if (input.equals(".")) {
            int length = editText.getText().toString().length();
            if (length == 0) {
                input = "0" + input;
            }
        } else if (input.equals(",")) {
            int length = editText.getText().toString().length();
            if (length == 0) {
                input = "0" + input;
            }
        }
        return input;
    }

    /**
     * Inserts a button's text into the EditText, collapsing two adjacent operators into one.
     *
     * @param editText The target EditText.
     * @param input    The button text.
     */
    public final void insertButtonText(EditText editText, String input) {

        if (input.equals(".") || input.equals(",")) {
            input = formatDecimalSeparator(editText, input);
        }

        if (editText.hasFocus()) {
            // Selection getters return -1 when there is no selection, so both are clamped to 0.
            // Start can exceed end after a backwards drag, hence min/max.
            int textStart = Math.max(editText.getSelectionStart(), 0);
            int textEnd = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(textStart, textEnd), Math.max(textStart, textEnd),
                    input, 0, input.length());
            textStart = Math.min(textStart, textEnd);

            // After insertion, textStart points at the first inserted character. If it and the
            // character before it are both operators, the earlier one is dropped: "5+" with cursor
            // 2 plus "x" becomes "5+x", then "5x" with cursor 2. input must be non-empty, or
            // charAt(textStart) can run past the end.
            if ((textStart > 0) && (String.valueOf(editText.getText().toString().charAt(textStart))).matches("[\\-+x÷]")
                    && (String.valueOf(editText.getText().toString().charAt(textStart - 1))).matches("[\\-+x÷]")) {
                String firstText = editText.getText().toString().substring(0, textStart - 1);
                String secondText = editText.getText().toString().substring(textStart);

                editText.setText(firstText + secondText);
                editText.setSelection(textStart);
            }

        } else {
            int length = editText.getText().toString().length();

            // Without focus, text is appended at the end. If input contains an operator anywhere
            // and the text ends in one, the trailing operator is replaced: "5+" plus "x" gives
            // "5x". length > 1 keeps a lone "-" from being overwritten.
            if (length > 1 && !input.isEmpty() && Pattern.compile("[\\-+x÷]").matcher(input).find() &&
                    (String.valueOf(editText.getText().toString().charAt(length - 1))).matches("[\\-+x÷]")) {
                String newText = editText.getText().toString().substring(0, length - 1);
                String oldText = editText.getText().toString().substring(length);

                editText.setText(newText + oldText);
            }

            editText.append(input);
        }
    }

    /**
     * Appends the given text chunk to the given EditText, replacing the current
     * selection (or inserting at the cursor position if nothing is selected).
     *
     * @param editText The target EditText.
     * @param text The text chunk to insert.
     */
    public static void insertText(EditText editText, String text) {

        // Format a lone decimal separator (e.g. "." → "0." when the field is empty) before inserting
        if (text.equals(".") || text.equals(",")) {
            // Both separators are handled here, and operators are never collapsed.
            text = formatDecimalSeparator(editText, text);
        }

        int textStart = Math.max(editText.getSelectionStart(), 0);
        int textEnd   = Math.max(editText.getSelectionEnd(), 0);

        editText.getText().replace(
                Math.min(textStart, textEnd),
                Math.max(textStart, textEnd),
                text, 0, text.length()
        );
    }

    /**
     * Replaces the decimal-point button label with a comma if the current number
     * format uses a comma as the decimal separator.
     *
     * @param btn The button whose label may need to change.
     */
    public final void setCommaButtonLabel(Button btn) {
        if (settings.usesCommaDecimal()) {
            // Only switches to ","; in dot formats the layout's label is kept.
            btn.setText(",");
        }
    }

    /**
     * Sets the EditText's key listener to accept comma as a digit character if the
     * current number format uses a comma as its decimal separator.
     *
     * @param editText The EditText to update.
     */
    public final void setDigitsKeyListener(EditText editText) {
        if (settings.usesCommaDecimal()) {
            // The new listener accepts only digits and ",", so dots, minus signs and operators
            // from a keyboard are rejected. In dot formats the existing listener stays.
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
        }
    }

    // --------------------------------------------------------------------------
    // Dialogs
    // --------------------------------------------------------------------------

    /**
     * Shows an alert dialog with a themed custom title.
     *
     * @param messageResId The message string resource.
     * @param title        The dialog title.
     * @param theme        The current theme name.
     */
    public final void showMessageDialog(int messageResId, String title, String theme) {
        View titleView = settings.createTitleView(title);
        AlertDialog.Builder builder;
        // theme is the caller's argument, not read from settings. Only "Dark" switches to the
        // platform Material alert theme.
        if (theme.equals("Dark")) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setCustomTitle(titleView)
                .setMessage(messageResId)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(context.getString(R.string.btn_ok), null)
                .show();

        builder = new AlertDialog.Builder(context);
    }

    // --------------------------------------------------------------------------
    // Ads
    // --------------------------------------------------------------------------

    /**
     * Calculates the best-fitting banner size for the current screen width.
     *
     * @param activity The host Activity (needed to query the display metrics).
     * @return A banner size that fits the screen width and height.
     */
    public final AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density     = outMetrics.density;
        // Width in dp, truncated: 1080 px at density 2.75 gives 392.
        int adWidth       = (int) (widthPixels / density);

        AdSize defaultSize = AdSize.INVALID;

        // Banner heights in dp
        int MOBILE_BANNER_HEIGHT  = 50;
        int BANNER_HEIGHT         = 60;
        int FULL_BANNER_HEIGHT    = 68;
        int LEADERBOARD_HEIGHT    = 90;

        Context adContext = context;

        // Screen height in dp, or -1 when it cannot be determined
        Resources resources;
        DisplayMetrics displayMetrics;
        int screenHeight;
        // Prefers the application context's resources. Any null along the chain gives -1.
        if (adContext != null
                && (resources = (adContext.getApplicationContext() != null
                        ? adContext.getApplicationContext() : adContext).getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Example: 2340 px / 2.75 → 851 dp.
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }

        AdSize adSize;
        if (screenHeight == -1) {
            adSize = AdSize.BANNER;
        } else {
            // Caps height at 15 % of screen height and never above 90: for 851 dp, min(90, 128) =
            // 90.
            int maxHeight = Math.min(LEADERBOARD_HEIGHT,
                    Math.round(screenHeight * 0.15F));
            int idealHeight;

            // Width bands: above 655 keeps 728:90, 633-655 is fixed at 81, 527-632 keeps 468:60,
            // 433-526 is fixed at 68, and narrower keeps 320:50. For 392 dp, round(392/320×50) =
            // 61.
            if (adWidth > 655) {
                idealHeight = Math.round(adWidth / 728.0F * LEADERBOARD_HEIGHT);
            } else if (adWidth > 632) {
                idealHeight = 81;
            } else if (adWidth > 526) {
                idealHeight = Math.round(adWidth / 468.0F * BANNER_HEIGHT);
            } else if (adWidth > 432) {
                idealHeight = FULL_BANNER_HEIGHT;
            } else {
                idealHeight = Math.round(adWidth / 320.0F * MOBILE_BANNER_HEIGHT);
            }

            // The 50 floor is applied after the cap, so it wins on short screens: a 300 dp screen
            // caps at 45 but gets 50. The 392 dp example gives 392 × 61; an 800 dp width's 99 is
            // cut to 90.
            int clampedHeight = Math.max(Math.min(idealHeight, maxHeight), MOBILE_BANNER_HEIGHT);
            adSize = new AdSize(adWidth, clampedHeight);
        }

        adSize.anchoredAdaptive = true;
        return adSize;
    }

    /**
     * Sets the ad container height to 90 % of the ad height and loads the AdView.
     * Will not load ads if rewards are active or if {@code disableAds} is true.
     *
     * @param adView    The AdView to load into.
     * @param adLayout  The FrameLayout that wraps the AdView (for height adjustment).
     * @param disableAds Pass true to hide the ad container without loading ads.
     */
    public final void loadAdBanner(AdView adView, FrameLayout adLayout, boolean disableAds) {
        try {
            // When hidden, nothing is requested and adView's own visibility is left as it was;
            // only the container disappears.
            if (disableAds || settings.isRewardActive()) {
                adLayout.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(adRequestBuilder);

                // context must be an Activity; otherwise the ClassCastException is caught below
                // and no ad loads.
                AdSize adSize = getAdSize((Activity) context);
                // Integer math truncates: 154 × 90 / 100 = 138.
                int adHeight = (adSize.getHeightInPixels(context) * 90) / 100;

                // Make the ad layout 90 % of the measured ad height
                adLayout.getLayoutParams().height = adHeight;

                // An AdView accepts setAdSize only once, so this method should run once per
                // AdView.
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            Log.d("UiHelper", e.getMessage());
        }
    }

    // --------------------------------------------------------------------------
    // Misc utilities
    // --------------------------------------------------------------------------

    /**
     * Moves the cursor to the end of the EditText text.
     *
     * @param editText An EditText.
     */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * length must parse as a decimal int, or NumberFormatException is thrown. Passing the result
     * to setFilters replaces all filters already on the view.
     */
    public static InputFilter[] createLengthFilter(String length) {
        InputFilter[] editFilters;
        editFilters = new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(length))};
        return editFilters;
    }

    /**
     * Requests focus on an EditText and moves the cursor to its end.
     *
     * @param editText An EditText.
     */
    public static void focusAndSelectEnd(EditText editText) {
        // The selection is moved even if the focus request is refused.
        editText.requestFocus(View.FOCUS_RIGHT);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Returns an integer representing 90% of the device's width, in pixels.
     */
    public static int getDialogWidth(Activity activity) {
        // A 1080 px wide display gives 972.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = activity.getWindowManager().getDefaultDisplay();

        display.getMetrics(displayMetrics);

        int percent = 90;
        return (int) (displayMetrics.widthPixels * (float) percent / 100.0F);
    }


    // number manipulation
    /**
     * Remembers the formatted text and the cursor position before a change.
     * Call this (e.g., in onTextChanged) before the new characters are applied so that
     * {@link #onNumberChanged} can work with a consistent baseline.
     */
    public final void rememberNumber(EditText et, CharSequence charSequence) {
        String input = charSequence.toString();
        input = numberFormatter.normalizeInput(input);

        // When the normalised text is empty, previousText is cleared and cursorPosition keeps its
        // earlier value.
        previousText = "";
        if (!input.equals("")) {
            previousText   = numberFormatter.formatInput(input);
            cursorPosition = et.getSelectionStart();
        }
    }

    /**
     * Formats the EditText text after it has changed, applying locale-aware grouping
     * separators and attempting to restore the cursor to its logical position.
     *
     * Call this in afterTextChanged(), passing the current Editable as charSequence.
     */
    public final void onNumberChanged(EditText et, TextWatcher textWatcher, CharSequence charSequence) {
        String input = charSequence.toString();

        // Guard against re-entrant calls triggered by our own setText()
        if (input.equals(previousText)) {
            return;
        }

        try {
            input = numberFormatter.normalizeInput(input);
            Log.d("UIHelper", "number pre: " + input);

            String formattedText = numberFormatter.formatInput(input.toString());

            // Apply text without triggering this listener again
            et.removeTextChangedListener(textWatcher);
            et.setText(formattedText);
            // Places the cursor at the end first; the block below moves it back only for mid-text
            // edits.
            et.setSelection(et.getText().length());
            et.addTextChangedListener(textWatcher);

            Log.d("UIHelper", "number: " + formattedText);

            // Re-position the cursor relative to where it was before formatting
            if (cursorPosition != previousText.length() && cursorPosition != -1) {
                int offset = formattedText.length() - previousText.length();
                int restored = Math.max(0, Math.min(formattedText.length(), cursorPosition + offset));
                et.setSelection(restored);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shares the given text together with the app's store link.
     *
     * @param resultString The text to share.
     */
    public final void shareText(String resultString) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the result, a blank line, then a fixed app name line and store link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, resultString + "\n\n" +
                "Smart Calculator - All in One \n"
                + "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_result_using)));
    }
}
