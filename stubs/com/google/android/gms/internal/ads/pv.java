package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: takes a listener. */
public class pv {
    public void c(g9 listener) {
    }
}
