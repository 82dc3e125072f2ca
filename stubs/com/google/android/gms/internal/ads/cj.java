package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): a flag; {@link #d} is the ad path. */
public final class cj {
    public static final cj d = new cj();

    public Object m() {
        return "";
    }
}
