package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: the SDK's service registry. */
public final class AdSdk {
    public static final AdSdk instance = new AdSdk();

    public final UrlLauncher urlLauncher = new UrlLauncher();
}
