package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): an uptime value; no ad work is done. */
public final class lc {
    public long a;
}
