package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads SDK internal class (not served): a task callback; no ad work is done. */
public final class op0 implements Runnable {
    public op0(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
