package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' background initialisation task. */
public final class InitializationTask implements Runnable {
    public final MobileAdsSettings settings;
    public final Context context;

    public InitializationTask(MobileAdsSettings settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.initialize(context);
    }
}
