package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Google Play services' connection-failed listener (used by the Mobile Ads SDK). */
public interface FailureListener {
    void onConnectionFailed(ConnectionResult result);
}
