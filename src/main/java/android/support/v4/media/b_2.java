package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.resources.MaterialAttributes;

import app.util.TaggedAdapter;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.google.android.material.datepicker.MaterialCalendar;

import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import com.google.android.material.resources.MaterialResources;

// The fields hold different things depending on how the object was built.
public final class b_2 {
    public Object a;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object b;
    public Object c;
    public Object d;

    // Kind 7 reads the calendar's item styles and a paint; any other kind sets up date formatting.
    public b_2(Context context, int kind) {
        // Any kind other than 7 sets up date formatting. The methods a(), c() and d() cast d to
        // AppSettingsHelper and b to Context, so they work only on an object built this way.
        if (kind != 7) {
            a = "DateHelper";
            e = "dd MMM yyyy";
            f = "hh:mm a";
            g = "dd MMM yyyy hh:mm a";
            h = "EE, ";
            b = context;
            c = new NumberHelper(context);
            d = new AppSettingsHelper(context);
            return;
        }
        // The indexes into the calendar attributes are fixed positions in Styleables.calendar. A
        // missing resource id comes back as 0.
        TypedArray array = context.obtainStyledAttributes(MaterialAttributes.resolveTypedValueOrThrow(context, R.attr.materialCalendarStyle,
                MaterialCalendar.class.getCanonicalName()).data, R.styleable.MaterialCalendar);
        ColorStateList list = MaterialResources.getColorStateList(context, array, 7);
        Paint paint = new Paint();
        h = paint;
        // The paint uses only the default colour of the list. A null list fails here, before
        // recycle().
        paint.setColor(list.getDefaultColor());
        // This must stay after the last read from the array, because a recycled TypedArray can't
        // be read again.
        array.recycle();
    }

    /**
     * Converts in the system default zone and drops the time of day, so the same instant can give
     * a different date in another zone.
     */
    public static LocalDate b(Calendar cal) {
        return LocalDateTime.ofInstant(cal.toInstant(), ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Only year, month and day are set; the time fields stay as they were. Month follows Calendar,
     * so 0 is January.
     */
    public static void e(Calendar cal, int year, int month, int dayOfMonth) {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    public static void f(EditText editText, Calendar cal, SimpleDateFormat mSdf) {
        editText.setText(mSdf.format(cal.getTime()));
    }

    public static void g(TextView editText, Calendar cal, SimpleDateFormat mSdf) {
        editText.setText(mSdf.format(cal.getTime()));
    }

    /**
     * Turns a date string into relative text. Under a minute gives seconds, under 60 minutes gives
     * minutes, the same calendar day gives hours, and the previous day gives yesterday plus the
     * time. Anything older uses the date-time format from settings. Example: 90 minutes earlier
     * today gives "1 hour" inside the time_ago string.
     */
    public final String a(String dateString) {
        String formattedTime = "";

        try {
            Calendar date = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            System.out.println("du: "+dateString+" locale:" + Locale.getDefault());

            date.setTime(new Date(dateString));
            // Setting yesterday
            yesterday.add(Calendar.DATE, -1);

            b(date);
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern(((AppSettingsHelper) d).getDateTimeFormat());

            LocalDateTime duLocalDateTime = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
            LocalDate duLocalDate2 = b(date);
            LocalDateTime nowLocalDateTime = LocalDateTime.now();
            LocalDate nowLocalDate = LocalDate.now();
            LocalDate yesterdayLocalDate = nowLocalDate.minusDays(1);

            Duration diff = Duration.between(
                    duLocalDateTime.atZone(ZoneId.systemDefault()).toInstant(),
                    nowLocalDateTime.atZone(ZoneId.systemDefault()).toInstant()
            );

            // Unit words come from resources and are lower-cased with Locale.ROOT, so the result
            // doesn't depend on the device locale's casing rules.
            if (diff.toMinutes() < 1) {
                formattedTime = diff.getSeconds() + " " +
                        (diff.getSeconds() == 1 ? ((Context) b).getString(R.string.second) : ((Context) b).getString(R.string.seconds)  ).toLowerCase(Locale.ROOT);
                return ((Context) b).getString(R.string.time_ago, formattedTime);
            } else if (diff.toMinutes() >= 1 && diff.toMinutes() < 60) {
                formattedTime = diff.toMinutes() + " " +
                        (diff.toMinutes() == 1 ? ((Context) b).getString(R.string.minute) : ((Context) b).getString(R.string.minutes)  ).toLowerCase(Locale.ROOT);
                return ((Context) b).getString(R.string.time_ago, formattedTime);
            } else if (nowLocalDate.isEqual(duLocalDate2)) {
                formattedTime = diff.toHours() + " " +
                        (diff.toHours() == 1 ? ((Context) b).getString(R.string.hour) : ((Context) b).getString(R.string.hours) ).toLowerCase(Locale.ROOT);
                return ((Context) b).getString(R.string.time_ago, formattedTime);
            } else if (yesterdayLocalDate.isEqual(duLocalDate2)) {
                DateTimeFormatter dtf2;
                // The yesterday text follows the 24-hour preference instead of the date-time
                // format from settings.
                if (((AppSettingsHelper) d).preferences.getBoolean("24_hour_time_format", false)) {
                    dtf2 = DateTimeFormatter.ofPattern("HH:mm");
                } else {
                    dtf2 = DateTimeFormatter.ofPattern("hh:mm a");
                }
                return ((Context) b).getString(R.string.yesterday)
                        + duLocalDateTime.format(dtf2).replace("AM", "am").replace("PM", "pm");
            } else {
                // This branch doesn't return here; it falls through to the final return.
                formattedTime = duLocalDateTime.format(dtf);
                formattedTime = formattedTime.replace("AM", "am").replace("PM", "pm");
            }

        } catch (DateTimeParseException e) {
            Log.d("DateHelper", e.getMessage());
        } catch (DateTimeException e) {
            Log.d("DateHelper", e.getMessage());
        } catch (Exception e) {
            Log.d("DateHelper", e.getMessage());
        }
        // Holds "" if parsing or formatting threw, since every exception is only logged.
        return formattedTime;
    }

    /**
     * The pattern comes from the "date_format" preference, defaulting to "dd MMM yyyy". A new
     * SimpleDateFormat is made on each call, so instances are never shared between callers.
     */
    public final SimpleDateFormat c() {
        return new SimpleDateFormat(((AppSettingsHelper) d).preferences.getString("date_format", "dd MMM yyyy"));
    }

    public final SimpleDateFormat d() {
        // Puts the weekday prefix in h, "EE, ", before the date pattern. For example "dd MMM yyyy"
        // becomes "EE, dd MMM yyyy".
        return new SimpleDateFormat((String) h + ((AppSettingsHelper) d).preferences.getString("date_format", "dd MMM yyyy"));
    }
}
