package com.ralvanix.gstcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.vt;
import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void loadsSucceedAgain() {
        vt.failLoads = false;
    }

    /** Main menu, tax card, then the GST screen it starts. */
    private static GSTActivity openGst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tax_cv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GSTActivity.class, intent).setup().get();
    }

    /** Main menu, "Remove ads" menu item, then the screen it starts, with its answers delivered. */
    private static RemoveAdsActivity openRemoveAds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_purchase);
        Intent intent = shadowOf(main).getNextStartedActivity();
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void bannerLoadsOnACalculatorScreenUnlessPurchased() {
        FrameLayout container = openGst().findViewById(R.id.ad_view_container);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("gst-banner-unit", banner.adUnitId);
        assertEquals(1, banner.loadCount);

        AppSettingsHelper.saveBoolean(RuntimeEnvironment.getApplication(), "IS_PURCHASED", true);
        container = openGst().findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, ((AdView) container.getChildAt(0)).loadCount);
    }

    @Test
    public void rewardedAdGrantsAdFreeMinutes() {
        RemoveAdsActivity screen = openRemoveAds();
        screen.findViewById(R.id.rewardedAdBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals(5, prefs.getInt("REWARDED_MINUTES", 0));
        assertTrue(prefs.getLong("REWARDED_TIME", 0) > 0);
        assertNull(screen.rewardedAd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You won the ad-free version for 5 Minutes",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        assertEquals(View.GONE, openGst().findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void failedAdLoadLeavesTheScreenUsable() {
        vt.failLoads = true;
        RemoveAdsActivity screen = openRemoveAds();
        screen.findViewById(R.id.rewardedAdBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(screen).getInt("REWARDED_MINUTES", 0));
        assertTrue(ShadowLog.getLogsForTag(screen.logTag).stream()
                .anyMatch(l -> l.msg.equals("Rewarded Ad failed to load. No fill.")));
        assertTrue(ShadowLog.getLogsForTag(screen.logTag).stream()
                .anyMatch(l -> l.msg.equals("The rewarded ad wasn't ready yet.")));
    }
}
