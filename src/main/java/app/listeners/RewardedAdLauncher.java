package app.listeners;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.vt;

import r3.e_2;
import r3.f_2;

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
    public final void a() {
        loadRewardedAd();
    }

    // Loads a rewarded ad for the configured ad unit
    public final void loadRewardedAd() {
        RemoveAdsActivity activity = this.activity;
        String rewardAdUnitId = activity.getResources().getString(R.string.ad_rewarded);
        // Failures are printed and swallowed, so the screen stays as it was.
        try {
            e_2 requestBuilder = new e_2();
            // The load result goes to RewardedAdLoadCallback, not back to this class.
            vt.a(activity, rewardAdUnitId, new f_2(requestBuilder), new RewardedAdLoadCallback(activity));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
