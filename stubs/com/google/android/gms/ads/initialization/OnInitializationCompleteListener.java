package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener; {@link #a} is
 * onInitializationComplete, the name the app calls.
 */
public interface OnInitializationCompleteListener {
    void a();
}
