package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: a dialog action. */
public interface ActionCallback {
    void run();
}
