/*
 * Offers two ways to remove ads: watching a rewarded ad or buying a product through Play Billing.
 * onCreate starts Mobile Ads SDK initialization through the shared MobileAdsSettings singleton and
 * registers a RewardedAdLauncher to hear when it completes. It then builds the billing client,
 * passing this activity. c handles purchase results by writing the IS_PURCHASED setting and
 * requesting acknowledgement for completed purchases not yet acknowledged.
 */
package com.ralvanix.gstcalculator.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AdsExecutors;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.ClientFlagStore;
import com.google.android.gms.internal.ads.InitializationListener;
import com.google.android.gms.internal.ads.InitializationTask;
import com.google.android.gms.internal.ads.MobileAdsSettings;
import com.google.android.gms.internal.ads.RequestConfigurationParcel;
import com.google.android.gms.internal.ads.nj;

import app.util.TaggedAdapter;

import java.util.ArrayList;
import java.util.List;

import app.listeners.PurchaseRewardListener;
import app.listeners.RewardedAdLauncher;
import app.billing.BillingClientImpl;
import app.billing.BillingResult;

import org.json.JSONObject;

import p2.a_2;
import p2.h_2;
import p2.j_2;

public class RemoveAdsActivity extends AppCompatActivity implements j_2 {
    public String productId;
    /**
     * Holds the single product id read from R.string.prod_id in onCreate.
     */
    public final ArrayList<String> productIds = new ArrayList<>();
    public final String logTag = RemoveAdsActivity.class.getSimpleName();
    /**
     * Set only in the "already owned" branch of c; the per-purchase branch writes the setting but
     * leaves this field alone.
     */
    public boolean isPurchased;
    public boolean isProcessing;
    public BillingClientImpl billingClient;
    public AppSettingsHelper prefsHelper;

    public RewardedAd rewardedAd;

    public Button rewardedAdButton;
    public Button removeAdButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsHelper = new AppSettingsHelper(this);

        SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(this);

        AppSettingsHelper settings = new AppSettingsHelper(this);
        String radix = settings.getNumberFormat();
        int decimal_places = Integer.parseInt(settings.preferences
                .getString("decimal_places", "4"));

        setTheme(prefsHelper.getThemeStyle());
        setContentView(R.layout.activity_remove_ads);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rewardedAdButton = findViewById(R.id.rewardedAdBtn);
        removeAdButton = findViewById(R.id.removeAdBtn);

        RewardedAdLauncher adLauncher = new RewardedAdLauncher(this);
        Activity activity = this;

