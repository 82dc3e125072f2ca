package com.google.android.gms.internal.ads;

/**
 * Stand-in for Google Mobile Ads' RewardItem wrapper (short name d00 in the app); {@link #l} holds
 * the reward item ({@link jt}).
 */
public final class d00 {
    public final Object l;

    public d00(Object rewardItem) {
        this.l = rewardItem;
    }
}
