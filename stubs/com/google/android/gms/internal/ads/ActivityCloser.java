package com.google.android.gms.internal.ads;

import android.app.Activity;

/** Stand-in for Google Mobile Ads' full-screen overlay closer: its state and its activity. */
public final class ActivityCloser {
    public int state;
    public Activity activity;
}
