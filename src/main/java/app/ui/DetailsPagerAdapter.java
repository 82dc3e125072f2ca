/*
 * Supplies the pages of a ViewPager: getItem makes a new fragment for each index it is asked for,
 * choosing the set of fragments by kind, and getCount reports the fixed count given to the
 * constructor.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.calculator.ui.InterestAmortizationFragment;
import app.calculator.ui.InterestDetailsFragment;
import app.calculator.ui.LoanAmortizationFragment;
import app.calculator.ui.LoanDetailsFragment;
import app.calculator.ui.MarkupPercentFragment;
import app.calculator.ui.PercentFragment;
import app.calculator.ui.PrincipalVsInterestFragment;
import app.calculator.ui.InterestGrowthFragment;
import app.calculator.ui.SimplePercentFragment;

/**
 * Pages of the tabbed details screens. Kind 0 builds interest details tabs, kind 1 loan details
 * tabs, kind 2 percentage tabs. The page count is the tabCount given.
 */
public final class DetailsPagerAdapter extends FragmentPagerAdapter {
    public final int count;
    public final int kind;

    public DetailsPagerAdapter(FragmentManager fragmentManager, int tabCount, int kind) {
        super(fragmentManager);
        this.count = tabCount;
        this.kind = kind;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Fragment getItem(int i) {
        // Kind values other than 0 and 1 go to the percentage set, so kind 2 and any other value
        // give the same pages.
        switch (this.kind) {
            case 0:
                // Any index above 1 gives the third page, so with a tabCount of 4, index 3 would
                // give a second InterestGrowthFragment.
                return i == 0 ? new InterestDetailsFragment() : i == 1 ? new InterestAmortizationFragment() : new InterestGrowthFragment();
            case 1:
                return i == 0 ? new LoanDetailsFragment() : i == 1 ? new LoanAmortizationFragment() : new PrincipalVsInterestFragment();
            default:
                return i == 0 ? new SimplePercentFragment() : i == 1 ? new PercentFragment() : new MarkupPercentFragment();
        }
    }
}
