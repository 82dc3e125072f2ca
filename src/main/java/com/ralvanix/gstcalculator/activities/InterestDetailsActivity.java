/*
 * Shows the details of an interest calculation in three fixed tabs, Interest Details, Report and
 * Growth, backed by DetailsPagerAdapter. Up navigation does not go back. Instead it reopens
 * InterestActivity for the last used fragment position read from fc_user_saved_prefs. It passes
 * the matching tab title and a flag that changes how that screen handles its own up button.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;


import app.listeners.TabSelectedListener;

import app.ui.DetailsPagerAdapter;

public class InterestDetailsActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppSettingsHelper prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefs.getString("number_format", getString(R.string.default_number_format));
        Integer.parseInt(sharedPrefs.getString("decimal_places", "4"));
        // The theme is set before setContentView so the inflated views use it.
        prefs = new AppSettingsHelper(this);
        int currentTheme = prefs.getThemeStyle();
        setTheme(currentTheme);

        setContentView(R.layout.activity_interest_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        getIntent();

        // Tab labels are literal strings rather than resources; all three tabs are added before
        // the adapter is built, so it receives a count of 3.
        TabLayout.Tab detailsTab = tabLayout.newTab();
        detailsTab.setText("Interest Details");
        tabLayout.addTab(detailsTab);
        TabLayout.Tab reportTab = tabLayout.newTab();
        reportTab.setText("Report");
        tabLayout.addTab(reportTab);
        TabLayout.Tab growthTab = tabLayout.newTab();
        growthTab.setText("Growth");
        tabLayout.addTab(growthTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        final DetailsPagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), 0);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // TabSelectedListener takes code 1 here, where InterestActivity passes 0.
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 1));


    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The position defaults to -1 when none is stored. Positions 0 to 6 select a tab
                // title, and -1 or any other value leaves the title empty. With -1,
                // InterestActivity receives fragPos -1, so it skips moving its pager and stores -1
                // as interest_frag_pos.
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("fc_user_saved_prefs", MODE_PRIVATE);
                int fragPos = sharedPreferences.getInt("LAST_USED_ACTIVITY_FRAGMENT", -1);
                Intent intent = new Intent(this, InterestActivity.class);
                intent.putExtra("fragPos", fragPos);
                String tabName = "";
                switch (fragPos) {
                    case 0:
                        tabName = getString(R.string.tab_simple_interest);
                        break;
                    case 1:
                        tabName = getString(R.string.tab_compound_interest);
                        break;
                    case 2:
                        tabName = getString(R.string.tab_sip);
                        break;
                    case 3:
                        tabName = getString(R.string.tab_rd);
                        break;
                    case 4:
                        tabName = getString(R.string.tab_roi);
                        break;
                    case 5:
                        tabName = getString(R.string.tab_cagr);
                        break;
                    case 6:
                        tabName = getString(R.string.tab_doubling_time);
                        break;
                }
                intent.putExtra("fragment_name", tabName);
                // This flag makes InterestActivity's up button open MainActivity instead of going
                // back to this screen.
                intent.putExtra("req_from_interest_details", true);
                // With CLEAR_TOP, when an InterestActivity is already in the task, the activities
                // above it, this one included, are removed, so the details screen does not stay on
                // the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }
        return false;
    }


}
