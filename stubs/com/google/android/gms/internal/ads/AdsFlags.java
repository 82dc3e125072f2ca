package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' flag registry. */
public final class AdsFlags {
    /** The background-initialisation flag. */
    public static final Object backgroundInit = new Object();

    public static void initialize(Context context) {
    }
}
