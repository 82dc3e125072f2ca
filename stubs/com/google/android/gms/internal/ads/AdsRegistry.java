package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): the SDK's registry; no ad work is done. */
public final class AdsRegistry {
    /** The ad info read by adInfo.id. */
    public static final class AdInfo {
        public String id;
    }

    public static final AdsRegistry instance = new AdsRegistry();

    public final AdEventReporter eventReporter = new AdEventReporter();
    public final AdInfo adInfo = new AdInfo();
}
