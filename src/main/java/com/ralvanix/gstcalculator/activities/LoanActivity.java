/*
 * Shows one loan calculator page picked by the caller, as a single hidden tab in a ViewPager.
 * onCreate reads the title, page index and origin flag from the launching Intent. It stores the
 * index under "loan_frag_pos" in the "fc_user_saved_prefs" file and selects that page. The origin
 * flag stays in a field so the Up button can choose between opening MainActivity and a plain back
 * navigation.
 */
package com.ralvanix.gstcalculator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.material.tabs.TabLayout;

import app.listeners.TabSelectedListener;
import app.ui.TabPagerAdapter;

public class LoanActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * True only when the "req_from_loan_details" extra was set; onOptionsItemSelected reads it.
     */
    public boolean requestedFromLoanDetails;

    public int fragmentPosition;
    public AppSettingsHelper prefsHelper;

  @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        prefsHelper = new AppSettingsHelper(this);

        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(prefsHelper.getThemeStyle());
        setContentView(R.layout.activity_loan);
       

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // The tab strip stays hidden; its single tab only supplies the title and a tab count of 1
        // to the adapter.
        tabLayout.setVisibility(View.GONE);
        Intent intent = getIntent();

        String title = intent.getStringExtra("fragment_name");
        // Defaults to 0 when the extra is missing, unlike the -1 default read further down, so 0
        // is what gets saved in that case.
        fragmentPosition = intent.getIntExtra("fragPos", 0);
        requestedFromLoanDetails = intent.getBooleanExtra("req_from_loan_details", false);

        getSupportActionBar().setTitle(title);
        tabLayout.addTab(
                tabLayout.newTab().setText(title));

        SharedPreferences.Editor editor = prefsHelper.context
                .getSharedPreferences("fc_user_saved_prefs", MODE_PRIVATE).edit();
        editor.putInt("loan_frag_pos", fragmentPosition);
        // commit writes synchronously, so the value is stored before the rest of onCreate runs.
        editor.commit();

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);

        final PagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), 1);
        viewPager.setAdapter(adapter);

        // This listener is specific to changing the tabs in the
        // TabLayout when the page has been scrolled
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(
                new TabSelectedListener(
                        this,2));

        // Open the page requested by the caller, if any
        int pagePosition = getIntent().getIntExtra("fragPos", -1);
        if (pagePosition != -1) {
            viewPager.setCurrentItem(pagePosition);
        }

        prefsHelper.saveLastUsedActivity(this, fragmentPosition);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning false leaves menu items other than Up to other handlers.
        if (id != android.R.id.home) {
            return false;
        }
        // Go back, or open MainActivity when there is nothing to go back to
        // or when coming from the loan details screen
        if(isTaskRoot() || requestedFromLoanDetails) {
            // If a MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes everything
            // above it, so the loan screens are not left on the back stack.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else{
            onBackPressed();
        }

        return true;
    }

}
