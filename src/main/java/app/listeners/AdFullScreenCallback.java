/*
 * Logs each full-screen stage of a rewarded ad under RemoveAdsActivity's log tag, and on dismissal
 * drops the activity's rewardedAd reference, the same field RewardedAdLoadCallback fills when an
 * ad loads.
 */
package app.listeners;

import android.util.Log;

import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final RemoveAdsActivity ra;
    public AdFullScreenCallback(RemoveAdsActivity ra) {
        this.ra = ra;
    }
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(ra.logTag, "Ad was shown.");
    }
    @Override
    public void onAdFailedToShowFullScreenContent() {
        Log.d(ra.logTag, "Ad failed to show.");
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(ra.logTag, "Ad was dismissed.");
        // Once the ad is dismissed, the field is null until another successful load sets it again.
        ra.rewardedAd = null;
    }
}
