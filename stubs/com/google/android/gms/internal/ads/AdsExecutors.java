package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google Mobile Ads' background executors ({@link #a} takes the start-up when it
 * runs on a background thread, {@link #b} the other background start-up); here they run the task
 * at once.
 */
public final class AdsExecutors {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
