package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for a Google Mobile Ads SDK internal: a holder of the ad's context. */
public final class ContextHolder {
    public Context context;
}
