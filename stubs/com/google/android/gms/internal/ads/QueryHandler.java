package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: starts a background query. */
public interface QueryHandler {
    boolean startWorker(String query);
}
