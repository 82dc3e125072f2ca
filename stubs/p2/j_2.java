package p2;

import java.util.List;

import app.billing.BillingResult;

/** Stand-in for Play Billing's PurchasesUpdatedListener; {@link #c} is onPurchasesUpdated. */
public interface j_2 {
    void c(BillingResult billingResult, List purchases);
}
