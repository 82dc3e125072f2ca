/*
 * Shows a loan's results across three fixed tabs ("Loan Details", "Loan Amortization", "P Vs I")
 * in a swipeable ViewPager. A page-change listener keeps the tab indicator in step with swipes.
 * The Up button does not go back; it builds an Intent to LoanActivity from a saved fragment index
 * and marks it as coming from this screen.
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

public class LoanDetailsActivity extends AppCompatActivity{
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public AppSettingsHelper prefsHelper;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(this);

        String radix = sharedPrefs.getString("number_format",
                getString(R.string.default_number_format));

        // The stored value must parse as a decimal integer, or NumberFormatException is thrown
        // here; "4" is used when the key is absent.
        int decimal_places = Integer.parseInt(sharedPrefs.getString("decimal_places", "4"));
        prefsHelper = new AppSettingsHelper(this);

        setTheme(prefsHelper.getThemeStyle());
        setContentView(R.layout.activity_loan_details);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(
                tabLayout.newTab().setText("Loan Details"));

        tabLayout.addTab(
                tabLayout.newTab().setText("Loan Amortization"));

        tabLayout.addTab(
                tabLayout.newTab().setText("P Vs I "));

        // GRAVITY_START with MODE_SCROLLABLE keeps each label at its natural width and lets the
        // strip scroll instead of squeezing the tabs.
        tabLayout.setTabGravity(TabLayout.GRAVITY_START);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final PagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), 1);
        viewPager.setAdapter(adapter);

        // This listener is specific to changing the tabs in the
        // TabLayout when the page has been scrolled
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 3));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != android.R.id.home) {
            return false;
        }
        // Return to the loan calculator that opened these details
        int fragmentPosition = prefsHelper.context.getSharedPreferences("fc_user_saved_prefs", MODE_PRIVATE)
                .getInt("LAST_USED_ACTIVITY_FRAGMENT", -1);

        Intent i = new Intent(this, LoanActivity.class);
        i.putExtra("fragPos", fragmentPosition);
        String title = "";

        // Only 0, 1 and 2 map to a title; any other value, such as the -1 default, leaves the
        // title empty, and for -1 LoanActivity also skips setCurrentItem.
        switch (fragmentPosition){
            case 0:
                title = getString(R.string.tab_emi);
                break;
            case 1:
                title = getString(R.string.tab_compare_loan);
                break;
            case 2:
                title = getString(R.string.tab_loan_affordability);
                break;

        }
        i.putExtra("fragment_name", title);
        // With this flag set, LoanActivity's own Up button opens MainActivity, so Up from there
        // never returns to this details screen.
        i.putExtra("req_from_loan_details", true);
        // If a LoanActivity is already in the task, CLEAR_TOP removes this screen and anything
        // else above it instead of stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);

        return true;
    }

}
