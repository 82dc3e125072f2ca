package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal: a result code and its outcome. */
public class ResultEntry {
    public int code;
    public boolean success;
}
