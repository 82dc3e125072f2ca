package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): view timings; no ad work is done. */
public final class vc {
    public long a;
    public long b;
    public long c;
    public boolean d;
}
