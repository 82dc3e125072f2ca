package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads' mediation adapter creator. */
public final class AdapterCreator {
}
