package p2;

/**
 * Stand-in for Play Billing's PendingPurchasesParams (the first commit also names it
 * app.billing.PendingPurchaseConfig): {@link #a} enables pending purchases for one-time products,
 * {@link #b} for subscriptions.
 */
public final class h_2 {
    public boolean a;
    public boolean b;
}
