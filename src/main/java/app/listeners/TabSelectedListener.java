package app.listeners;

import android.view.KeyEvent;

import com.google.android.material.tabs.TabLayout;
import com.ralvanix.gstcalculator.activities.InterestActivity;
import com.ralvanix.gstcalculator.activities.InterestDetailsActivity;
import com.ralvanix.gstcalculator.activities.LoanActivity;
import com.ralvanix.gstcalculator.activities.LoanDetailsActivity;
import com.ralvanix.gstcalculator.activities.PercentageActivity;

/**
 * The tab-selected listener of the tabbed activities. kind tells which activity class activity is.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final KeyEvent.Callback activity;

    public TabSelectedListener(KeyEvent.Callback activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Shows the page of the selected tab in the activity chosen by kind. */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            case 0 -> ((InterestActivity) activity).viewPager.setCurrentItem(tab.getPosition());
            case 1 -> ((InterestDetailsActivity) activity).viewPager.setCurrentItem(tab.getPosition());
            case 2 -> ((LoanActivity) activity).viewPager.setCurrentItem(tab.getPosition());
            case 3 -> ((LoanDetailsActivity) activity).viewPager.setCurrentItem(tab.getPosition());
            default -> {
                // The Percentage screen remembers its tab for the "Last used" startup.
                PercentageActivity percentage = (PercentageActivity) activity;
                percentage.viewPager.setCurrentItem(tab.getPosition());
                percentage.tabPosition = tab.getPosition();
                percentage.prefsHelper.saveLastUsedActivity(percentage, percentage.tabPosition);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
