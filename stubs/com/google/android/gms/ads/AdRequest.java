package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest, built from its {@link Builder}. It carries nothing:
 * the stand-in loads no ads.
 */
public final class AdRequest {

    /** Stand-in for AdRequest.Builder. */
    public static final class Builder {
    }

    public AdRequest(Builder builder) {
    }
}
