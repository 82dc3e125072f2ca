package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/** Stand-in for Play Billing's immutable collection. */
public abstract class d_2 extends AbstractList<Object> {
}
