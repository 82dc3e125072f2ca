package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads' init-thread flags: both read false (init on the calling thread). */
public final class nj {
    public static final nj a = new nj();
    public static final nj b = new nj();

    public Object m() {
        return Boolean.FALSE;
    }
}
