package popup;

import app.billing.BillingClientImpl;
import app.billing.BillingResults;
import billing.SkuDetailsResponseListener;

/** Stand-in for Play Billing's timeout answer of a SKU details request. */
public final class TaggedTask implements Runnable {
    public final SkuDetailsResponseListener listener;

    public TaggedTask(BillingClientImpl client, SkuDetailsResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
