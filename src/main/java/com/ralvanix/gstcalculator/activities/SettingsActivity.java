/*
 * Hosts the app's preference screen in a preference activity that gets its toolbar through an
 * AppCompat delegate. onCreate first picks a theme from the stored theme name, then lets the
 * superclass create the window, swaps a SettingsFragment into the content area and inserts a
 * toolbar above it. bindSummary hooks a preference to one shared summary listener and feeds it the
 * stored value right away.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.ralvanix.gstcalculator.R;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.core.app.NavUtils;

import app.listeners.DelegatingPreferenceActivity;
import app.listeners.SummaryUpdateListener;
import app.listeners.SettingsFragment;

import androidx.appcompat.app.ActionBar;

public class SettingsActivity extends DelegatingPreferenceActivity {
    /**
     * One listener instance serves every preference passed to bindSummary.
     */
    public static final SummaryUpdateListener summaryListener = new SummaryUpdateListener();

    public static void bindSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryListener);
        // Calling the listener directly shows the current value before the user changes anything;
        // the stored value must be a string, and a missing key passes an empty string.
        summaryListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Names other than the three listed, including the default, fall through to AppTheme.
        String theme = PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "Default");
        int style;
        switch (theme) {
            case "Blue":
                style = R.style.AppThemeBlue;
                break;
            case "Dark":
                style = R.style.AppThemeDark;
                break;
            case "Bermuda":
                style = R.style.AppThemeBermuda;
                break;
            default:
                style = R.style.AppTheme;
                break;
        }
        // The theme must be set before super.onCreate so the window is created with it.
        setTheme(style);
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        // The toolbar is added at index 0 of the delegate's root so it sits above the fragment;
        // without that root no toolbar is added and the action bar may stay null, which the check
        // below allows for.
        ViewGroup contentView = findViewById(R.id.action_bar_root);
        if (contentView != null) {
            contentView.addView(getLayoutInflater().inflate(R.layout.app_bar_layout, contentView, false), 0);
            getDelegate().setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        }
        AppCompatDelegate delegate = getDelegate();
        ActionBar actionBar = delegate.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Home falls back to navigateUpTo the manifest parent when super does not handle it. A
        // missing parent throws. MainActivity is started only when super handled it.
        if (item.getItemId() == android.R.id.home) {
            if (!super.onMenuItemSelected(featureId, item)) {
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent != null) {
                    navigateUpTo(upIntent);
                    return true;
                } else {
                    throw new IllegalArgumentException("Activity " + getClass().getSimpleName() + " does not have a parent activity name specified. (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  element in your manifest?)");
                }
            }
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public final boolean isValidFragment(String fragmentName) {
        // Only the plain preference fragment and SettingsFragment may be loaded into this
        // activity.
        return PreferenceFragment.class.getName().equals(fragmentName) || SettingsFragment.class.getName().equals(fragmentName);
    }

    @Override
    public final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // Passing true lets the style override attributes already set on the theme.
        theme.applyStyle(resid, true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "teal");
    }
}
