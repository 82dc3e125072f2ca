package billing;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.billing.BillingClientImpl;
import app.billing.BillingResults;

/**
 * Stand-in for Play Billing's SKU details request: one product per id asked, with
 * {@link BillingClientImpl#price}, answered on the main looper.
 */
public final class DetailsQuery implements Callable<Object> {
    public final BillingClientImpl client;
    public final String skuType;
    public final List<String> skus;
    public final SkuDetailsResponseListener listener;

    public DetailsQuery(BillingClientImpl client, String skuType, ArrayList skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() throws JSONException {
        ArrayList<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", skuType);
            json.put("price", BillingClientImpl.price);
            details.add(new SkuDetails(json.toString()));
        }
        client.handler.post(() -> listener.onSkuDetailsResponse(BillingResults.OK, details));
        return null;
    }
}
