package app.listeners;

import android.view.KeyEvent;

import com.google.android.material.tabs.TabLayout;
import com.ralvanix.gstcalculator.activities.InterestActivity;
import com.ralvanix.gstcalculator.activities.InterestDetailsActivity;
import com.ralvanix.gstcalculator.activities.LoanActivity;
import com.ralvanix.gstcalculator.activities.LoanDetailsActivity;
import com.ralvanix.gstcalculator.activities.PercentageActivity;

import app.callbacks.IndexedCallback;

/**
 * Pairs a view with an integer index for the IndexedCallback interface.
 */
public final class IndexedViewHolder implements IndexedCallback {
    public final int index;
    public final KeyEvent.Callback view;

    public IndexedViewHolder(KeyEvent.Callback view, int index) {
        this.index = index;
        this.view = view;
    }

    /** Shows the page of the selected tab in the activity chosen by index. */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (index) {
            case 0 -> ((InterestActivity) view).viewPager.setCurrentItem(tab.getPosition());
            case 1 -> ((InterestDetailsActivity) view).viewPager.setCurrentItem(tab.getPosition());
            case 2 -> ((LoanActivity) view).viewPager.setCurrentItem(tab.getPosition());
            case 3 -> ((LoanDetailsActivity) view).viewPager.setCurrentItem(tab.getPosition());
            default -> {
                // The Percentage screen remembers its tab for the "Last used" startup.
                PercentageActivity percentage = (PercentageActivity) view;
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
