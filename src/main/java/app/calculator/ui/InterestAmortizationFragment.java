/*
 * Builds a read-only view of an interest calculation. onCreateView reads the amounts, rate, period
 * and investment type from the host activity's intent and writes a one-line summary header. It
 * then asks FinancialHelper.buildSchedule for monthly or yearly table rows, depending on which
 * radio button is checked. setupTable binds those rows to the list through DetailsAdapter and,
 * only when ads are shown, appends a blank footer row. The two radio buttons get
 * TableToggleListener instances tagged 0 and 1; each holds this fragment and can reach its public
 * fields.
 */
package app.calculator.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.FinancialHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import app.ui.DetailsAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the inputs of an interest calculation as one header line above a monthly or yearly
 * schedule table. All values come from the extras of the intent returned by getActivity().getIntent().
 */
public class InterestAmortizationFragment extends Fragment {

    /**
     * Set in onAttach; every helper, the ad view and the inflater used for the footer in
     * setupTable are built from it.
     */
    public Context context;

    /**
     * Rows returned by buildSchedule for the current period choice; when null, setupTable leaves
     * the list without an adapter or footer.
     */
    public ArrayList tableRows;

    public ListView detailsList;

    public View rootView;
    public FrameLayout adContainer;
    public AdView adView;

    public Intent intent;
    public AppSettingsHelper settings;
    public NumberHelper numberFormatter;
    public boolean adsRemoved;
    public UiHelper adLoader;
    public FinancialHelper loanCalculator;

    /**
     * Read from the compounding_frequency extra, 0 when absent, and passed unchanged to
     * buildSchedule.
     */
    public int compoundingFrequency;

    public TextView monthColumnView, headerTextView;

    /**
     * principalAmount starts as deposit_amount but is replaced by monthlyDeposit for RD and SIP,
     * so it is the figure that both the header and the schedule use.
     */
    public double principalAmount, monthlyDeposit, interestRate, numYears, numMonths, totalInterest;
    public String headerPrefix, periodText, investmentType;

    public RadioButton monthlyRadio, yearlyRadio;

