package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: a listener. */
public class g9 {
}
