package billing;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesResponseListener (the first commit also names it
 * billing.PurchaseQueryListener): the owned purchases.
 */
public interface PurchasesListener {
    void onPurchasesUpdated(List purchases);
}
