package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads SDK's injected value provider. */
public interface ValueProvider {
    Object get();
}
