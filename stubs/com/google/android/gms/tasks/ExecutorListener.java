package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.internal.ads.op0;

/** Stand-in for Google Play services' completion listener (used by the Mobile Ads SDK): runs its callback on the executor. */
public final class ExecutorListener implements Runnable {
    private final Executor executor;
    private final op0 callback;

    public ExecutorListener(Executor executor, op0 callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void run() {
        executor.execute(callback);
    }
}
