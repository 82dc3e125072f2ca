package com.ralvanix.gstcalculator.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import android.os.VibrationEffect;
import com.google.gson.Gson;

/**
 * Settings live in three separate stores: the default shared preferences (theme, number and date
 * formats, reward window, button feedback, keep-last-input switch), "fc_user_saved_prefs" (lists,
 * purchase flag, last activity, named flags) and "keep_last_input_pref". A key written to one
 * store cannot be read through another, so reads and writes of a key must use the same store.
 */
public final class AppSettingsHelper {

    public final Context context;
    public SharedPreferences preferences;
    /**
     * Holds only the player from the most recent playButtonFeedback call; every call replaces it.
     */
    public MediaPlayer soundPlayer;

    public AppSettingsHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // --------------------------------------------------------------------------
    // Theme & Colors
    // --------------------------------------------------------------------------

    /**
     * Returns the style resource ID for the current theme.
     */
    public final int getThemeStyle() {
        // Matching is exact and case-sensitive. "Default" and any unknown name fall through to
        // AppTheme. The three theme lookups must list the same names to stay in step.
        String theme = getThemeName();
        switch (theme) {
            case "Dark":
                return R.style.AppThemeDark;
            case "Blue":
                return R.style.AppThemeBlue;
            case "Bermuda":
                return R.style.AppThemeBermuda;
            default:
                return R.style.AppTheme;
        }
    }

    /**
     * Returns the main style resource ID for the current theme.
     */
    public final int getMainThemeStyle() {
        String theme = getThemeName();
        switch (theme) {
            case "Dark":
                return R.style.AppThemeDarkMain;
            case "Blue":
                return R.style.AppThemeBlueMain;
            case "Bermuda":
                return R.style.AppThemeBermudaMain;
            default:
                return R.style.AppThemeMain;
        }
    }

    /**
     * Returns the color resource ID for operator buttons based on the current theme.
     */
    public final int getOperatorColor() {
        String theme = getThemeName();
        if (theme.equals("Dark")) {
            return R.color.colorOperatorDark;
        } else if (theme.equals("Blue")) {
            return R.color.colorOperatorBlue;
        } else if (theme.equals("Bermuda")) {
            return R.color.colorOperatorBermuda;
        }
        return R.color.colorOperatorIndigo;
    }

    /**
     * Returns the selected theme name. Falls back to "Default" if not set.
     */
    public final String getThemeName() {
        // Every theme lookup in this class depends on this one key. An absent key gives "Default",
        // which matches no named case.
        return preferences.getString("theme", "Default");
    }

    // --------------------------------------------------------------------------
    // Number Format
    // --------------------------------------------------------------------------

    /**
     * Returns the number format used for display.
     * Falls back to the default number format resource.
     */
    public final String getNumberFormat() {
        // The fallback comes from a string resource, so it can differ per locale. A comma locale
        // only gets comma handling if that resource text exactly matches one of the three strings
        // in usesCommaDecimal.
        String format = preferences.getString("number_format", context.getString(R.string.default_number_format));
        return format;
    }

    /**
     * Returns true if the current number format uses a comma as the decimal separator.
     */
    public final boolean usesCommaDecimal() {
        String format = getNumberFormat();
        // Only these three exact strings count as comma-decimal. Any other value is treated as
        // dot-decimal, including a format added later. UiHelper's setCommaButtonLabel and
        // setDigitsKeyListener both rely on this answer.
        return format.equals("1 234 567,8")
                || format.equals("1.234.567,8")
                || format.equals("1234567,8");
    }

    // --------------------------------------------------------------------------
    // Date & Time Format
    // --------------------------------------------------------------------------

    /**
     * Builds and returns the full date-time display format string
     * from user preferences (date format + 12/24 hour time preference).
     * e.g. "dd MMM yyyy hh:mm a" or "dd MMM yyyy HH:mm"
     */
    public final String getDateTimeFormat() {
        // With nothing stored, the defaults give "dd MMM yyyy hh:mm a". "hh" runs 1-12 and needs
        // the "a" marker; "HH" runs 0-23.
        String dateFormat = preferences.getString("date_format", "dd MMM yyyy");
        boolean is24Hour = preferences.getBoolean("24_hour_time_format", false);
        String timeFormat = is24Hour ? "HH:mm" : "hh:mm a";
        return dateFormat + " " + timeFormat;
    }

