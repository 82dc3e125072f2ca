package com.ralvanix.gstcalculator.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AdEventReporter;

import com.google.android.gms.internal.ads.AdsRegistry;

import com.google.android.material.resources.MaterialAttributes;

import app.util.TaggedAdapter;

import com.ralvanix.gstcalculator.R;
import com.google.android.gms.internal.ads.fc;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.op0;
import com.google.android.gms.internal.ads.rv0;
import com.google.android.gms.internal.ads.sv0;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.vc;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.wv0;
import com.google.android.gms.internal.ads.xv0;
import com.google.android.gms.internal.ads.ya;
import com.google.android.gms.internal.ads.yv0;
import com.google.android.gms.internal.play_billing.k0_2;
import com.google.android.material.datepicker.MaterialCalendar;

import com.google.android.gms.tasks.ExecutorListener;
import com.google.android.gms.tasks.PendingTask;
import com.google.android.gms.tasks.TaskRunnable;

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
public final class DateHelper {
    public Object a;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object b;
    public Object c;
    public Object d;

    // Kind 7 reads the calendar's item styles and a paint; any other kind sets up date formatting.
    public DateHelper(Context context, int kind) {
        // Any kind other than 7 sets up date formatting. toRelativeTime(), getDateFormat() and
        // getWeekdayDateFormat() cast d to AppSettingsHelper and b to Context, so they work only on
        // an object built this way.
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
    public static LocalDate toLocalDate(Calendar cal) {
        return LocalDateTime.ofInstant(cal.toInstant(), ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Only year, month and day are set; the time fields stay as they were. Month follows Calendar,
     * so 0 is January.
     */
    public static void setDate(Calendar cal, int year, int month, int dayOfMonth) {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    public static void showDate(EditText editText, Calendar cal, SimpleDateFormat mSdf) {
        editText.setText(mSdf.format(cal.getTime()));
    }

    public static void showDate(TextView editText, Calendar cal, SimpleDateFormat mSdf) {
        editText.setText(mSdf.format(cal.getTime()));
    }

    /**
     * Builds an object for collectSignals() and collectCommonSignals(), not for date formatting. g
     * loads on the executor only when config.b is set; otherwise g is a finished task holding
     * wv0.a(). h always loads on the executor.
     */
    public static DateHelper createSignalSource(
            Context context,
            ExecutorService executor,
            rv0 buildInfo,
            sv0 config) {
        wv0 wv0 = new wv0();
        xv0 xv0 = new xv0();
        DateHelper result = new DateHelper();
        result.a = context;
        result.b = executor;
        result.c = buildInfo;
        result.d = config;
        result.e = wv0;
        result.f = xv0;
        if (config.b) {
            result.g = result.loadOnExecutor(new vv0(result, 0));
        } else {
            ya info = wv0.a();
            PendingTask task = new PendingTask();
            task.setResult(info);
            result.g = task;
        }
        result.h = result.loadOnExecutor(new vv0(result, 1));
        return result;
    }

    public static void reportNoAdsFallback(Context context, String flow) {
        Bundle params = new Bundle();
        params.putString("action", "no_ads_fallback");
        params.putString("flow", flow);
        AdsRegistry registry = AdsRegistry.instance;
        AdEventReporter eventReporter = registry.eventReporter;
        String adUnitId = registry.adInfo.id;
        AdEventReporter.report(context, adUnitId, params, new TaggedAdapter(19, eventReporter));
    }

    /**
     * Turns a date string into relative text. Under a minute gives seconds, under 60 minutes gives
     * minutes, the same calendar day gives hours, and the previous day gives yesterday plus the
     * time. Anything older uses the date-time format from settings. Example: 90 minutes earlier
     * today gives "1 hour" inside the time_ago string.
     */
    public final String toRelativeTime(String dateString) {
        String formattedTime = "";

        try {
            Calendar date = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            System.out.println("du: "+dateString+" locale:" + Locale.getDefault());

            date.setTime(new Date(dateString));
            // Setting yesterday
            yesterday.add(Calendar.DATE, -1);

            toLocalDate(date);
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern(((AppSettingsHelper) d).getDateTimeFormat());

            LocalDateTime duLocalDateTime = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
            LocalDate duLocalDate2 = toLocalDate(date);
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
            // new Date(String) throws with no message, and Log rejects a null message.
            Log.d("DateHelper", String.valueOf(e.getMessage()));
        }
        // Holds "" if parsing or formatting threw, since every exception is only logged.
        return formattedTime;
    }

    /**
     * The pattern comes from the "date_format" preference, defaulting to "dd MMM yyyy". A new
     * SimpleDateFormat is made on each call, so instances are never shared between callers.
     */
    public final SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(((AppSettingsHelper) d).preferences.getString("date_format", "dd MMM yyyy"));
    }

    public final SimpleDateFormat getWeekdayDateFormat() {
        // Puts the weekday prefix in h, "EE, ", before the date pattern. For example "dd MMM yyyy"
        // becomes "EE, dd MMM yyyy".
        return new SimpleDateFormat((String) h + ((AppSettingsHelper) d).preferences.getString("date_format", "dd MMM yyyy"));
    }

    /**
     * Adds device and network values to the map from collectCommonSignals(). Here a is an sv0,
     * and b is an object built by createSignalSource(). Its g task result is used only if that task succeeded; otherwise e supplies
     * the value.
     */
    public final HashMap collectSignals() {
        sv0 config = (sv0) this.a;
        DateHelper source = (DateHelper) this.b;
        HashMap<String, Object> hashMap = collectCommonSignals();

        yv0 yv0 = (yv0) source.e;
        PendingTask nTask = (PendingTask) source.g;
        ya mChosenInstance = yv0.a();
        if (nTask.isSuccessful()) {
            mChosenInstance = (ya) nTask.getResult();
        }

        hashMap.put("gai", config.b);
        hashMap.put("did", mChosenInstance.x0());
        hashMap.put("dst", mChosenInstance.t0().k);
        hashMap.put("doo", mChosenInstance.q0());

        fc fcVar = (fc) this.e;
        if (fcVar != null) {
            // 2 for a VPN, 1 for Wi-Fi, 0 for cellular, -1 otherwise.
            long networkType = -1L;
            // The capabilities in fc.l are read only while holding the fc.class lock. The VPN
            // check comes first, so a VPN over Wi-Fi is reported as 2.
            synchronized (fc.class) {
                NetworkCapabilities capabilities = (NetworkCapabilities) fcVar.l;
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        networkType = 2L;
                    } else if (((NetworkCapabilities) fcVar.l).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = 1L;
                    } else if (((NetworkCapabilities) fcVar.l).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = 0L;
                    }
                }
            }
            hashMap.put("nt", networkType);
        }

        vc vcVar = (vc) this.f;
        if (vcVar != null) {
            long elapsedTime = -1L;
            // vs stays -1 unless vcVar.d is set.
            if (vcVar.d) {
                elapsedTime = vcVar.b - vcVar.a;
            }
            hashMap.put("vs", elapsedTime);
            vc vcVar2 = (vc) this.f;
            long j = vcVar2.c;
            // Read and reset: each vf value goes into one map only, and later maps get -1 until c
            // is set again.
            vcVar2.c = -1L;
            hashMap.put("vf", j);
        }

        return hashMap;
    }

    /**
     * Builds the common map. The h task result is used if it succeeded, else f's value. "t" is a
     * new Throwable, so it carries the stack at the time of this call.
     */
    public final HashMap collectCommonSignals() {
        HashMap hashMap = new HashMap<>();
        sv0 config = (sv0) this.a;
        DateHelper source = (DateHelper) this.b;

        yv0 yv0 = (yv0) source.f;
        PendingTask aTask = (PendingTask) source.h;
        ya mChosenInstance = yv0.a();
        if (aTask.isSuccessful()) {
            mChosenInstance = (ya) aTask.getResult();
        }

        hashMap.put("v", config.a);
        hashMap.put("gms", ((sv0) this.a).c);
        hashMap.put("int", mChosenInstance.y0());
        hashMap.put("up", ((lc) this.d).a);
        hashMap.put("t", new Throwable());

        t0_2 timings = (t0_2) this.g;
        // The eight timing keys are added only when g is set; otherwise the map has none of them.
        if (timings != null) {
            hashMap.put("tcq", timings.b);
            hashMap.put("tpq", ((t0_2) this.g).c);
            hashMap.put("tcv", ((t0_2) this.g).d);
            hashMap.put("tpv", ((t0_2) this.g).e);
            hashMap.put("tchv", ((t0_2) this.g).f);
            hashMap.put("tphv", ((t0_2) this.g).g);
            hashMap.put("tcc", ((t0_2) this.g).h);
            hashMap.put("tpc", ((t0_2) this.g).i);
        }
        return hashMap;
    }

    /**
     * Runs loaderBlock on the executor held in b and adds a listener that runs on that same
     * executor. flushIfComplete() comes after the add, so the listener still fires if the task
     * finished first.
     */
    public final PendingTask loadOnExecutor(vv0 loaderBlock) {
        Executor executor = (Executor) this.b;
        k0_2.f(executor, "Executor must not be null");
        PendingTask task = new PendingTask();

        executor.execute(new TaskRunnable(task, loaderBlock));

        op0 op0 = new op0(24, this);
        Executor context2 = (Executor) this.b;
        ExecutorListener listener = new ExecutorListener(context2, op0);
        task.listeners.add(listener);
        task.flushIfComplete();

        return task;
    }

    /**
     * Leaves every field null; createSignalSource() fills them in.
     */
    public DateHelper() {}
}
