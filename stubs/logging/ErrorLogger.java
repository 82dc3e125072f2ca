package logging;

import android.util.Log;

/** Stand-in for Google Mobile Ads' internal error log. */
public final class ErrorLogger {
    public static void log(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