        // Mobile Ads SDK initialization: only the first caller starts it,
        // later callers are queued or notified right away
        MobileAdsSettings adsSettings = MobileAdsSettings.getInstance();
        boolean startInitialization = false;
        // All checks and updates of the state flags happen under one lock, so two callers at once
        // cannot both reach the start branch.
        synchronized (adsSettings.lock) {
            // A start is already in progress, so the launcher just waits in pendingListeners.
            if (adsSettings.isInitializing) {
                adsSettings.pendingListeners.add(adLauncher);
            } else if (adsSettings.isInitialized) {
                // Initialization is already done, so the launcher is notified at once on this
                // thread.
                adsSettings.getInitializationStatus();
                adLauncher.onInitializationComplete();
            } else {
                adsSettings.isInitializing = true;
                adsSettings.pendingListeners.add(adLauncher);
                // Only this path goes on to configure and start the SDK, after the first lock is
                // released.
                startInitialization = true;
            }
        }
        if (startInitialization) {
            // settingManagerLock guards setup of the setting manager separately from the state
            // flags above.
            synchronized (adsSettings.settingManagerLock) {

                try {
                    adsSettings.ensureSettingManager(activity);
                    adsSettings.settingManager.addInitializationListener(new InitializationListener(adsSettings));
                    adsSettings.settingManager.setAdapterCreator(new AdapterCreator());
                    final RequestConfiguration configuration = adsSettings.requestConfiguration;
                    // -1 means a tag is unset; the configuration is pushed only when at least one
                    // of the two tags has a value.
                    if (configuration.tagForChildDirectedTreatment != -1 || configuration.tagForUnderAgeOfConsent != -1) {
                        try {
                            adsSettings.settingManager.setRequestConfiguration(new RequestConfigurationParcel(configuration));
                        } catch (RemoteException e) {
                            AdsLog.error("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e2) {
                    // A setting manager failure is logged as a warning, and the code still goes on
                    // to flag setup and initialization.
                    AdsLog.warning("MobileAdsSettingManager initialization failed", e2);
                }
                AdsFlags.initialize(activity);
                // Choose the thread the SDK is initialized on.
                if ((Boolean) nj.a.m() && (Boolean) ClientFlagStore.instance.flags.get(AdsFlags.backgroundInit)) {
                    AdsLog.debug("Initializing on bg thread");
                    AdsExecutors.a.execute(new InitializationTask(adsSettings, activity, 0));
                } else if ((Boolean) nj.b.m() && (Boolean) ClientFlagStore.instance.flags.get(AdsFlags.backgroundInit)) {
                    AdsExecutors.b.execute(new InitializationTask(adsSettings, activity, 1));
                } else {
                    AdsLog.debug("Initializing on calling thread");
                    adsSettings.initialize(activity);
                }

            }
        }

        rewardedAdButton.setOnClickListener(new app.util.ActionClickListener(2, this));

        String productId = getResources().getString(R.string.prod_id);
        this.productId = productId;
        productIds.add(this.productId);

        // If building the client throws, the exception is only logged and billingClient stays
        // null.
        try {
            h_2 pendingPurchaseConfig = new h_2();
            pendingPurchaseConfig.a = true;
            pendingPurchaseConfig.b = false;
            if (!pendingPurchaseConfig.a) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            billingClient = new BillingClientImpl(pendingPurchaseConfig, this, this);
            billingClient.d(new TaggedAdapter(17, this));
        } catch (Exception e) {
            Log.d(logTag, e.getMessage());

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    // Called by the billing client when purchases change
    @Override
    public void c(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.responseCode;
        // 0: OK
        if (purchases != null && responseCode == 0) {

            for (Purchase purchase : (List<Purchase>) purchases) {
                try {
                    // raw purchase state 4 means the purchase is still pending
                    boolean purchaseStatus = purchase.c.optInt("purchaseState", 1) == 4;

                    // Each purchase overwrites IS_PURCHASED, so with several purchases the last
                    // one in the list decides the stored value.
                    if (purchaseStatus) {
                        AppSettingsHelper.saveBoolean(this, "IS_PURCHASED", Boolean.FALSE);
                    } else {
                        AppSettingsHelper.saveBoolean(this, "IS_PURCHASED", Boolean.TRUE);

                        JSONObject purchaseJson = purchase.c;
                        // A missing "acknowledged" field counts as true, so only an explicit false
                        // starts an acknowledgement.
                        if (!purchaseJson.optBoolean("acknowledged", true)) {
                            // The "token" field is tried first, then "purchaseToken".
                            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }

                            a_2 acknowledgeParams = new a_2();
                            acknowledgeParams.l = purchaseToken;

                            PurchaseRewardListener listener = new PurchaseRewardListener(this);
                            // The acknowledgement result goes to PurchaseRewardListener, not back
                            // to c.
                            billingClient.a(
                                    acknowledgeParams,
                                    listener);

                        }
                    }


                    Log.d(logTag, "At end of handle purchase, flag isPurchased =" + isPurchased);
                } catch (Exception e) {
                    // An exception ends only the current purchase; after the log and toast the
                    // loop moves on to the next one.
                    Log.d(logTag, e.getMessage());
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (responseCode == 1) {
            // 1: user cancelled
            Toast.makeText(this, "Please try purchasing again", Toast.LENGTH_SHORT).show();
        } else if (responseCode == 7) {
            // 7: item already owned
            isPurchased = true;
            // Both the field and the stored setting become true here, without looking at the
            // purchase list.
            AppSettingsHelper.saveBoolean(this, "IS_PURCHASED", Boolean.TRUE);
            Toast.makeText(this, getString(R.string.already_preimum), Toast.LENGTH_SHORT).show();

            Log.d(logTag, "onPurchaseUpdated() ITEM_ALREARDY_OWNED, flag isPurchased =" + isPurchased);
        }
    }
}
