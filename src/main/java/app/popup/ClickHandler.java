/*
 * Handles view clicks by running one action chosen by the integer kind fixed at construction,
 * casting target and payload to the types that kind expects. Kinds 2 and 5 and any unlisted kind
 * close an AlertDialog held in payload, kind 6 speaks a TextView's text with a new TextToSpeech,
 * and kind 4 formats a history record array into text and shares it. Kind 3 starts a purchase for
 * one SkuDetails. It checks the details, fills BillingFlowParams, and tests the billing client's
 * readiness and feature flags. It then schedules a buy-intent task, waits up to five seconds for
 * its Bundle, and starts ProxyBillingActivity with the returned PendingIntent. Most failures after
 * the input checks log an event, report a BillingResult through the client and return early.
 */
package app.popup;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.billing.BillingClientImpl;
import app.billing.BillingEventLogger;
import app.billing.BillingFlowParams;
import app.billing.BillingResult;
import app.billing.BillingResults;
import app.billing.PurchaseFlowTask;
import app.billing.QueryTask;
import app.listeners.PurchaseRewardListener;
import app.params.ProrationParams;
import app.ui.HistoryAdapter;
import app.util.MiscHelpers;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.ralvanix.gstcalculator.helpers.NumberToWords;
import com.ralvanix.gstcalculator.helpers.SpeechInitListener;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.j_2;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.s_2;

