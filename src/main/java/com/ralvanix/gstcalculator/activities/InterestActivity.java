/*
 * Shows one interest calculator in a single-tab ViewPager whose tab bar is hidden. The caller
 * chooses the screen through two extras: fragment_name, used as the title and tab text, and
 * fragPos. The position is stored as interest_frag_pos and passed to saveLastUsedActivity. Up
 * navigation returns either to the previous screen or to MainActivity, depending on how this
 * screen was reached.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;


import app.listeners.TabSelectedListener;

import app.ui.TabPagerAdapter;

public class InterestActivity extends AppCompatActivity {
    /**
     * Set from req_from_interest_details, which InterestDetailsActivity passes as true when it
     * navigates up.
     */
    public boolean fromDetails;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppSettingsHelper prefs;
    public int fragmentPos;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppSettingsHelper(this);
        int currentTheme = prefs.getThemeStyle();
        setTheme(currentTheme);
        setContentView(R.layout.activity_interest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        String tabName = intent.getStringExtra("fragment_name");
        // fragmentPos defaults to 0 when fragPos is missing, but the pager move below defaults to
        // -1 and so leaves the pager where it is in that case.
        fragmentPos = intent.getIntExtra("fragPos", 0);
        fromDetails = intent.getBooleanExtra("req_from_interest_details", false);
        getSupportActionBar().setTitle(tabName);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(tabName);
        tabLayout.addTab(tab);

        // commit writes interest_frag_pos synchronously, before the pager and its fragments are
        // set up.
        SharedPreferences.Editor editor = prefs.context.getSharedPreferences("fc_user_saved_prefs", MODE_PRIVATE).edit();
        editor.putInt("interest_frag_pos", fragmentPos);
        editor.commit();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        // The adapter is built after the tab is added, so it receives a tab count of 1.
        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), 0);
        viewPager.setAdapter(adapter);
        // Swiping pages updates the tab through the page-change listener, and tab taps go through
        // TabSelectedListener with code 0.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 0));
        // Open the tab requested by the caller, if any
        int requestedPos = getIntent().getIntExtra("fragPos", -1);
        if (requestedPos != -1) {
            viewPager.setCurrentItem(requestedPos);
        }
        prefs.saveLastUsedActivity(this, fragmentPos);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Back is used only when other activities lie beneath and this screen was not
                // opened from the details screen. Otherwise MainActivity is started with
                // CLEAR_TOP, which removes the activities above an existing MainActivity in the
                // task, so up does not return to the details screen.
                if (!(isTaskRoot()) && !fromDetails)
                    onBackPressed();
                else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return true;
        }
        return false;
    }

}
