package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' flag registry: {@link #ja} is the background-init flag. */
public final class mi {
    public static final Object ja = new Object();

    public static void a(Context context) {
    }
}
