package app.billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's buy-intent request without extra params. */
public final class QueryTask implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final String productId;

    public QueryTask(BillingClientImpl client, String productId, String skuType, int kind) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(productId);
    }
}
