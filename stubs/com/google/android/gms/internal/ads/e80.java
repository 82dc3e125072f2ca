package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: an ad-loading state machine. */
public class e80 {
    public void p0(Object event) {
    }
}
