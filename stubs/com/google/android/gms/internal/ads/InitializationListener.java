package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads' initialisation listener of the settings manager. */
public final class InitializationListener {
    public final MobileAdsSettings settings;

    public InitializationListener(MobileAdsSettings settings) {
        this.settings = settings;
    }
}