    // --------------------------------------------------------------------------
    // Rewards & Ads
    // --------------------------------------------------------------------------

    /**
     * Checks if the user's ad-free reward window is still active.
     *
     * @return true if rewards are enabled and the reward period has not yet expired.
     */
    public final boolean isRewardActive() {
        long rewardedTime = preferences.getLong("REWARDED_TIME", 0);
        int rewardedMinutes = preferences.getInt("REWARDED_MINUTES", 0);

        // Both values must be positive. A missing time or zero minutes means no reward.
        if (rewardedTime > 0 && rewardedMinutes > 0) {
            Date currentTime = new Date();
            long remaining = currentTime.getTime() - rewardedTime;
            long elapsedSeconds = remaining / 1000;
            // Integer division truncates, so the window runs into one extra partial minute. With
            // 30 rewarded minutes, 30 min 59 s elapsed still gives 30 and counts as active; 31 min
            // does not.
            long elapsedMinutes = elapsedSeconds / 60;
            long elapsedHours = elapsedMinutes / 60;

            if (elapsedMinutes <= rewardedMinutes) {
                return true;
            } else {
                // Reward expired; remove the stored reward time
                SharedPreferences.Editor editor = preferences.edit();
                // Only the time is removed and REWARDED_MINUTES stays. The next call reads
                // rewardedTime 0 and returns false before reaching this branch.
                editor.remove("REWARDED_TIME");
                editor.apply();
                return false;
            }
        }
        return false;
    }

    // --------------------------------------------------------------------------
    // Button Feedback
    // --------------------------------------------------------------------------

    /**
     * Plays button feedback (vibration and/or sound) based on user preferences.
     */
    public final void playButtonFeedback() {
        boolean enableVibrate = preferences.getBoolean("button_vibrate", false);
        boolean enableSound = preferences.getBoolean("button_sound", false);

        if (enableVibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect needs API 26. Older devices use the millisecond overload with a 50
            // ms pulse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        }

        if (enableSound) {
            try {
                int soundVolume = 20; // logarithmic volume percentage

                int resId = R.raw.btn_click3;
                // soundVolume 20 gives 1 - ln20/ln100 ≈ 1 - 0.65 = 0.35. The curve is inverted: 1
                // maps to 1.0 and 100 to 0.0, so a larger soundVolume plays quieter.
                final float volume = (float) (1 - (Math.log(soundVolume) / Math.log(100)));
                // MediaPlayer.create returns null when the resource cannot be prepared. The
                // resulting NullPointerException lands in the catch, so a failed click sound never
                // stops input handling. A new player is created on every press.
                soundPlayer = MediaPlayer.create(context, resId);
                soundPlayer.setVolume(volume, volume);
                soundPlayer.start();
                soundPlayer.setOnCompletionListener(new ReleasePlayerListener());

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("PlayKeySound", e.getMessage());
            }
        }
    }

    // --------------------------------------------------------------------------
    // Input History / Last Used Values
    // --------------------------------------------------------------------------

    /**
     * Returns whether the "keep last input" feature is enabled.
     */
    public final boolean isKeepLastInputEnabled() {
        return preferences.getBoolean("button_keep_last_input", true);
    }

    // --------------------------------------------------------------------------
    // Activity & Fragment Persistence
    // --------------------------------------------------------------------------

    /**
     * Persists the last used Activity class name and its fragment index to SharedPreferences.
     *
     * @param activity   The last used Activity.
     * @param fragmentId The ID of the last used fragment within that Activity.
     */
    public final void saveLastUsedActivity(Activity activity, int fragmentId) {
        // commit() writes synchronously, so the values are stored before this returns.
        // getLocalClassName is relative to the app package, so readers must compare against that
        // form.
        SharedPreferences.Editor editor = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
        editor.putString("LAST_USED_ACTIVITY", activity.getLocalClassName());
        editor.putInt("LAST_USED_ACTIVITY_FRAGMENT", fragmentId);
        editor.commit();
    }

    // --------------------------------------------------------------------------
    // Dialog UI
    // --------------------------------------------------------------------------

    /**
     * Creates a custom title View for use in AlertDialog.Builder.
     * Background color is set based on the current theme's operator color.
     *
     * @param title The dialog title text.
     * @return The inflated title View (caller passes this to dialog.setCustomTitle()).
     */
    public final View createTitleView(String title) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout params on the XML root are not applied.
        View titleView = inflater.inflate(R.layout.custom_title, null);

        // Follows getOperatorColor, so an unknown theme name gets the indigo operator colour.
        int colorRes = getOperatorColor();
        titleView.setBackgroundColor(context.getResources().getColor(colorRes));

        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
        titleTextView.setText(title);

        return titleView;
    }

