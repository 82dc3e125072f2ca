/*
 * A Callable purchase request. The constructor keeps only the client and the product id and
 * ignores the API version, type, params and extra bundle; call() returns the client's buyIntent
 * for that product.
 */
package app.billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's buy-intent request with extra params. */
public final class PurchaseFlowTask implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final String productId;

    public PurchaseFlowTask(BillingClientImpl client, int apiVersion, String productId, String skuType,
                            BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(productId);
    }
}
