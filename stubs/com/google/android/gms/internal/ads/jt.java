package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads' RewardItem (short name jt in the app): {@link #e} is
 * getAmount().
 */
public final class jt {
    public final int amount;

    public jt(int amount) {
        this.amount = amount;
    }

    public int e() throws RemoteException {
        return amount;
    }
}
