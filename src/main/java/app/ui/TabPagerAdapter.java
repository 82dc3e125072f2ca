/*
 * Supplies the pages of a FragmentPagerAdapter. Kind 0 maps page indexes to the seven interest
 * calculator fragments, and any other kind maps them to the three loan fragments. getCount returns
 * the tab count given at construction. When that count is 1, the only page shows the fragment
 * whose index was stored in fc_user_saved_prefs, read through the AppSettingsHelper's context, so
 * one tab can display any calculator.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.calculator.ui.CagrFragment;
import app.calculator.ui.CompareLoanFragment;
import app.calculator.ui.CompoundInterestFragment;
import app.calculator.ui.DoublingTimeFragment;
import app.calculator.ui.LoanAffordabilityFragment;
import app.calculator.ui.LoanFragment;
import app.calculator.ui.RdFragment;
import app.calculator.ui.RoiFragment;
import app.calculator.ui.SimpleInterestFragment;
import app.calculator.ui.InterestScreen;

import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final int count;
    public final AppSettingsHelper preferenceStore;
    public final int kind;

    /**
     * Both branches store the same values. Kind 0 means interest calculators, and any other kind
     * means loan calculators.
     */
    public TabPagerAdapter(Context context, FragmentManager fragmentManager, int tabCount, int kind) {
        super(fragmentManager);
        this.kind = kind;
        if (kind != 1) {
            this.count = tabCount;
            this.preferenceStore = new AppSettingsHelper(context);
        } else {
            this.preferenceStore = new AppSettingsHelper(context);
            this.count = tabCount;
        }
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                return this.count;
            default:
                return this.count;
        }
    }

    @Override
    public final Fragment getItem(int i) {
        switch (this.kind) {
            case 0:
                // With a single tab, the stored index (0 when absent) picks the fragment, so an
                // interest_frag_pos of 3 shows RdFragment. With several tabs, page i is fragment
                // i. FragmentPagerAdapter only calls getItem when the page's fragment does not
                // already exist.
                return createFragment(this.count == 1 ? this.preferenceStore.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).getInt("interest_frag_pos", 0) : i);
            default:
                return createFragment(this.count == 1 ? this.preferenceStore.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).getInt("loan_frag_pos", 0) : i);
        }
    }

    public final Fragment createFragment(int i) {
        int kind = this.kind;
        Fragment fragment;
        switch (kind) {
            case 0:
                // Starts as null, so an index outside 0 to 6 returns null.
                fragment = null;
                switch (i) {
                    default:
                        break;
                    case 0:
                        fragment = new SimpleInterestFragment();
                        break;
                    case 1:
                        fragment = new CompoundInterestFragment();
                        break;
                    case 2:
                        fragment = new InterestScreen();
                        break;
                    case 3:
                        fragment = new RdFragment();
                        break;
                    case 4:
                        fragment = new RoiFragment();
                        break;
                    case 5:
                        fragment = new CagrFragment();
                        break;
                    case 6:
                        fragment = new DoublingTimeFragment();
                        break;
                }
                return fragment;

            default:
                // Loan indexes map as 0 to LoanFragment, 1 to CompareLoanFragment and 2 to
                // LoanAffordabilityFragment, and any other index gives null.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            fragment = null;
                        } else {
                            fragment = new LoanAffordabilityFragment();
                        }
                    } else {
                        fragment = new CompareLoanFragment();
                    }
                } else {
                    fragment = new LoanFragment();
                }
                return fragment;
        }
    }
}
