package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: an ad response. */
public class AdResult {
}
