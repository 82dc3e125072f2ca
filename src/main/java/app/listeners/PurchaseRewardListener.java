/*
 * Reacts to billing and rewarded-ad results for RemoveAdsActivity by writing into that activity's
 * fields and preferences. A purchase query marks the user as purchased when any returned purchase
 * covers the activity's productId. Product details put the price on the remove-ads button and hand
 * the purchase launch to ClickHandler. An acknowledged purchase shows a success toast, and an
 * earned reward stores the time and the minutes won, then shows a dialog whose OK button leads to
 * MainActivity.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.RemoteRewardItem;

import app.billing.BillingResult;
import com.google.android.gms.internal.ads.AdsLog;
import app.popup.ClickHandler;
import billing.AcknowledgePurchaseResponseListener;
import billing.PurchasesListener;
import billing.SkuDetailsResponseListener;

import java.util.Date;
import java.util.List;

public final class PurchaseRewardListener implements OnUserEarnedRewardListener, PurchasesListener,
        SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {

    public final RemoveAdsActivity activity;
    public PurchaseRewardListener(RemoveAdsActivity ra) {
        this.activity = ra;
    }

    @Override
    public void onPurchasesUpdated(List purchaseList) {
        // No branch here sets isProcessing back to false, so a match from an earlier call carries
        // over, and an empty list leaves the flag as it was.
        if (!purchaseList.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) purchaseList) {
                if (purchase.a().contains(activity.productId))
                    activity.isProcessing = true;
            }
        }
        // Read here, once the query has answered.
        activity.isPurchased = activity.isProcessing;
        if (activity.isPurchased) {
            // IS_PURCHASED is saved only when the result is true; a false result writes nothing.
            AppSettingsHelper.saveBoolean(activity, "IS_PURCHASED", true);
            Toast.makeText(activity, "You are already a premium user", Toast.LENGTH_SHORT).show();
        }
    }

    // The price goes on the remove-ads button, whose click launches the purchase.
    @Override
    public void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
        // Response code 0 is the billing success code. Each SKU overwrites the button's text and
        // listener, so when there are several, the last one in the list wins.
        if (result.responseCode == 0 && skuDetailsList != null) {
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                activity.removeAdButton.setText(activity.getString(R.string.remove_ads_for_price, skuDetails.getPrice()));
                activity.removeAdButton.setOnClickListener(new ClickHandler(this, 3, skuDetails));
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // Only a successful acknowledgement shows the toast; any other response code does nothing.
        if (result.responseCode == 0) {
            showPurchaseSuccess();
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        Log.d(activity.logTag, "The user earned the reward.");
        RemoteRewardItem rewardItem = (RemoteRewardItem) reward.remoteItem;
        // Stays 0 when the reward item is missing or the remote call fails, so 0 minutes are then
        // stored and shown.
        int rewardTime = 0;
        if (rewardItem != null) {
            try {
                rewardTime = rewardItem.getAmount();
            } catch (RemoteException remoteException) {
                AdsLog.warning("Could not forward getAmount to RewardItem", remoteException);
            }
        }

        // REWARDED_TIME gets the grant moment in epoch milliseconds from Date.getTime(), and
        // REWARDED_MINUTES gets the reward amount.
        SharedPreferences.Editor editor = activity.prefsHelper.preferences.edit();
        editor.putLong("REWARDED_TIME",
                new Date().getTime());
        editor.putInt("REWARDED_MINUTES",
                rewardTime);
        editor.commit();     
        
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        // For example, an amount of 30 gives the won-message text, then 30, then the minutes text,
        // with single spaces between them.
        String forUser = activity.getString(R.string.you_won_the_add_free_version)
                            + " " + rewardTime + " " + activity.getString(R.string.minutes);
        b.setMessage(forUser);
        DialogClickListener okListener = new DialogClickListener(3, this);
        b.setPositiveButton("OK", okListener);
        b.create().show();
    }    

    public void showPurchaseSuccess() {
        Toast.makeText(activity,
                "Purchase successful! Enjoy the Ad-Free version",
                Toast.LENGTH_SHORT).show();
    }

}
