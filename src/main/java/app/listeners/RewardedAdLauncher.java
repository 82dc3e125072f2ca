package app.listeners;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Starts loading a rewarded ad for RemoveAdsActivity.
 */
public final class RewardedAdLauncher implements OnInitializationCompleteListener {
    public final RemoveAdsActivity activity;

    public RewardedAdLauncher(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    // Called once the Mobile Ads SDK is initialised
    @Override
    public final void onInitializationComplete() {
        loadRewardedAd();
    }

    // Loads a rewarded ad for the configured ad unit
    public final void loadRewardedAd() {
        RemoveAdsActivity activity = this.activity;
        String rewardAdUnitId = activity.getResources().getString(R.string.ad_rewarded);
        // Failures are printed and swallowed, so the screen stays as it was.
        try {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // The load result goes to RewardedAdLoadCallback, not back to this class.
            RewardedAd.load(activity, rewardAdUnitId, new AdRequest(requestBuilder), new RewardedAdLoadCallback(activity));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
