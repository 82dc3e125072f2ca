package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import app.util.TaggedAdapter;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): event reporting; no ad work is done. */
public final class AdEventReporter {
    public static void report(Context context, String adUnitId, Bundle params, TaggedAdapter callback) {
    }
}
