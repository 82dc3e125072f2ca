package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads' client flag store: every flag reads false. */
public final class ClientFlagStore {
    public static final ClientFlagStore instance = new ClientFlagStore();

    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(Object flag) {
            return Boolean.FALSE;
        }
    }
}
