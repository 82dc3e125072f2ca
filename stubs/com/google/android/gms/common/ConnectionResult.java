package com.google.android.gms.common;

/** Stand-in for Google Play services' ConnectionResult (used by the Mobile Ads SDK). */
public class ConnectionResult {
}
