package com.google.android.gms.internal.ads;

import android.net.NetworkCapabilities;

/**
 * Stand-in for a Google Mobile Ads SDK internal: a "loaded" event; {@link #l} holds the network
 * capabilities (none here).
 */
public final class fc {
    public NetworkCapabilities l;

    public fc(int kind, AdResult result) {
    }
}
