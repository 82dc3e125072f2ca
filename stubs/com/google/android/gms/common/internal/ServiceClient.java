package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Google Play services' service client (used by the Mobile Ads SDK). */
public class ServiceClient {
    public void onConnectionFailed(ConnectionResult result) {
    }
}
