/*
 * One click listener serves three actions chosen by actionType, with target cast to what that
 * action needs. Action 1 collapses a Toolbar's action view, 2 shows a RemoveAdsActivity's rewarded
 * ad, and 3 finishes an ActivityCloser's activity. Any other actionType does nothing.
 */
package app.util;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.listeners.AdFullScreenCallback;
import app.listeners.PurchaseRewardListener;

import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.google.android.gms.internal.ads.ActivityCloser;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * Its class has to match actionType, because a mismatched object makes onClick throw
     * ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 1:
                Toolbar toolbar = (Toolbar) target;
                toolbar.collapseActionView();
                break;

            case 2:
                RemoveAdsActivity removeAdsActivity = (RemoveAdsActivity) target;
                Log.d(removeAdsActivity.logTag, "rewarded ad clicked");

                RewardedAd rewardedAdInstance = removeAdsActivity.rewardedAd;

                // With no ad in the field, the click only logs. Otherwise the full-screen callback
                // is attached before show, so it is in place for the ad's events, and the reward
                // listener is passed to show.
                if (rewardedAdInstance != null) {
                    rewardedAdInstance.setFullScreenContentCallback(new AdFullScreenCallback(removeAdsActivity));
                    rewardedAdInstance.show(removeAdsActivity, new PurchaseRewardListener(removeAdsActivity));
                } else {
                    Log.d(removeAdsActivity.logTag, "The rewarded ad wasn't ready yet.");
                }
                break;

            case 3:
                ActivityCloser closer = (ActivityCloser) target;

                // The state is set to 2 before finish is called.
                closer.state = 2;
                closer.activity.finish();
                break;

        }
    }
}
