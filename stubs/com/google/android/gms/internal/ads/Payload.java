package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads SDK's logged event payload. */
public class Payload {
}
