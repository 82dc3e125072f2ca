package com.ralvanix.gstcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvanix.gstcalculator.activities.DispatcherActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Steps the screen tests share: opening screens, typing on the app's keypad, reading what is shown. */
final class Screens {
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    private Screens() {
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a setting (a Boolean or a String) in the default preferences. */
    static void setting(String key, Object value) {
        SharedPreferences.Editor e =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value); else e.putString(key, (String) value);
        e.commit();
    }

    /** Starts the launcher activity, checks it finished and returns the intent it routed to. */
    static Intent dispatch() {
        DispatcherActivity d = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        assertTrue(d.isFinishing());
        return shadowOf(d).getNextStartedActivity();
    }

    /** Starts the app as the launcher does and returns the main menu it routes to. */
    static MainActivity startApp() {
        return start(dispatch(), MainActivity.class);
    }

    /** Checks the intent starts the given activity, builds that activity from it and idles. */
    private static <T extends Activity> T start(Intent next, Class<T> type) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** The activity of the given type that {@code from} started last, built as {@link #start} does. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Main menu, the given card, then the screen it starts. */
    static <T extends Activity> T open(int card, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(card).performClick();
        return follow(main, type);
    }

    /** Main menu, the given toolbar menu item, then the screen it starts. */
    static <T extends Activity> T openFromMenu(int item, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        return follow(main, type);
    }

    /** The fragment of the given type, once the pager has built it. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The page (view) of the fragment of the given type, once the pager has built it. */
    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        return fragment(a, type).getView();
    }

    /** Types on the app's keypad: digits, "." for the dot key, "/" for the next-field arrow; then idles. */
    static void type(View root, String keys) {
        for (char c : keys.toCharArray()) {
            root.findViewById(c == '/' ? R.id.btnDown : c == '.' ? R.id.dot : KEYS[c - '0']).performClick();
        }
        idle();
    }

    /** Taps a field, then types on the keypad as {@link #type(View, String)}. */
    static void type(View root, int field, String keys) {
        root.findViewById(field).requestFocus();
        type(root, keys);
    }

    /** Types on the activity's keypad as {@link #type(View, String)}. */
    static void type(Activity a, String keys) {
        type(a.getWindow().getDecorView(), keys);
    }

    /** Taps a field of the activity, then types on its keypad as {@link #type(View, String)}. */
    static void type(Activity a, int field, String keys) {
        type(a.getWindow().getDecorView(), field, keys);
    }

    /** The text of a TextView in the view. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in the activity. */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in the dialog. */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in the latest dialog. */
    static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog(), id);
    }

    /** The message of the latest alert dialog. */
    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses the positive button of the latest alert dialog and idles. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a date field, sets the date in the picker it opens (month from 0), presses OK and idles. */
    static void pickDate(View page, int field, int year, int month, int day) {
        page.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text on the clipboard. */
    static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }
}
