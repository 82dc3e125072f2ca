package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for a Google Mobile Ads SDK internal: opens a link in the browser. */
public final class UrlLauncher {
    public void launch(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
