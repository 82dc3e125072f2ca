package app.params;

/** Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams. */
public final class ProrationParams {
    public Object oldSkuToken;
    public int mode;
    public Object originalExternalTransactionId;
}
