package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): ad request parameters; no ad work is done. */
public final class AdRequestParams {
    public String query;
    public String pubId;
    public String mapperVersion;
    public Map extraParams;
}
