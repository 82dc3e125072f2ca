package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view com.google.android.gms.ads.AdView (the SDK is not
 * served). It loads nothing and makes no network call: {@link #a} (the SDK's loadAd) only records
 * the request, so tests can see that a banner was asked for.
 */
public class AdView extends FrameLayout {

    public String adUnitId;
    public r3.g_2 adSize;
    public r3.f_2 lastRequest;
    public int loadCount;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(r3.g_2 adSize) {
        this.adSize = adSize;
    }

    /** loadAd(AdRequest): records the request; no ad content is shown. */
    public void a(r3.f_2 request) {
        lastRequest = request;
        loadCount++;
    }

    /** destroy(): nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
