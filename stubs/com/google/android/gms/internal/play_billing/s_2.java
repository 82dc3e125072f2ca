package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.billing.BillingResult;

/** Stand-in for Play Billing's helper that reads service bundles and logs. */
public final class s_2 {
    /** The response code of a service bundle; ERROR (6) when there is none. */
    public static int a(String tag, Bundle bundle) {
        if (bundle == null) {
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    /** The debug message of a service bundle. */
    public static String c(String tag, Bundle bundle) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    /** The result carried by an activity result intent. */
    public static BillingResult b(Intent intent, String tag) {
        if (intent == null) {
            return new BillingResult(6, "An internal error occurred.");
        }
        return new BillingResult(a(tag, intent.getExtras()), c(tag, intent.getExtras()));
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
