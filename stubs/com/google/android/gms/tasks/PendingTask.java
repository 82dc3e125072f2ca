package com.google.android.gms.tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Google Play services' own Task implementation as the Mobile Ads SDK completes it: a result, then its listeners. */
public final class PendingTask {
    public final List<ExecutorListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean complete;
    private volatile Object result;

    public void setResult(Object result) {
        this.result = result;
        this.complete = true;
        flushIfComplete();
    }

    public boolean isSuccessful() {
        return complete;
    }

    public Object getResult() {
        return result;
    }

    /** Runs each listener once, if the result is set. */
    public void flushIfComplete() {
        if (complete) {
            for (ExecutorListener listener : listeners) {
                if (listeners.remove(listener)) {
                    listener.run();
                }
            }
        }
    }
}
