package com.google.android.gms.tasks;

import com.google.android.gms.internal.ads.vv0;

/** Stand-in for Google Play services' task runner (used by the Mobile Ads SDK): sets the loader's result. */
public final class TaskRunnable implements Runnable {
    private final PendingTask task;
    private final vv0 loader;

    public TaskRunnable(PendingTask task, vv0 loader) {
        this.task = task;
        this.loader = loader;
    }

    @Override
    public void run() {
        task.setResult(loader.call());
    }
}
