package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: a listener registration. */
public interface f9 {
    void h(g9 listener);
}
