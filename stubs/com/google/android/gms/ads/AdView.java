package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view com.google.android.gms.ads.AdView (the SDK is not
 * served). It loads nothing and makes no network call: {@link #loadAd} only records
 * the request, so tests can see that a banner was asked for.
 */
public class AdView extends FrameLayout {

    public String adUnitId;
    public AdSize adSize;
    public AdRequest lastRequest;
    public int loadCount;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Records the request; no ad content is shown. */
    public void loadAd(AdRequest request) {
        lastRequest = request;
        loadCount++;
    }

    /** destroy(): nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
