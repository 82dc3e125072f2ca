package com.google.android.gms.common.api;

/** Stand-in for Google Play services' ApiException (used by the Mobile Ads SDK). */
public class ApiException extends Exception {
    public static final class Status {
        public int statusCode;
    }

    public final Status status = new Status();
}