import p2.h_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * onClick only reads the three final fields, so one instance gives the same action on every click;
 * any state it changes belongs to the target.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 2, 3, 4, 5 and 6 have their own cases, and any other value
     * cancels the dialog in payload.
     */
    public final int kind;
    /**
     * The object the branch acts on: a PurchaseRewardListener for kind 3, a NumberToWords for kind
     * 6, a HistoryAdapter for kind 4; the dialog kinds ignore it.
     */
    public final Object target;
    /**
     * The argument for each kind: an AlertDialog for the dialog kinds, a SkuDetails for kind 3, a
     * TextView for kind 6 and a String array for kind 4.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload, not the field order, so callers must pass
     * the kind second.
     */
    public ClickHandler(final Object target, final int kind, final Object payload) {
        this.kind    = kind;
        this.target  = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final View v) {
        // The casts in each case are unchecked, so a target or payload of the wrong type for its
        // kind throws ClassCastException at click time, not at construction.
        switch (this.kind) {
            // cancel() runs the dialog's cancel listener before dismissing it, unlike the
            // dismiss() used by kind 5.
            case 2: {
                ((AlertDialog) this.payload).cancel();
                return;
            }

            case 3: {
                // The single SkuDetails is wrapped in a list so the checks below run on it; with
                // one entry the size > 1 consistency checks are skipped.
                final SkuDetails detail = (SkuDetails) this.payload;
                final ArrayList detailsList = new ArrayList();
                detailsList.add(detail);

                final boolean hasDetails = !detailsList.isEmpty();
                if (!hasDetails) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (!hasDetails) {
                    throw null;
                }
                // A null payload is caught here, because ArrayList accepts null elements and the
                // contains check finds it.
                if (detailsList.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                // Type and package-name consistency is checked only when there are two or more
                // items, and a play_pass_subs type on either side of a pair exempts that pair.
                if (detailsList.size() > 1) {
                    final SkuDetails firstDetails = (SkuDetails) detailsList.get(0);
                    final String firstType = firstDetails.getType();
                    for (int size2 = detailsList.size(), i = 0; i < size2; ++i) {
                        final SkuDetails otherDetails = (SkuDetails) detailsList.get(i);
                        if (!firstType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs") && !firstType.equals(otherDetails.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    // optString gives an empty string for a missing key, so items that all lack
                    // packageName compare equal and pass.
                    final String firstPackageName = firstDetails.b.optString("packageName");
                    for (int size = detailsList.size(), k = 0; k < size; ++k) {
                        final SkuDetails otherDetails = (SkuDetails) detailsList.get(k);
                        if (!firstType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs") && !firstPackageName.equals(otherDetails.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                final BillingFlowParams billingFlowParams = new BillingFlowParams(0);
                billingFlowParams.hasPackageName = (hasDetails && !((SkuDetails) detailsList.get(0)).b.optString("packageName").isEmpty());
                billingFlowParams.accountId = null;
                billingFlowParams.obfuscatedProfileId = null;
                final boolean hasOldSku = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                final boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldSku && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // The token and external id stay null and the mode stays 0, so none of the
                // proration keys are added to the bundle later.
                final ProrationParams prorationParams = new ProrationParams();
                prorationParams.oldSkuToken = null;
                prorationParams.mode = 0;
                prorationParams.originalExternalTransactionId = null;
                billingFlowParams.prorationParams = prorationParams;
                // The copy keeps later changes to detailsList out of the params.
                billingFlowParams.skus = new ArrayList(detailsList);
                billingFlowParams.isOfferPersonalized = false;
                final d_2 defaultList = f_2.l;
                billingFlowParams.productDetailsList = j_2.o;
                // The listener's activity supplies the billing client, and it is also the context
                // whose intent is read and which starts the purchase screen.
                final PurchaseRewardListener purchaseRewardListener = (PurchaseRewardListener) this.target;
                final RemoveAdsActivity activity = purchaseRewardListener.activity;
                final BillingClientImpl billingClientImpl = activity.billingClient;
                // Unlike the checks after it, this one only logs an event and does not call
                // reportResult.
                if (billingClientImpl.resultHolder == null || billingClientImpl.resultHolder.value == null) {
                    billingClientImpl.logEvent(BillingEventLogger.create(12, 2, BillingResults.NOT_READY));
                    return;
                }
                // A client that isn't ready reports ERROR and stops before any task is scheduled.
                if (!billingClientImpl.isReady()) {
                    final BillingResult notReadyResult = BillingResults.ERROR;
                    final m2_2 notReadyEvent = BillingEventLogger.create(2, 2, notReadyResult);
                    billingClientImpl.logEvent(notReadyEvent);
                    billingClientImpl.reportResult(notReadyResult);
                    return;
                }
                final ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.addAll((ArrayList) billingFlowParams.skus);
                final f_2 productList = (f_2) billingFlowParams.productDetailsList;
                final Iterator skuIterator = skuList.iterator();
                // Only the first SKU sets productId and skuType; any further SKUs go into
                // additionalSkus in the bundle.
                final SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                final Iterator productIterator = productList.iterator();
                MiscHelpers.rejectNonNullObject(productIterator.hasNext() ? productIterator.next() : null);
                // Dereferences skuDetails, so an empty sku list stops here with a
                // NullPointerException before any result is reported.
                skuDetails.getClass();
                final String productId = skuDetails.b.optString("productId");
                final String skuType = skuDetails.getType();
                // Only the exact type "subs" is refused when subscriptions are unsupported; other
                // types pass this check.
                if (skuType.equals("subs") && !billingClientImpl.subscriptionsSupported) {
                    s_2.e("BillingClient", "Current client doesn't support subscriptions.");
                    final BillingResult subscriptionsResult = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                    final m2_2 subscriptionsEvent = BillingEventLogger.create(9, 2, subscriptionsResult);
                    billingClientImpl.logEvent(subscriptionsEvent);
                    billingClientImpl.reportResult(subscriptionsResult);
                    return;
                }
                // Any non-default extra parameter needs extraParamsSupported. For example, a
                // SkuDetails with a packageName sets hasPackageName, and with the flag false the
                // call ends here with FEATURE_NOT_SUPPORTED.
                if (((billingFlowParams.accountId != null) || (billingFlowParams.obfuscatedProfileId != null) || (((ProrationParams) billingFlowParams.prorationParams).originalExternalTransactionId != null) || (((ProrationParams) billingFlowParams.prorationParams).mode != 0) || billingFlowParams.hasPackageName || billingFlowParams.isOfferPersonalized) && !billingClientImpl.extraParamsSupported) {
                    s_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    final BillingResult featureResult = BillingResults.FEATURE_NOT_SUPPORTED;
                    final m2_2 featureEvent = BillingEventLogger.create(18, 2, featureResult);
                    billingClientImpl.logEvent(featureEvent);
                    billingClientImpl.reportResult(featureResult);
                    return;
                }
                // With the single-item list built above, skuList has one entry and this check
                // passes.
                if (skuList.size() > 1 && !billingClientImpl.multiItemSupported) {
                    s_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                    final BillingResult multiItemResult = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                    final m2_2 multiItemEvent = BillingEventLogger.create(19, 2, multiItemResult);
                    billingClientImpl.logEvent(multiItemEvent);
                    billingClientImpl.reportResult(multiItemResult);
                    return;
                }
                // Goes on when there are no ProductDetails or the client supports them; otherwise
                // control falls to the PRODUCT_DETAILS_NOT_SUPPORTED report at the end.
                if (productList.isEmpty() || billingClientImpl.productDetailsSupported) {
                    final Future future;
                    final int launchEventCode;
                    // Without extra-params support, the buy intent comes from a QueryTask that
                    // gets only productId and skuType, and no bundle is built.
                    if (!billingClientImpl.extraParamsSupported) {
                        future = billingClientImpl.scheduleTask(new QueryTask(billingClientImpl, productId, skuType, 1), 5000, null, billingClientImpl.handler);
                        // launchEventCode is logged only when a nonzero response comes with a null
                        // bundle; a non-null bundle logs 23 instead.
                        launchEventCode = 80;
                    } else {
                        final boolean pendingPurchasesSupported = billingClientImpl.pendingPurchasesEnabled;
                        final boolean pendingSubscriptionsSupported = billingClientImpl.pendingSubsEnabled;
                        final h_2 pendingConfig = billingClientImpl.pendingConfig;
                        final boolean pendingConfigOneTime = pendingConfig.a;
                        final boolean pendingConfigSubscriptions = pendingConfig.b;
                        final boolean enableAlternativeBilling = billingClientImpl.alternativeBillingEnabled;
                        final String libraryVersion = billingClientImpl.libraryVersion;
                        // Each key is added only when its value is set, so an option that isn't
                        // set is absent from the bundle rather than empty.
                        Bundle bundle = new Bundle();
                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                        if (((ProrationParams) billingFlowParams.prorationParams).mode != 0) {
                            bundle.putInt("prorationMode", ((ProrationParams) billingFlowParams.prorationParams).mode);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.getAccountId())) {
                            bundle.putString("accountId", billingFlowParams.getAccountId());
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.obfuscatedProfileId)) {
                            bundle.putString("obfuscatedProfileId", billingFlowParams.obfuscatedProfileId);
                        }
                        if (billingFlowParams.isOfferPersonalized) {
                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            final List<String> asList = Arrays.asList(new String[] { null });
                            bundle.putStringArrayList("skusToReplace", new ArrayList<String>(asList));
                        }
                        if (!TextUtils.isEmpty((String) ((ProrationParams) billingFlowParams.prorationParams).oldSkuToken)) {
                            bundle.putString("oldSkuPurchaseToken", (String) ((ProrationParams) billingFlowParams.prorationParams).oldSkuToken);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty((String) ((ProrationParams) billingFlowParams.prorationParams).originalExternalTransactionId)) {
                            bundle.putString("originalExternalTransactionId", (String) ((ProrationParams) billingFlowParams.prorationParams).originalExternalTransactionId);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("paymentsPurchaseParams", null);
                        }
                        // Each pending-purchase flag is sent only when the client flag and the
                        // matching pendingConfig value are both true; either one alone adds
                        // nothing.
                        if (pendingPurchasesSupported && pendingConfigOneTime) {
                            bundle.putBoolean("enablePendingPurchases", true);
                        }
                        if (pendingSubscriptionsSupported && pendingConfigSubscriptions) {
                            bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                        }
                        if (enableAlternativeBilling) {
                            bundle.putBoolean("enableAlternativeBilling", true);
                        }
                        // Each per-item list gets one entry per SKU in order, so index i in every
                        // list refers to the same SKU. A list is attached only if at least one
                        // item gave a non-empty value.
                        if (!skuList.isEmpty()) {
                            final ArrayList<String> detailsTokens = new ArrayList<>();
                            final ArrayList<String> offerIdTokens = new ArrayList<>();
                            final ArrayList<String> offerIds = new ArrayList<>();
                            boolean hasOfferIdToken = false;
                            final ArrayList<Integer> offerTypes = new ArrayList<>();
                            final ArrayList<String> serializedDocids = new ArrayList<>();
                            int hasOfferType = 0;
                            boolean hasOfferId = false;
                            boolean hasSerializedDocid = false;
                            for (final SkuDetails item : skuList) {
                                if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                    detailsTokens.add(item.b.optString("skuDetailsToken"));
                                }
                                final JSONObject json = item.b;
                                // Either key spelling is accepted; offerIdToken wins when both are
                                // present.
                                String offerIdToken = json.optString("offerIdToken");
                                if (offerIdToken.isEmpty()) {
                                    offerIdToken = json.optString("offer_id_token");
                                }
                                final String offerId = item.b.optString("offer_id");
                                // optInt gives 0 for a missing offer_type, which counts as no
                                // offer type.
                                final int optInt = item.b.optInt("offer_type");
                                final String serializedDocid = item.b.optString("serializedDocid");
                                offerIdTokens.add(offerIdToken);
                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                offerIds.add(offerId);
                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(optInt);
                                // Used as a flag: it stays 0 only while every offer_type reads 0.
                                // For example, types 0 and 2 give 1 and attach the type list.
                                hasOfferType |= ((optInt != 0) ? 1 : 0);
                                hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                serializedDocids.add(serializedDocid);
                            }
                            // Only non-empty tokens were added, so this list can be shorter than
                            // skuList, unlike the other per-item lists.
                            if (!detailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                            }
                            if (hasOfferIdToken) {
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (hasOfferId) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferType != 0) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            if (hasSerializedDocid) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                            }
                            // The first SKU is sent as productId. For a three-item list, items 2
                            // and 3 go into additionalSkus, with their types at the same positions
                            // in additionalSkuTypes.
                            if (skuList.size() > 1) {
                                final ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                final ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                for (int index = 1; index < skuList.size(); ++index) {
                                    additionalSkus.add(skuList.get(index).b.optString("productId"));
                                    additionalSkuTypes.add(skuList.get(index).getType());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        } else {
                            final ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                            final ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                            final ArrayList<String> detailsTokens = new ArrayList<>();
                            final ArrayList<String> offerIdTokens = new ArrayList<>();
                            final ArrayList<String> serializedDocids = new ArrayList<>();
                            if (productList.size() > 0) {
                                MiscHelpers.rejectNonNullObject(productList.get(0));
                                throw null;
                            }
                            // This key is added even when its list is empty, and the offer-token
                            // support check below looks only at whether the key is present.
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            if (!detailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                            }
                            if (!serializedDocids.isEmpty()) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                            }
                            if (!additionalSkus.isEmpty()) {
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        }
                        // The key's presence, not its contents, triggers this check; the
                        // SkuDetails path adds it only when some item had an offer id token.
                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClientImpl.offerTokenSupported) {
                            final BillingResult offerTokenResult = BillingResults.OFFER_TOKEN_NOT_SUPPORTED;
                            final m2_2 offerTokenEvent = BillingEventLogger.create(21, 2, offerTokenResult);
                            billingClientImpl.logEvent(offerTokenEvent);
                            billingClientImpl.reportResult(offerTokenResult);
                            return;
                        }
                        boolean hasSkuPackageName = false;
                        // hasSkuPackageName is later one of the conditions for choosing 15 as the
                        // value of i.
                        if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                            bundle.putString("skuPackageName", skuDetails.b.optString("packageName"));
                            hasSkuPackageName = true;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null);
                        }
                        // Passes on a PROXY_PACKAGE extra from the activity's launching intent,
                        // together with that package's installed versionName; a package that isn't
                        // installed gets the literal "package not found".
                        final Intent intent = activity.getIntent();
                        if (intent == null) {
                            s_2.e("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                            final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                            bundle.putString("proxyPackage", stringExtra);
                            try {
                                bundle.putString("proxyPackageVersion", billingClientImpl.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                            } catch (PackageManager.NameNotFoundException ex) {
                                bundle.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // Chooses one of four values for i, passed to PurchaseFlowTask, testing
                        // the conditions in this order. For example, with no ProductDetails,
                        // packageUpdateSupported true and a SKU packageName, i is 15.
                        int i;
                        if (billingClientImpl.productDetailsSupported && !productList.isEmpty()) {
                            i = 17;
                        } else if (billingClientImpl.packageUpdateSupported && hasSkuPackageName) {
                            i = 15;
                        } else if (billingClientImpl.pendingPurchasesEnabled) {
                            i = 9;
                        } else {
                            i = 6;
                        }
                        // Both branches schedule their task with a 5000 argument on the client's
                        // handler; a null Future is reported as ERROR below.
                        future = billingClientImpl.scheduleTask(new PurchaseFlowTask(billingClientImpl, i, productId, skuType, billingFlowParams, bundle), 5000, null, billingClientImpl.handler);
                        launchEventCode = 78;
                    }

                    try {
                        if (future == null) {
                            final BillingResult errorResult = BillingResults.ERROR;
                            final m2_2 errorEvent = BillingEventLogger.create(25, 2, errorResult);
                            billingClientImpl.logEvent(errorEvent);
                            billingClientImpl.reportResult(errorResult);
                            return;
                        }
                        // Blocks the click's thread for up to 5000 ms while waiting for the task's
                        // Bundle; expiry or cancellation goes to the first catch.
                        final Bundle responseBundle = (Bundle) future.get(5000, TimeUnit.MILLISECONDS);
                        final int responseCode = s_2.a("BillingClient", responseBundle);
                        final String debugMessage = s_2.c("BillingClient", responseBundle);
                        // A nonzero code is turned, with the bundle's debug message, into the
                        // BillingResult that is reported.
                        if (responseCode != 0) {
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("Unable to buy item, Error response code: ");
                            sb2.append(responseCode);
                            s_2.e("BillingClient", sb2.toString());
                            final BillingResult responseResult = BillingResults.fromResponse(debugMessage, responseCode);
                            billingClientImpl.logEvent(BillingEventLogger.create(responseBundle != null ? 23 : launchEventCode, 2, responseResult));
                            billingClientImpl.reportResult(responseResult);
                            return;
                        }
                        // A zero code means the bundle's BUY_INTENT PendingIntent is handed to
                        // ProxyBillingActivity as an extra, started from the purchasing activity.
                        final Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) responseBundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(buyIntent);
                    }
                    catch (TimeoutException | CancellationException timeout) {
                        // Timeout and cancellation are reported as SERVICE_TIMEOUT rather than the
                        // ERROR used by the general catch below.
                        s_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeout);
                        final BillingResult timeoutResult = BillingResults.SERVICE_TIMEOUT;
                        final m2_2 timeoutEvent = BillingEventLogger.create(4, 2, timeoutResult);
                        billingClientImpl.logEvent(timeoutEvent);
                        billingClientImpl.reportResult(timeoutResult);
                        return;
                    }
                    catch (Exception ex) {
                        // Any other failure, such as an ExecutionException from the task or an
                        // interrupted wait, reports ERROR.
                        final StringBuilder sb3 = new StringBuilder();
                        sb3.append("Exception while launching billing flow. Try to reconnect");
                        s_2.f("BillingClient", sb3.toString(), ex);
                        final BillingResult exceptionResult = BillingResults.ERROR;
                        final m2_2 exceptionEvent = BillingEventLogger.create(5, 2, exceptionResult);
                        billingClientImpl.logEvent(exceptionEvent);
                        billingClientImpl.reportResult(exceptionResult);
                        return;
                    }
                    final BillingResult okResult = BillingResults.OK;
                    return;
                }
                // Reached only when ProductDetails were given and the client doesn't support them.
                s_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                final BillingResult productDetailsResult = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                final m2_2 productDetailsEvent = BillingEventLogger.create(20, 2, productDetailsResult);
                billingClientImpl.logEvent(productDetailsEvent);
                billingClientImpl.reportResult(productDetailsResult);
                return;
            }
            case 6: {
                // Each click creates a new TextToSpeech and replaces the one stored on
                // numberToWords. The text is read now and passed to SpeechInitListener, which
                // TextToSpeech calls once the engine has initialised.
                final NumberToWords numberToWords = (NumberToWords) this.target;
                final String text = ((TextView) this.payload)
                        .getText().toString();
                // Dereferences the target, so a null target fails here before any engine is
                // created.
                numberToWords.getClass();
                numberToWords.tts = new TextToSpeech(numberToWords.context, new SpeechInitListener(numberToWords, text));
                numberToWords.tts.setLanguage(Locale.ENGLISH);
                return;
            }

            case 5: {
                ((AlertDialog) this.payload).dismiss();
                return;
            }

            case 4: {
                // Payload layout: name at 0, date at 1, then denomination rows up to index
                // length-3 as "value#count#amount", with total notes and total amount as the last
                // two entries.
                final UiHelper uiHelper = ((HistoryAdapter) this.target).historyActions;
                final String[] array = (String[]) this.payload;
                String s = "";
                try {
                    final StringBuilder sb4 = new StringBuilder();
                    sb4.append("Name: ");
                    sb4.append(array[0]);
                    sb4.append("\n");
                    s = sb4.toString();
                    final StringBuilder sb5 = new StringBuilder();
                    sb5.append(s);
                    sb5.append("Date: ");
                    sb5.append(array[1]);
                    sb5.append("\n");
                    s = sb5.toString();
                    final StringBuilder sb6 = new StringBuilder();
                    sb6.append(s);
                    sb6.append("--------------------------\n");
                    s = sb6.toString();
                    final StringBuilder sb7 = new StringBuilder();
                    sb7.append(s);
                    sb7.append("Currency denomination: \n");
                    s = sb7.toString();
                    // Rows whose amount is exactly "0" are skipped. For example, "500#3#1500"
                    // becomes "500 X 3 = 1500", while "200#0#0" adds nothing.
                    for (int n2 = 2; n2 < array.length - 2; ++n2) {
                        final String[] split = array[n2].split("#");
                        if (!split[2].equals("0")) {
                        final StringBuilder sb8 = new StringBuilder();
                            sb8.append(s);
                            sb8.append(split[0]);
                            sb8.append(" X ");
                            sb8.append(split[1]);
                            sb8.append(" = ");
                            sb8.append(split[2]);
                            sb8.append("\n");
                            s = sb8.toString();
                        }
                    }
                    final StringBuilder sb9 = new StringBuilder();
                    sb9.append(s);
                    sb9.append("--------------------------\n");
                    s = sb9.toString();
                    final StringBuilder sb10 = new StringBuilder();
                    sb10.append(s);
                    sb10.append("Total Notes: ");
                    sb10.append(array[array.length - 2]);
                    sb10.append("\n");
                    s = sb10.toString();
                    final StringBuilder sb11 = new StringBuilder();
                    sb11.append(s);
                    sb11.append("Total Amount: ");
                    sb11.append(array[array.length - 1]);
                    s = sb11.toString();
                } catch (Exception ex) {
                    // On any failure, such as a row with fewer than three '#' parts or an array
                    // too short, s keeps the text built so far, and that partial text is still
                    // shared below.
                    Log.d("err", ex.getLocalizedMessage());
                }
                uiHelper.shareText(s);
                return;
            }

            default: {
                ((AlertDialog) this.payload).cancel();
                return;
            }
        }
    }
}
