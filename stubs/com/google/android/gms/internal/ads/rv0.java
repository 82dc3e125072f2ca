package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): build info; no ad work is done. */
public final class rv0 {
}
