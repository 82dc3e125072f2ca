package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: a "failed" event. */
public final class dx {
    public dx(String message, int kind) {
    }
}
