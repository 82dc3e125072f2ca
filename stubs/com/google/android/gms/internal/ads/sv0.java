package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): signal config; no ad work is done. */
public final class sv0 {
    public String a;
    public boolean b;
    public int c;
}
