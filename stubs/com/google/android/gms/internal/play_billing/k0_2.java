package com.google.android.gms.internal.play_billing;

import java.util.Objects;

/** Stand-in for a Play services internal class (not served): checkNotNull. */
public final class k0_2 {
    public static Object f(Object reference, String message) {
        return Objects.requireNonNull(reference, message);
    }
}
