package com.google.android.gms.internal.ads;

import responses.AdResult;

/** Stand-in for a Google Mobile Ads SDK internal: a "loaded" event. */
public final class fc {
    public fc(int kind, AdResult result) {
    }
}
