/*
 * Starts the screen for one main-menu entry, chosen by the index fixed when the listener is built.
 * The loan and interest screens each share one activity and receive two extras: fragment_name with
 * the localized tab title and fragPos with the tab position to open. Other entries start their
 * activity with no extras, and entry 9 opens the app's own store listing instead of an internal
 * screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.CashActivity;
import com.ralvanix.gstcalculator.activities.CurrencyConverterActivity;
import com.ralvanix.gstcalculator.activities.DiscountActivity;
import com.ralvanix.gstcalculator.activities.GSTActivity;
import com.ralvanix.gstcalculator.activities.InterestActivity;
import com.ralvanix.gstcalculator.activities.LoanActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.PercentageActivity;
import com.ralvanix.gstcalculator.activities.SWPActivity;

/**
 * One instance is made per menu item; the activity doubles as the Context for building and
 * starting each Intent.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Positions 0 to 15 have their own case; any other value, including negatives, opens Compare
     * Loan through the default branch.
     */
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        // Starting from an activity Context needs no new-task flag; the screen opens on the
        // current back stack.
        Context context = this.activity;
        switch (index) {
            case 0: {
                Intent intent = new Intent(context, LoanActivity.class);
                // fragment_name and fragPos travel together; across the cases here LoanActivity
                // gets the order EMI 0, Compare Loan 1, Affordability 2.
                intent.putExtra("fragment_name", context.getString(R.string.tab_loan_affordability));
                intent.putExtra("fragPos", 2);
                context.startActivity(intent);
                break;
            }
            case 1: {
                // The InterestActivity positions used here run Simple Interest 0, Compound 1, SIP
                // 2, RD 3, ROI 4, CAGR 5, Doubling Time 6.
                Intent intent = new Intent(context, InterestActivity.class);
                intent.putExtra("fragment_name", context.getString(R.string.tab_simple_interest));
                intent.putExtra("fragPos", 0);
                context.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(context, InterestActivity.class);
                intent.putExtra("fragment_name", context.getString(R.string.tab_compound_interest));
                intent.putExtra("fragPos", 1);
                context.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(context, InterestActivity.class);
                intent.putExtra("fragment_name", context.getString(R.string.tab_sip));
                intent.putExtra("fragPos", 2);
                context.startActivity(intent);
                break;
            }
            // SWP has its own activity and is started without tab extras.
            case 4: {
                Intent intent = new Intent(context, SWPActivity.class);
                context.startActivity(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent(context, InterestActivity.class);
                intent.putExtra("fragment_name", context.getString(R.string.tab_rd));
                intent.putExtra("fragPos", 3);
                context.startActivity(intent);
                break;
            }
            case 6: {
                Intent intent = new Intent(context, InterestActivity.class);
                intent.putExtra("fragment_name", context.getString(R.string.tab_roi));
                intent.putExtra("fragPos", 4);
                context.startActivity(intent);
                break;
            }
            case 7: {
                Intent intent = new Intent(context, InterestActivity.class);
                intent.putExtra("fragment_name", context.getString(R.string.tab_cagr));
                intent.putExtra("fragPos", 5);
                context.startActivity(intent);
                break;
            }
            case 8: {
                Intent intent = new Intent(context, InterestActivity.class);
                intent.putExtra("fragment_name", context.getString(R.string.tab_doubling_time));
                intent.putExtra("fragPos", 6);
                context.startActivity(intent);
                break;
            }
            case 9: {
                // An implicit VIEW intent with a market: URI built from this app's package name,
                // so the store app handles it, not this app.
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                context.startActivity(marketIntent);
                break;
            }
            // Entries 10 to 14 open single-screen tools and pass no extras.
            case 10: {
                Intent intent = new Intent(context, GSTActivity.class);
                context.startActivity(intent);
                break;
            }
            case 11: {
                Intent intent = new Intent(context, CurrencyConverterActivity.class);
                context.startActivity(intent);
                break;
            }
            case 12: {
                Intent intent = new Intent(context, DiscountActivity.class);
                context.startActivity(intent);
                break;
            }
            case 13: {
                Intent intent = new Intent(context, PercentageActivity.class);
                context.startActivity(intent);
                break;
            }
            case 14: {
                Intent intent = new Intent(context, CashActivity.class);
                context.startActivity(intent);
                break;
            }
            // EMI shares LoanActivity with entry 0 and the default; only fragPos and the title
            // differ.
            case 15: {
                Intent emiIntent = new Intent(context, LoanActivity.class);
                emiIntent.putExtra("fragment_name", context.getString(R.string.tab_emi));
                emiIntent.putExtra("fragPos", 0);
                context.startActivity(emiIntent);
                break;
            }
            // Takes 16 and every unmatched index, so each click starts some screen.
            default: {
                Intent compareIntent = new Intent(context, LoanActivity.class);
                compareIntent.putExtra("fragment_name", context.getString(R.string.tab_compare_loan));
                compareIntent.putExtra("fragPos", 1);
                context.startActivity(compareIntent);
                break;
            }
        }
    }
}
