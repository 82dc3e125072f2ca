package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): a message report; no ad work is done. */
public final class zs0 {
    public static void f(String tag, String message) {
    }
}
