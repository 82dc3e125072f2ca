package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): a signal loader; no ad work is done. */
public final class vv0 implements Callable<Object> {
    public vv0(Object owner, int kind) {
    }

    @Override
    public Object call() {
        return new ya();
    }
}
