package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): a signal failure. */
public final class dc extends Exception {
}
