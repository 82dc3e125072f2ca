package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): ad click signals; no ad work is done. */
public final class cc {
    /** The signal source read by b.e(Context). */
    public static final class Signals {
        public String e(Context context) throws dc {
            return "";
        }
    }

    public Signals b;

    public static Uri d(Uri uri, String signals) throws dc {
        return uri;
    }
}
