package billing;

import app.billing.BillingResult;

/** Stand-in for Play Billing's BillingClientStateListener. */
public interface SetupListener {
    void onBillingSetupFinished(BillingResult result);

    void onServiceDisconnected();
}