    /**
     * Binds tableRows to detailsList. It relies on context, adsRemoved and detailsList being set
     * first, which onCreateView does before calling it. The blank footer is added as
     * non-selectable and only while the ad banner is in use.
     */
    public final void setupTable() {
        if (tableRows != null) {
            DetailsAdapter adapter = new DetailsAdapter(context, tableRows, 0);
            detailsList.setAdapter(adapter);

            if (!adsRemoved) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View footerBlank = inflater.inflate(R.layout.footer_blank_row, null);
                detailsList.addFooterView(footerBlank, null, false);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_interest_amortization, container, false);

        // These helpers are built from the context stored in onAttach, so onAttach must have run
        // before this method.
        settings = new AppSettingsHelper(context);
        numberFormatter = new NumberHelper(context);
        adLoader = new UiHelper(context);
        loanCalculator = new FinancialHelper(context);

        int operatorColor = settings.getOperatorColor();
        getResources().getColor(operatorColor);
        settings.getThemeName();

        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
        monthlyRadio = rootView.findViewById(R.id.monthly_amortization_rd);
        yearlyRadio = rootView.findViewById(R.id.yearly_amortization_rd);
        monthColumnView = rootView.findViewById(R.id.month_col);
        headerTextView = rootView.findViewById(R.id.interest_amorz_header_text);

        // Purchase state is read before the banner is created; it is passed to loadAdBanner and
        // also kept for setupTable's footer decision.
        adsRemoved = settings.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        // A fresh AdView with the interest banner's unit id is placed in the container before
        // loadAdBanner receives both.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        adLoader.loadAdBanner(adView, adContainer, adsRemoved);

        // All inputs come from the host activity's intent, so the fragment must be attached to an
        // activity here; missing numeric extras read as 0.
        intent = getActivity().getIntent();

        principalAmount = intent.getDoubleExtra("deposit_amount", 0D);
        monthlyDeposit = intent.getDoubleExtra("monthly_deposit_amount", 0D);
        interestRate = intent.getDoubleExtra("rate_of_interest", 0D);
        numYears = intent.getDoubleExtra("num_of_years", 0D);
        numMonths = intent.getDoubleExtra("num_of_months", 0D);
        totalInterest = intent.getDoubleExtra("tot_interest", 0D);
        intent.getDoubleExtra("monthly_interest", 0D);
        intent.getDoubleExtra("maturity_amount", 0D);

        periodText = intent.getStringExtra("period_text");
        investmentType = intent.getStringExtra("inv_type");
        compoundingFrequency = intent.getIntExtra("compounding_frequency", 0);

        // Absent string extras become empty so the equals calls below cannot fail on null; an
        // empty type falls to the deposit-amount prefix and an empty period to the years branch.
        if (periodText == null) periodText = "";
        if (investmentType == null) investmentType = "";

        // Picks the label in front of the amount: inv_type "RD" gives the monthly_rd string
        // followed by ": ", while "CI" or any unmatched type gives deposit_amnt.
        if (investmentType.equals("SIP"))
            headerPrefix = getString(R.string.monthly_sip) + ": ";
        else if (investmentType.equals("RD"))
            headerPrefix = getString(R.string.monthly_rd) + ": ";
        else
            headerPrefix = getString(R.string.deposit_amnt) + ": ";

        // For recurring schemes the per-month deposit is what is shown and scheduled; RD with
        // deposit_amount 0 and monthly_deposit_amount 500 uses 500.
        if (investmentType.equals("RD") || investmentType.equals("SIP")) {
            principalAmount = monthlyDeposit;
        }

        // period_text is matched against the localized months and years strings, ignoring case.
        // "Months" with num_of_months 18 puts numMonths in the header with 0 as the digit
        // argument, while the years branch and the fallback both show numYears with 2.
        if (periodText.toLowerCase().equals(getString(R.string.months).toLowerCase(Locale.ROOT))) {
            headerTextView.setText(headerPrefix + numberFormatter.formatDouble(principalAmount, 2) + getString(R.string.head_interest) + numberFormatter.formatDouble(interestRate, 2) + "%" + getString(R.string.head_period) + numberFormatter.formatDouble(numMonths, 0) + " " + getString(R.string.months));
        } else if (periodText.toLowerCase().equals(getString(R.string.years).toLowerCase(Locale.ROOT))) {
            headerTextView.setText(headerPrefix + numberFormatter.formatDouble(principalAmount, 2) + getString(R.string.head_interest) + numberFormatter.formatDouble(interestRate, 2) + "%" + getString(R.string.head_period) + numberFormatter.formatDouble(numYears, 2) + " " + getString(R.string.years));
        } else {
            headerTextView.setText(headerPrefix + numberFormatter.formatDouble(principalAmount, 2) + getString(R.string.head_interest) + numberFormatter.formatDouble(interestRate, 2) + "%" + getString(R.string.head_period) + numberFormatter.formatDouble(numYears, 2) + " " + getString(R.string.years));

        }

        detailsList = rootView.findViewById(R.id.details_lv);

        // Only the radio state at view creation is read here. Both calls pass numMonths as the
        // length and differ only in the period string, so the column label and the "monthly" or
        // "yearly" argument must change together.
        if (monthlyRadio.isChecked()) {
            monthColumnView.setText(getString(R.string.month));
            tableRows = loanCalculator.buildSchedule(investmentType, "monthly", "table", principalAmount, interestRate, totalInterest, numMonths, compoundingFrequency, true);
        } else {
            monthColumnView.setText(getString(R.string.year));
            tableRows = loanCalculator.buildSchedule(investmentType, "yearly", "table", principalAmount, interestRate, totalInterest, numMonths, compoundingFrequency, true);
        }

        setupTable();

        // Tag 0 goes to the monthly button and 1 to the yearly one, matching the two branches
        // above.
        monthlyRadio.setOnClickListener(new TableToggleListener(this, 0));
        yearlyRadio.setOnClickListener(new TableToggleListener(this, 1));

        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
