package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.Future;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): an ad web view loader; no ad work is done. */
public final class AdWebViewLoader {
    public Context context;
    public WebView webView;
    public Future adInfoFuture;
    public cc adInfo;
    public AdRequestParams requestParams;

    public String getBaseUrl() {
        return "";
    }
}
