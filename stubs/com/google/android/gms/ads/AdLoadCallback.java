package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdLoadCallback (RewardedAdLoadCallback's base). */
public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
