/*
 * Static helpers for building strings from view text and numbers, and for mapping small integer
 * codes to names. They also read text from views and pass it to settings, word conversion or
 * text-insertion helpers. The code maps are 1-based, and the name lookups differ on unknown codes:
 * some throw, others return the text "null".
 */
package app.util;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.internal.ads.zs0;

public abstract class MiscHelpers {
    /**
     * The view's text is appended to the caller's builder, and the whole builder content is
     * returned, not just the view text.
     */
    public static String appendTextViewText(TextView view, StringBuilder builder) {
        builder.append(view.getText().toString());
        return builder.toString();
    }

    /**
     * For example, a builder holding "a", 5 and "b" returns "a5b" and leaves the builder holding
     * that value.
     */
    public static String appendIntAndString(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String concatStringInt(String text, int number) {
        return new StringBuilder(text).append(number).toString();
    }

    public static String concatStringIntStringInt(String first, int number1, String middle, int number2) {
        // For example, "x", 2, "-" and 7 give "x2-7".
        return new StringBuilder(first).append(number1).append(middle).append(number2).toString();
    }

    public static String concatThreeStrings(String first, String middle, String last) {
        return first + middle + last;
    }

    /**
     * Shifts codes 1 to 5 down by one, so 3 maps to 2. Any other value, 0 included, throws a
     * NullPointerException through throw null.
     */
    public static long mapFlagToId(int flag) {
        switch (flag) {
            case 1:
                return 0L;

            case 2:
                return 1L;

            case 3:
                return 2L;

            case 4:
                return 3L;

            case 5:
                return 4L;

            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 9 map to anchor names, and any other code throws a NullPointerException.
     */
    public static String anchorName(int anchor) {
        switch (anchor) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 4 give OK, TRANSIENT_ERROR, FATAL_ERROR and INVALID_PAYLOAD. For example, 3 fails
     * the first two tests and returns FATAL_ERROR. Any other code returns the string "null" rather
     * than throwing.
     */
    public static String statusName(int status) {
        if (status != 1) {
            if (status != 2) {
                if (status != 3) {
                    return status != 4 ? "null" : "INVALID_PAYLOAD";
                } else {
                    return "FATAL_ERROR";
                }
            } else {
                return "TRANSIENT_ERROR";
            }
        } else {
            return "OK";
        }
    }

    /**
     * Unknown codes return the string "null", so 0 or 9 give "null" while 1 gives UNKNOWN.
     */
    public static String dimensionAnchorName(int dimensionAnchor) {
        switch (dimensionAnchor) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }

    /**
     * Codes 1 to 10 follow the token order BEGIN_ARRAY to END_DOCUMENT, and anything else returns
     * the string "null".
     */
    public static String jsonTokenName(int jsonToken) {
        switch (jsonToken) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * The message passed on is prefix followed by index, e.g. "row" and 3 give "row3".
     */
    public static void reportFormattedMessage(String prefix, int index, String tag) {
        zs0.f(tag, new StringBuilder(prefix).append(index).toString());
    }

    public static boolean isTextViewEmpty(TextView view) {
        return view.getText().toString().isEmpty();
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    public static void applyButtonTextToEditText(Button button, UiHelper uiHelper, EditText editText) {
        String buttonText = button.getText().toString();
        // The getClass call throws a NullPointerException when uiHelper is null, even though
        // insertText is then called statically.
        uiHelper.getClass();
        UiHelper.insertText(editText, buttonText);
    }

    public static void submitTextViewText(TextView view, NumberToWords numberToWords) {
        // The view's current text is passed unchanged, so any formatting in it reaches the dialog
        // as is.
        numberToWords.showWordsDialog(view.getText().toString());
    }

    public static void saveEditTextValue(EditText editText, AppSettingsHelper settings, Context context, String key) {
        String value = editText.getText().toString();
        // As in the other savers, getClass makes a null settings argument fail before the value is
        // saved.
        settings.getClass();
        AppSettingsHelper.saveLastInput(context, key, value);
    }

    public static void saveTextViewValue(TextView view, AppSettingsHelper settings, Context context, String key) {
        String value = view.getText().toString();
        settings.getClass();
        AppSettingsHelper.saveLastInput(context, key, value);
    }

    /**
     * Only null passes. Any other object, whatever its type, makes this throw ClassCastException.
     */
    public static void rejectNonNullObject(Object object) {
        if (object != null)
            throw new ClassCastException();
    }
}
