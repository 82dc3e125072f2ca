package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): a signal source; no ad work is done. */
public final class xv0 extends yv0 {
}
