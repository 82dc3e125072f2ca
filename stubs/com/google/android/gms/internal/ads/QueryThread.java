package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: a background query; here it does nothing. */
public final class QueryThread extends Thread {
    public QueryThread(int kind, String query) {
    }
}
