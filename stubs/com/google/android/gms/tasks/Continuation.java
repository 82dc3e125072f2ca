package com.google.android.gms.tasks;

/** Stand-in for Google Play services' task Continuation (used by the Mobile Ads SDK). */
public interface Continuation {
    Object then(Task task);
}
