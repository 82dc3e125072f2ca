/*
 * Drives the remove-ads purchase through the static fields of BillingClientImpl, which set up what
 * billing reports. flowPurchase is used for the purchase flow, ownedPurchases for purchases
 * already held, and acknowledgedTokens collects acknowledged tokens. Each test resets these
 * fields. It then checks the toast and whether AppSettingsHelper reports the app as purchased,
 * reached from the remove-ads screen or by starting DispatcherActivity.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.idle;
import static com.ralvanix.gstcalculator.Screens.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.billing.BillingClientImpl;

import com.android.billingclient.api.Purchase;
import com.ralvanix.gstcalculator.activities.DispatcherActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void noPurchases() {
        // The billing fields are static, so they are emptied before every test to keep one test's
        // purchases out of the next.
        BillingClientImpl.reset();
    }

    /**
     * Builds a purchase of the remove_ads product with token token-1 from its JSON. acknowledged
     * sets whether it arrives already acknowledged.
     */
    private static Purchase purchase(boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token-1\",\"purchaseState\":0,"
                + "\"acknowledged\":" + acknowledged + "}", "signature");
    }

    private static boolean purchased() {
        return AppSettingsHelper.isPurchased(RuntimeEnvironment.getApplication());
    }

    @Test
    public void priceShownAndACancelledPurchaseAsksToTryAgain() {
        Button buy = openFromMenu(R.id.action_purchase, RemoveAdsActivity.class).findViewById(R.id.removeAdBtn);
        // The button label carries the product price in rupees with two decimals.
        assertEquals("Remove ads for \u20b999.00", buy.getText().toString());
        // No flowPurchase is set, so the flow ends without a purchase. The screen answers with the
        // try-again toast and saves nothing.
        buy.performClick();
        idle();
        assertEquals("Please try purchasing again", ShadowToast.getTextOfLatestToast());
        assertFalse(purchased());
    }

    @Test
    public void purchaseCompletesAndTheAppIsAdFree() throws Exception {
        BillingClientImpl.flowPurchase = purchase(false);
        openFromMenu(R.id.action_purchase, RemoveAdsActivity.class).findViewById(R.id.removeAdBtn).performClick();
        idle();
        assertEquals("Purchase successful! Enjoy the Ad-Free version", ShadowToast.getTextOfLatestToast());
        // A purchase that arrives unacknowledged is acknowledged by its token and saved as
        // purchased.
        assertTrue(BillingClientImpl.acknowledgedTokens.contains("token-1"));
        assertTrue(purchased());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper tasks posted with up to a one-second delay, so the menu and ad
        // container are checked in their settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Once purchased, the purchase menu item is hidden and the ad container is gone.
        assertFalse(toolbar.getMenu().findItem(R.id.action_purchase).isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void ownedPurchaseShowsAlreadyPremium() throws Exception {
        BillingClientImpl.ownedPurchases.add(purchase(true));
        // Opening the screen is enough: the owned purchase is reported by toast and saved without
        // any button press.
        openFromMenu(R.id.action_purchase, RemoveAdsActivity.class);
        assertEquals("You are already a premium user", ShadowToast.getTextOfLatestToast());
        assertTrue(purchased());
    }

    @Test
    public void startRestoresAPurchaseMadeBefore() throws Exception {
        BillingClientImpl.ownedPurchases.add(purchase(true));
        // After DispatcherActivity starts and the looper idles, an owned purchase has been saved
        // as purchased. With none owned, as in the next test, the app stays unpaid.
        Robolectric.buildActivity(DispatcherActivity.class).setup();
        idle();
        assertTrue(purchased());
    }

    @Test
    public void startWithoutPurchaseStaysUnpaid() {
        Robolectric.buildActivity(DispatcherActivity.class).setup();
        idle();
        assertFalse(purchased());
    }
}
