package app.listeners;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.google.android.gms.internal.ads.d00;
import com.google.android.gms.internal.ads.jt;

import ads.OnUserEarnedRewardListener;
import billing.PurchaseQueryListener;
import compat.AlertParams;
import dialogs.DialogBuilder;
import logging.ErrorLogger;

import java.util.Date;
import java.util.List;

/**
 * Handles both the rewarded-ad reward callback and the results of a purchase query.
 */
public final class PurchaseRewardListener implements OnUserEarnedRewardListener, PurchaseQueryListener {

    public final RemoveAdsActivity activity;
    public PurchaseRewardListener(RemoveAdsActivity ra) {
        this.activity = ra;
    }

    @Override
    public void onPurchasesLoaded(List purchaseList) {
        // isProcessing is set when any purchase's a() contains productId. Nothing here ever sets
        // it back to false.
        if (!purchaseList.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) purchaseList) {
                if (purchase.a().contains(activity.productId))
                    activity.isProcessing = true;
            }
        }
    }

    @Override
    public void onUserEarnedReward(d00 reward) {
        Log.d(activity.logTag, "The user earned the reward.");
        jt rewardItem = (jt) reward.l;
        // rewardTime stays 0 if there is no reward item or the remote call fails. Then 0 is stored
        // and shown.
        int rewardTime = 0;
        if (rewardItem != null) {
            try {
                rewardTime = rewardItem.e();
            } catch (RemoteException remoteException) {
                ErrorLogger.log("Could not forward getAmount to RewardItem", remoteException);
            }
        }

        SharedPreferences.Editor editor = activity.prefsHelper.prefs.edit();
        // REWARDED_TIME holds epoch milliseconds from Date.getTime().
        editor.putLong("REWARDED_TIME",
                new Date().getTime());
        editor.putInt("REWARDED_MINUTES",
                rewardTime);
        // commit() writes synchronously, before the dialog appears. The values are stored even if
        // the user never taps OK.
        editor.commit();     
        
        DialogBuilder b = new DialogBuilder(activity);
        b.setup();
        String forUser = activity.getString(R.string.you_won_the_add_free_version)
                            + " " + rewardTime + " " + activity.getString(R.string.minutes);
        b.setMessage(forUser);
        // Kind 3 makes OK open MainActivity.
        DialogClickListener okListener = new DialogClickListener(3, this);
        AlertParams params = (AlertParams) b.params;
        params.positiveButtonText = "OK";
        params.positiveButtonListener = okListener;
        b.create().show();
    }    

    public void showPurchaseSuccess() {
        Toast.makeText(activity,
                "Purchase successful! Enjoy the Ad-Free version",
                Toast.LENGTH_SHORT).show();
    }

}
