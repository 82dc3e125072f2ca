package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): empty device signals; no ad work is done. */
public final class ya {
    /** The kind read by t0().k. */
    public static final class Kind {
        public int k;
    }

    public String x0() {
        return "";
    }

    public Kind t0() {
        return new Kind();
    }

    public boolean q0() {
        return false;
    }

    public int y0() {
        return 0;
    }
}