    // --------------------------------------------------------------------------
    // Shared Preferences – Typed Helpers
    // --------------------------------------------------------------------------

    /**
     * Whether a named preference is enabled (defaults to true).
     */
    public final Boolean isPreferenceEnabled(String key) {
        // Reads "fc_user_saved_prefs", not the default preferences used by the theme and feedback
        // getters. An absent key counts as enabled.
        SharedPreferences pref = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
        return pref.getBoolean(key, true);
    }

    /**
     * Saves a last-input value under a given key in the "keep_last_input_pref" preferences file.
     */
    public static void saveLastInput(Context context, String key, String value) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("keep_last_input_pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Loads a last-input value by key from the "keep_last_input_pref" preferences file.
     */
    public static String getLastInput(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("keep_last_input_pref", Context.MODE_PRIVATE);
        // Returns "" when nothing is stored for the key, never null.
        return pref.getString(key, "");
    }

    // --------------------------------------------------------------------------
    // Generic List Persistence (JSON-backed)
    // --------------------------------------------------------------------------

    /**
     * Loads the stored favourite conversion list.
     *
     * @param context Application context.
     * @return The list, or null when none is saved.
     */
    public static ArrayList<HashMap<String, String>> loadFavConvertList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
        // null when nothing has been saved under this key, and fromJson then returns null.
        String json = preferences.getString("FAV_CONVERT_LIST", null);

        Gson gson = new Gson();
        Type type = new StringMapListType().getType();
        ArrayList<HashMap<String, String>> favourites = gson.fromJson(json, type);
        return favourites;
    }

    /**
     * Loads the stored currency list.
     *
     * @param context Application context.
     */
    public static ArrayList loadCurrencyList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
        String json = preferences.getString("CURRENCY_LIST", null);

        Gson gson = new Gson();
        // The return type is a raw ArrayList, so callers must cast elements to HashMap to match
        // this TypeToken.
        Type type = new StringMapListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Loads a plain-string list from SharedPreferences.
     *
     * @param context Application context.
     * @param key     The preference key to read from.
     * @return The loaded list, or null if nothing was stored.
     */
    public static ArrayList loadList(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
        String json = preferences.getString(key, null);

        Gson gson = new Gson();
        Type type = new StringListType().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Saves a list to SharedPreferences as JSON.
     *
     * @param context Application context.
     * @param list    The list to persist.
     * @param key     The preference key to write to.
     */
    public static void saveList(Context context, ArrayList list, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // apply() returns before the disk write finishes. A load right afterwards still sees the
        // new value, because the in-memory preferences are updated immediately.
        editor.putString(key, gson.toJson(list));
        editor.apply();
    }

    // --------------------------------------------------------------------------
    // Shared Preferences – Typed Helpers
    // --------------------------------------------------------------------------

    public static Boolean isPurchased(Context context) {
        // An absent flag means not purchased.
        SharedPreferences pref = context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE);
        return pref.getBoolean("IS_PURCHASED", false);
    }

    /**
     * value is unboxed for putBoolean, so a null Boolean throws NullPointerException. Unlike
     * saveList, this commits synchronously.
     */
    public static void saveBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "" for an absent entry.
     */
    public static String getSavedString(Context context, String entry) {
        return context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).getString(entry, "");
    }

    // --------------------------------------------------------------------------
    // Gson type tokens
    // --------------------------------------------------------------------------

    /**
     * Captures ArrayList<String> so Gson keeps the element type that erasure would drop.
     */
    static class StringListType extends TypeToken<ArrayList<String>> {
        public StringListType() {}
    }

    /**
     * Captures a list of string-to-string maps as a Gson type token.
     */
    static class StringMapListType extends TypeToken<ArrayList<HashMap<String, String>>> {
        public StringMapListType() {}
    }

    /**
     * Captures a list of maps with Object values for Gson deserialization.
     */
    static class ObjectMapListType extends TypeToken<ArrayList<Map<String, Object>>> {
        public ObjectMapListType() {}
    }
}
