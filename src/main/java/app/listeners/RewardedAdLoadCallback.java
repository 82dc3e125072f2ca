/*
 * Stores a freshly loaded rewarded ad in RemoveAdsActivity.rewardedAd and logs the outcome. On
 * failure, it logs the error message and nulls that field, so a failed load leaves no ad to show.
 */
package app.listeners;

import android.util.Log;

import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdLoadCallback extends AdLoadCallback {
    public final RemoveAdsActivity ra;
    public RewardedAdLoadCallback(RemoveAdsActivity ra) {
        this.ra = ra;
    }
    @Override
    public void onAdLoaded(Object ad) {
        // Ad successfully loaded.
        RewardedAd rewardedAd = (RewardedAd) ad;
        // The callback delivers the ad as an Object, so it is cast to RewardedAd before being
        // stored.
        ra.rewardedAd = rewardedAd;
        Log.d(ra.logTag, "Rewarded Ad was loaded.");
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d(ra.logTag, "Rewarded Ad failed to load. " + loadAdError.message);
        ra.rewardedAd = null;
    }
}
