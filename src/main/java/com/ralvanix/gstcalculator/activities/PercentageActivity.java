/*
 * Hosts three percentage calculators ("Percentage", "Number", "Markup & Margin") as swipeable tabs
 * in a ViewPager. The caller may choose the opening page with the "fragPos" extra. The Up button
 * goes back, or opens MainActivity when this screen is the first in its task.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.material.tabs.TabLayout;

import app.listeners.TabSelectedListener;
import app.ui.DetailsPagerAdapter;

public class PercentageActivity extends AppCompatActivity {
   
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Never assigned in this class, so it keeps its default of 0.
     */
    public int tabPosition;

    public AppSettingsHelper prefsHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        prefsHelper = new AppSettingsHelper(this);

        SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(this);

        // A second AppSettingsHelper for the same context. Its decimal_places string must parse as
        // an integer, and "4" is used when it is absent.
        AppSettingsHelper settings = new AppSettingsHelper(this);
        String radix = settings.getNumberFormat();
        int decimal_places = Integer.parseInt(settings.preferences
                .getString("decimal_places", "4"));

        setTheme(prefsHelper.getThemeStyle());
        setContentView(R.layout.activity_percentage);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(
                tabLayout.newTab().setText("Percentage"));
        tabLayout.addTab(
                tabLayout.newTab().setText("Number"));
        tabLayout.addTab(
                tabLayout.newTab().setText("Markup & Margin"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The same adapter class LoanDetailsActivity uses, given 3 pages and 2 as its last
        // argument, where that screen passes 1.
        final PagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), 2);
        viewPager.setAdapter(adapter);

        // This listener is specific to changing the tabs in the
        // TabLayout when the page has been scrolled
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 4));

        // Open the page requested by the caller, if any
        int pagePosition = getIntent().getIntExtra("fragPos", -1);
        // Without the extra, -1 leaves the pager on its first page.
        if (pagePosition != -1) {
            viewPager.setCurrentItem(pagePosition);
        }

        // tabPosition is still 0 here, so 0 is saved whichever page "fragPos" opened.
        prefsHelper.saveLastUsedActivity(this, tabPosition);

    }

   

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != android.R.id.home) {
            return false;
        }
        // Go back, or open MainActivity when there is nothing to go back to
        if (isTaskRoot()) {
            // Unlike LoanActivity, no CLEAR_TOP flag is added; as task root there is nothing below
            // this screen to clear.
            startActivity(new Intent(this, MainActivity.class));
        }else{
            onBackPressed();
        }
        return true;
    }
}
