package com.google.android.gms.tasks;

/** Stand-in for Google Play services' Task (used by the Mobile Ads SDK); here a failed task is made directly. */
public class Task {
    private boolean canceled;
    private Exception error;

    public boolean isSuccessful() {
        return error == null && !canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Exception getException() {
        return error;
    }

    public void setException(Exception error) {
        this.error = error;
    }
}
