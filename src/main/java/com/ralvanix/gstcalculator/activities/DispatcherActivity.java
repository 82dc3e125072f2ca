/*
 * Acts as a routing screen with no layout: it starts a billing client connection, then opens the
 * calculator chosen by the startup_calculator setting, and finishes itself. The setting may be
 * MainActivity (the default), LastUsedActivity, or a named calculator. For LastUsedActivity, the
 * stored class name and fragment position are read back and the class is loaded by name. A named
 * calculator is mapped to an activity and, for the loan and interest screens, to a tab name and
 * position. A failure while building the chosen intent falls back to MainActivity.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import callbacks.BillingConnectionCallback;

import app.billing.BillingClientImpl;
import app.billing.BillingResult;
import p2.h_2;
import p2.j_2;

public class DispatcherActivity extends AppCompatActivity implements j_2 {

    public static final int
            DEFAULT_POSITION = 0;

    public String startupActivity, lastUsedActivity, productId;
    public AppSettingsHelper prefs;
    /**
     * Raw list holding the single product id read from resources in onCreate.
     */
    public final ArrayList productIds = new ArrayList();
    public BillingClientImpl billingClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppSettingsHelper(this);
        productId = getResources().getString(R.string.prod_id);
        getResources().getString(R.string.base64_encoded_public_key);
        productIds.add(productId);
        // Initialize the build of the BillingClient.
        try {
            // Fields a and b are set on an h_2, which is handed to BillingClientImpl together with
            // this activity, and d is then called with a BillingConnectionCallback given code 21.
            // Any exception here is logged, and the routing below still runs.
            h_2 pendingPurchases = new h_2();
            pendingPurchases.a = true;
            pendingPurchases.b = false;
            if (!pendingPurchases.a) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }

            this.billingClient = new BillingClientImpl(pendingPurchases, this, this);
            this.billingClient.d(new BillingConnectionCallback(21, this));
        } catch (Exception e) {
            Log.d("DispatcherActivity", e.getMessage());
        }
        // The setting defaults to MainActivity when it is absent.
        startupActivity = prefs.preferences.getString("startup_calculator", "MainActivity");
        Log.d("DispatcherActivity", "act:" + startupActivity);
        if (startupActivity.equals("LastUsedActivity")) {
            // The last screen is read from the separate fc_user_saved_prefs file, with an empty
            // string when nothing was stored.
            SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("fc_user_saved_prefs", MODE_PRIVATE);
            lastUsedActivity = sharedPreferences.getString("LAST_USED_ACTIVITY", "");
            // Any value other than activities.MainActivity, the empty default included, sets
            // req_from_dispatcher and goes through class loading; an empty value gives a name
            // ending in a dot, which fails to load and falls back to MainActivity.
            if (!lastUsedActivity.equals("activities.MainActivity")) {
                prefs.saveBoolean(this, "req_from_dispatcher", true);
                String activity = lastUsedActivity;
                if (startupActivity.equals("LastUsedActivity")) {
                    // The stored value is appended to the package name, so
                    // activities.DiscountActivity becomes the package name followed by
                    // .activities.DiscountActivity.
                    startupActivity = this.getPackageName() + "." + activity;
                    // The stored fragment position, or -1 when none was saved, is forwarded as
                    // fragPos for the target screen to read.
                    int fragmentPos = sharedPreferences.getInt("LAST_USED_ACTIVITY_FRAGMENT", -1);
                    try {
                        Class<?> aClass = Class.forName(startupActivity);
                        Intent firstFragIntent = new Intent(DispatcherActivity.this, aClass);
                        firstFragIntent.putExtra("fragPos", fragmentPos);
                        startActivity(firstFragIntent);
                    } catch (ClassNotFoundException e) {
                        startActivity(new Intent(DispatcherActivity.this, MainActivity.class));
                    } catch (Exception e) {
                        startActivity(new Intent(DispatcherActivity.this, MainActivity.class));
                    }
                }
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);

            }
        } else if (!startupActivity.equals("MainActivity")) {
            // A fixed choice sets req_from_dispatcher and clears both last-used entries; commit
            // writes them synchronously before the next screen starts.
            prefs.saveBoolean(this, "req_from_dispatcher", true);
            String act = startupActivity;
            getSharedPreferences("fc_user_saved_prefs", MODE_PRIVATE).edit().remove("LAST_USED_ACTIVITY").commit();
            getSharedPreferences("fc_user_saved_prefs", MODE_PRIVATE).edit().remove("LAST_USED_ACTIVITY_FRAGMENT").commit();
            try {
                int pos;
                Intent intent;
                // Names map to positions first and positions to intents second, so a new
                // calculator needs a case in both switches; CompoundInterest is 6 and SIP is 7.
                // Unknown names get -1 and open MainActivity.
                switch (act) {
                    case "GSTActivity":
                        pos = 0;
                        break;
                    case "DiscountActivity":
                        pos = 1;
                        break;
                    case "PercentageActivity":
                        pos = 2;
                        break;
                    case "CurrencyConverterActivity":
                        pos = 3;
                        break;
                    case "CashActivity":
                        pos = 4;
                        break;
                    case "EMI":
                        pos = 5;
                        break;
                    case "SIP":
                        pos = 7;
                        break;
                    case "CompoundInterest":
                        pos = 6;
                        break;
                    default:
                        pos = -1;
                        break;
                }
                switch (pos) {
                    case 0:
                        intent = new Intent(this, GSTActivity.class);
                        break;
                    case 1:
                        intent = new Intent(this, DiscountActivity.class);
                        break;
                    case 2:
                        intent = new Intent(this, PercentageActivity.class);
                        break;
                    case 3:
                        intent = new Intent(this, CurrencyConverterActivity.class);
                        break;
                    case 4:
                        intent = new Intent(this, CashActivity.class);
                        break;
                    case 5:
                        // EMI opens LoanActivity on tab position 0; compound interest and SIP open
                        // InterestActivity on positions 1 and 2, the same positions
                        // InterestDetailsActivity maps back to those tab names.
                        intent = new Intent(this, LoanActivity.class);
                        intent.putExtra("fragment_name", getString(R.string.tab_emi));
                        intent.putExtra("fragPos", 0);
                        break;
                    case 6:
                        intent = new Intent(this, InterestActivity.class);
                        intent.putExtra("fragment_name", getString(R.string.tab_compound_interest));
                        intent.putExtra("fragPos", 1);
                        break;
                    case 7:
                        intent = new Intent(this, InterestActivity.class);
                        intent.putExtra("fragment_name", getString(R.string.tab_sip));
                        intent.putExtra("fragPos", 2);
                        break;
                    default:
                        intent = new Intent(this, MainActivity.class);
                }
                startActivity(intent);
            } catch (Exception e) {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        }
        // finish runs on every path, so pressing back on the started screen does not return here.
        finish();
    }

    /**
     * The body is empty, so calls with a result and a list have no effect here.
     */
    @Override
    public final void c(BillingResult res, List purchases) {
    }

}
