package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's regular immutable list; {@link #o} is the empty one. */
public final class j_2 extends f_2 {
    public static final j_2 o = new j_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int size() {
        return 0;
    }
}
