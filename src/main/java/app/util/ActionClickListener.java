package app.util;

import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.listeners.AdFullScreenCallback;
import app.listeners.PurchaseRewardListener;
import app.popup.ExpandedItemPresenter;

import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.google.android.gms.internal.ads.vt;

import common.ActivityCloser;

import menu.ExpandableMenuItem;

/**
 * actionType decides which type target is cast to, so the two must match or onClick throws
 * ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        switch (this.actionType) {
            case 0:
                ButtonBarController snackbar = (ButtonBarController) target;
                message = null;

                // Message.obtain sends a copy because a sent Message is recycled after dispatch,
                // so the stored message stays usable for later clicks.
                if (view == snackbar.firstButton && (message = snackbar.firstMessage) != null) {
                    message = Message.obtain(message);
                } else if (view == snackbar.secondButton && (message = snackbar.secondMessage) != null) {
                    message = Message.obtain(message);
                } else if (view == snackbar.thirdButton && (message = snackbar.thirdMessage) != null) {
                    message = Message.obtain(message);
                }

                // A click on none of the three buttons, or on a button with no stored message,
                // sends nothing here.
                if (message != null) {
                    message.sendToTarget();
                }

                // Runs on every click, whether a button message was sent or not.
                snackbar.handler.obtainMessage(1, snackbar.owner).sendToTarget();
                break;

            case 1:
                Toolbar toolbar = (Toolbar) target;
                ExpandedItemPresenter collapsibleActionView = toolbar.W;
                // Having no expanded item, or no presenter at all, leaves nothing to collapse.
                ExpandableMenuItem collapsibleActionViewItem = (collapsibleActionView == null ? null : collapsibleActionView.expandedItem);

                if (collapsibleActionViewItem != null) {
                    collapsibleActionViewItem.collapseActionView();
                }
                break;

            case 2:
                RemoveAdsActivity removeAdsActivity = (RemoveAdsActivity) target;
                Log.d(removeAdsActivity.logTag, "rewarded ad clicked");

                vt rewardedAdInstance = removeAdsActivity.rewardedAd;

                // With no ad loaded the click only logs.
                if (rewardedAdInstance != null) {
                    // The full-screen callback is set before the ad is shown.
                    rewardedAdInstance.c.k = new AdFullScreenCallback(removeAdsActivity);
                    rewardedAdInstance.b(removeAdsActivity, new PurchaseRewardListener(removeAdsActivity));
                } else {
                    Log.d(removeAdsActivity.logTag, "The rewarded ad wasn't ready yet.");
                }
                break;

            case 3:
                ActivityCloser closer = (ActivityCloser) target;

                // The state is already 2 by the time finish() is requested.
                closer.state = 2;
                closer.activity.finish();
                break;

            default:
                com.google.android.material.datepicker.k_2 picker = (com.google.android.material.datepicker.k_2) target;

                // Switches between 1 and 2. Any other value leaves the picker unchanged.
                int n = picker.k0;

                if (n == 2) {
                    picker.V(1);
                } else if (n == 1) {
                    picker.V(2);
                }
        }
    }
}
