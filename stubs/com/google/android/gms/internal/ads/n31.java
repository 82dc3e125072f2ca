package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: a future callback (success, failure). */
public interface n31 {
    void c(Object result);

    void D(Throwable error);
}
