package callbacks;

import android.util.Log;

import com.ralvanix.gstcalculator.activities.DispatcherActivity;

import app.billing.BillingResult;
import app.util.TaggedAdapter;
import billing.SetupListener;

/**
 * DispatcherActivity's billing setup listener. Once connected it queries the purchases, and
 * TaggedAdapter.onPurchasesUpdated stores IS_PURCHASED from the answer.
 */
public final class BillingConnectionCallback implements SetupListener {
    public final int kind;
    public final Object delegate;

    public BillingConnectionCallback(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Response code 0 is the billing library's OK. Anything else only logs the code.
        if (result.responseCode == 0) {
            DispatcherActivity dispatcherActivity = (DispatcherActivity) this.delegate;
            dispatcherActivity.billingClient.queryPurchases(new TaggedAdapter(kind, dispatcherActivity));
            return;
        }
        Log.d("DispatcherActivity", "Failed to connect Billing client" + result.responseCode);
    }

    @Override
    public void onServiceDisconnected() {
        Log.d("DispatcherActivity", "Disconnected from the Client");
    }
}
