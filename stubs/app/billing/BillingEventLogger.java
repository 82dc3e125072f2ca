package app.billing;

import com.google.android.gms.internal.play_billing.m2_2;

/** Stand-in for Play Billing's telemetry event builder (the first commit also names it billing.BillingEventLogger). */
public final class BillingEventLogger {
    public static m2_2 create(int reason, int operation, BillingResult result) {
        return new m2_2(reason, operation, result);
    }
}
