package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.m2_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import billing.AcknowledgePurchaseResponseListener;
import billing.PurchasesListener;
import billing.SetupListener;
import p2.a_2;
import p2.h_2;
import p2.j_2;

/**
 * Stand-in for Play Billing's BillingClient (the first commit also names it p2.b_2 and
 * billing.BillingConnection). The Play service is not contacted; the client answers unpaid:
 * setup succeeds, purchase queries answer {@link #ownedPurchases} (empty unless a test adds one),
 * product details come with {@link #price}, and a purchase flow ends USER_CANCELED unless a test
 * has set {@link #flowPurchase}. Every answer is posted to the main looper.
 */
public class BillingClientImpl {

    /** Test-only: purchases the user owns. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();
    /** Test-only: the purchase the next purchase flow completes; null ends it USER_CANCELED. */
    public static Purchase flowPurchase;
    /** Tokens of acknowledged purchases. */
    public static final List<String> acknowledgedTokens = new ArrayList<>();
    public static String price = "\u20b999.00";

    /** Holds the PurchasesUpdatedListener. */
    public static final class ResultHolder {
        public j_2 value;
    }

    public final ResultHolder resultHolder = new ResultHolder();
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final h_2 pendingConfig;
    public final String libraryVersion = "stand-in";
    public boolean subscriptionsSupported = true;
    public boolean extraParamsSupported = true;
    public boolean multiItemSupported = true;
    public boolean productDetailsSupported = true;
    public boolean offerTokenSupported = true;
    public boolean packageUpdateSupported = true;
    public boolean alternativeBillingEnabled;
    public boolean pendingPurchasesEnabled;
    public boolean pendingSubsEnabled;
    private boolean ready;

    public BillingClientImpl(h_2 pendingConfig, Context context, j_2 listener) {
        this.pendingConfig = pendingConfig;
        this.context = context;
        this.resultHolder.value = listener;
        this.pendingPurchasesEnabled = pendingConfig.a;
        this.pendingSubsEnabled = pendingConfig.b;
    }

    /** startConnection. */
    public void d(SetupListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResults.OK);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** queryPurchasesAsync("inapp", listener). */
    public void queryPurchases(PurchasesListener listener) {
        List<Purchase> owned = new ArrayList<>(ownedPurchases);
        handler.post(() -> listener.onPurchasesUpdated(owned));
    }

    /** acknowledgePurchase. */
    public void a(a_2 params, AcknowledgePurchaseResponseListener listener) {
        acknowledgedTokens.add(params.l);
        handler.post(() -> listener.onAcknowledgePurchaseResponse(BillingResults.OK));
    }

    /** Runs a service request at once and hands back its finished future. */
    public Future scheduleTask(Callable task, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        FutureTask future = new FutureTask(task);
        future.run();
        return future;
    }

    public BillingResult connectionResult() {
        return ready ? BillingResults.OK : BillingResults.NOT_READY;
    }

    public void logEvent(m2_2 event) {
    }

    /** Tells the PurchasesUpdatedListener of a failed purchase launch. */
    public void reportResult(BillingResult result) {
        handler.post(() -> resultHolder.value.c(result, null));
    }

    /**
     * The Play service's buy intent: here the purchase screen's outcome is posted to the
     * PurchasesUpdatedListener at once.
     */
    Bundle buyIntent(String productId) {
        Purchase purchase = flowPurchase;
        flowPurchase = null;
        if (purchase != null && purchase.a().contains(productId)) {
            ownedPurchases.add(purchase);
            List<Purchase> bought = new ArrayList<>();
            bought.add(purchase);
            handler.post(() -> resultHolder.value.c(BillingResults.OK, bought));
        } else {
            handler.post(() -> resultHolder.value.c(BillingResults.USER_CANCELED, null));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }

    /** Test-only: forgets purchases and acknowledgements. */
    public static void reset() {
        ownedPurchases.clear();
        acknowledgedTokens.clear();
        flowPurchase = null;
    }
}
