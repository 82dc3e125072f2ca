package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.internal.ads.RemoteRewardItem;

/**
 * Stand-in for Google Mobile Ads' RewardedAd. No network and no ad content: {@link #load} posts a
 * loaded ad, or a "No fill." error while a test has set {@link #failLoads}; {@link #show} posts
 * the app's callbacks in the order a real ad calls them: showed, reward earned
 * ({@link #rewardAmount} minutes), dismissed.
 */
public final class RewardedAd {

    /** Test switch: loads fail while it is set. */
    public static boolean failLoads;
    public static int rewardAmount = 5;

    private FullScreenContentCallback fullScreenContentCallback;
    public final String adUnitId;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** RewardedAd.load(Context, String, AdRequest, RewardedAdLoadCallback). */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
            listener.onUserEarnedReward(new RewardItem(new RemoteRewardItem(rewardAmount)));
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
