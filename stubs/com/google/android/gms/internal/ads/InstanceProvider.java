package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads SDK's instance provider. */
public interface InstanceProvider {
    Object get();
}
