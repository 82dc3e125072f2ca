package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

/** Stand-in for Google Play services' AppSetIdClient (used by the Mobile Ads SDK), with the fallback client it retries through. */
public class AppSetIdClient {
    public AppSetIdClient fallbackClient;

    public Task getAppSetIdInfo() {
        return new Task();
    }
}
