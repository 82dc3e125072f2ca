package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' RequestConfiguration: the child-directed and under-age tags,
 * -1 when unset.
 */
public final class RequestConfiguration {
    public int tagForChildDirectedTreatment = -1;
    public int tagForUnderAgeOfConsent = -1;
}
