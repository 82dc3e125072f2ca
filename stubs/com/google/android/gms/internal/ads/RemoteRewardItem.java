package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads' remote reward item behind a RewardItem: {@link #getAmount} is
 * the reward's amount (a remote call in the SDK, hence RemoteException).
 */
public final class RemoteRewardItem {
    public final int amount;

    public RemoteRewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() throws RemoteException {
        return amount;
    }
}
