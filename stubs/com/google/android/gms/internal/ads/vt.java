package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcallbacks.AdLoadCallback;
import ads.LoadAdError;
import ads.OnUserEarnedRewardListener;
import base.CallbackBase;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (short name vt in the app). No network and no ad
 * content: {@link #a} (RewardedAd.load) posts a loaded ad, or a "No fill." error while a test
 * has set {@link #failLoads}; {@link #b} (show) posts the app's callbacks in the order a real
 * ad calls them: showed, reward earned ({@link #rewardAmount} minutes), dismissed.
 */
public final class vt {

    /** Test switch: loads fail while it is set. */
    public static boolean failLoads;
    public static int rewardAmount = 5;

    /** Holds the FullScreenContentCallback set by the app (rewardedAd.c.k). */
    public static final class Callbacks {
        public CallbackBase k;
    }

    public final Callbacks c = new Callbacks();
    public final String adUnitId;

    vt(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** RewardedAd.load(Context, String, AdRequest, RewardedAdLoadCallback). */
    public static void a(Context context, String adUnitId, r3.f_2 request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(new vt(adUnitId));
            }
        });
    }

    /** RewardedAd.show(Activity, OnUserEarnedRewardListener). */
    public void b(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c.k != null) {
                c.k.onAdShowedFullScreenContent();
            }
            listener.onUserEarnedReward(new d00(new jt(rewardAmount)));
            if (c.k != null) {
                c.k.onAdDismissedFullScreenContent();
            }
        });
    }
}
