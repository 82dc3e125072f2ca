package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's immutable list; {@link #l} is the empty one. */
public abstract class f_2 extends d_2 {
    public static final d_2 l = new j_2();
}
