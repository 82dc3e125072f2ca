package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for Google Mobile Ads' internal error log. */
public final class ErrorLogger {
    public static void logError(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
