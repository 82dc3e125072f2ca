package ads;

import com.google.android.gms.internal.ads.d00;

/** Stand-in for Google Mobile Ads' OnUserEarnedRewardListener. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(d00 reward);
}
