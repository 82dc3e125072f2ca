package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem, the reward handed to OnUserEarnedRewardListener;
 * {@link #remoteItem} holds the SDK's remote reward item
 * ({@link com.google.android.gms.internal.ads.RemoteRewardItem}), whose getAmount() the app calls.
 */
public final class RewardItem {
    public final Object remoteItem;

    public RewardItem(Object remoteItem) {
        this.remoteItem = remoteItem;
    }
}
