package com.google.android.gms.internal.play_billing;

import app.billing.BillingResult;

/** Stand-in for Play Billing's telemetry event. */
public final class m2_2 {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    public m2_2(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }
}
