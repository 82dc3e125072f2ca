package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

import app.util.ConverterHost;

/**
 * Screen for the SWP calculator. The menu offers Home, which opens MainActivity, and an info item,
 * which opens a dialog.
 */
public class SWPActivity extends ConverterHost {
    public UiHelper uiHelper;
    public AppSettingsHelper appSettings;
    public String th;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appSettings = new AppSettingsHelper(this);
        new NumberHelper(this);
        this.uiHelper = new UiHelper(this);
        // The theme is set before setContentView so the inflated layout resolves its attributes
        // against the saved theme.
        setTheme(this.appSettings.getMainThemeStyle());
        setContentView(R.layout.activity_swp);
        this.th = this.appSettings.getThemeName();
        this.appSettings.isKeepLastInputEnabled();
        getString(R.string.years);
        throw null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    /**
     * Home and mnu_info are consumed and return true. Any other id returns false, so the framework
     * keeps dispatching it.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        this.appSettings.playButtonFeedback();
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        } else if (id != R.id.mnu_info) {
            return false;
        } else {
            this.appSettings.playButtonFeedback();
            this.uiHelper.showMessageDialog(R.string.sip_info, getString(R.string.sip_full_form), this.th);
            return true;
        }
    }
}
