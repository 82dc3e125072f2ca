/*
 * Checks the ads through the app's own screens under Robolectric: the banner on the GST screen,
 * the rewarded ad on the remove-ads screen, and a rewarded ad that fails to load. Purchase state
 * and rewards are read back from the IS_PURCHASED setting and the default shared preferences. The
 * static RewardedAd.failLoads flag decides whether rewarded loads succeed, so it is reset after
 * every test.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.idle;
import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.openFromMenu;
import static com.ralvanix.gstcalculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void loadsSucceedAgain() {
        // failLoads is a static field, so without this reset a value set by one test could carry
        // into the next.
        RewardedAd.failLoads = false;
    }

    @Test
    public void bannerLoadsOnACalculatorScreenUnlessPurchased() {
        FrameLayout container = open(R.id.tax_cv, GSTActivity.class).findViewById(R.id.ad_view_container);
        // The banner is expected as the container's first child. Before any purchase it is shown
        // and loaded exactly once with the GST screen's unit id.
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("gst-banner-unit", banner.adUnitId);
        assertEquals(1, banner.loadCount);

        // With IS_PURCHASED saved, a freshly opened GST screen hides the container and never calls
        // load on its banner, so loadCount stays 0.
        AppSettingsHelper.saveBoolean(RuntimeEnvironment.getApplication(), "IS_PURCHASED", true);
        container = open(R.id.tax_cv, GSTActivity.class).findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, ((AdView) container.getChildAt(0)).loadCount);
    }

    @Test
    public void rewardedAdGrantsAdFreeMinutes() {
        RemoveAdsActivity screen = openFromMenu(R.id.action_purchase, RemoveAdsActivity.class);
        screen.findViewById(R.id.rewardedAdBtn).performClick();
        idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // Watching the ad grants 5 minutes, stores a non-zero REWARDED_TIME and drops the used ad,
        // so rewardedAd becomes null.
        assertEquals(5, prefs.getInt("REWARDED_MINUTES", 0));
        assertTrue(prefs.getLong("REWARDED_TIME", 0) > 0);
        assertNull(screen.rewardedAd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You won the ad-free version for 5 Minutes", text(dialog, android.R.id.message));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button leads to MainActivity, which the shadow reports as
        // the next started activity.
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // While the reward lasts, the banner container on a newly opened GST screen is gone, just
        // as after a purchase.
        assertEquals(View.GONE, open(R.id.tax_cv, GSTActivity.class).findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void failedAdLoadLeavesTheScreenUsable() {
        // The flag is set before the screen opens, so its rewarded load already fails.
        RewardedAd.failLoads = true;
        RemoveAdsActivity screen = openFromMenu(R.id.action_purchase, RemoveAdsActivity.class);
        screen.findViewById(R.id.rewardedAdBtn).performClick();
        idle();

        // On failure the screen stays open, shows no dialog and grants no minutes. It logs both
        // the load failure and the click made while no ad was ready.
        assertFalse(screen.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(screen).getInt("REWARDED_MINUTES", 0));
        assertTrue(ShadowLog.getLogsForTag(screen.logTag).stream()
                .anyMatch(l -> l.msg.equals("Rewarded Ad failed to load. No fill.")));
        assertTrue(ShadowLog.getLogsForTag(screen.logTag).stream()
                .anyMatch(l -> l.msg.equals("The rewarded ad wasn't ready yet.")));
    }
}
