/*
 * Shows an amortization table for a loan whose figures arrive as extras on the hosting activity's
 * intent. onCreateView reads the amount, rate, payment and term in months, and writes them into a
 * one-line header. It then asks FinancialHelper.buildChartData for monthly or yearly rows,
 * depending on which radio button is checked, and hands them to setupTable, which binds them to
 * the list. The two radio buttons get ScheduleClickListener instances holding this fragment, whose
 * public fields they can reach. onAttach must run before onCreateView because every helper and the
 * AdView are built from the stored context.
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

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import app.ui.DetailsAdapter;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.FinancialHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

public class LoanAmortizationFragment extends androidx.fragment.app.Fragment {

    public View rootView;
    public Context context;
    public ListView detailsList;
    /**
     * Raw list returned by buildChartData; setupTable does nothing while it is null.
     */
    public ArrayList rows;
    public FinancialHelper loanCalculator;
    public NumberHelper numberHelper;
    public UiHelper keypadHelper;
    public AdView adView;
    public FrameLayout adContainer;
    public boolean showAds;
    public AppSettingsHelper prefs;

    public Intent intent;
    public TextView headerText;
    /**
     * numOfYears is filled from numOfMonths and is read only by the header text.
     */
    public double loanAmount, interestRate, monthlyPay, numOfYears, numOfMonths;

    public RadioButton monthlyRadio, yearlyRadio;

    /**
     * Binds rows to the list through a DetailsAdapter in mode 1. When showAds is false, a blank
     * footer row is also appended, and calling this again on the same list appends another footer.
     */
    public final void setupTable(){
        if(rows!=null){
            int mode=1;
            DetailsAdapter adapter = new DetailsAdapter(context, rows, mode);
            detailsList.setAdapter(adapter);

            if(!showAds) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View footer = inflater.inflate(R.layout.footer_blank_row, null);
                // Passing false as isSelectable keeps the blank footer from being clicked or
                // highlighted.
                detailsList.addFooterView(footer, null, false);
            }
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView builds all its helpers from this context.
        this.context=context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_loan_amortization, container, false);
        prefs = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);

        keypadHelper = new UiHelper(context);
        loanCalculator = new FinancialHelper(context);
        getResources().getColor(prefs.getOperatorColor());

        prefs.getThemeName();

        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
        monthlyRadio = rootView.findViewById(R.id.monthly_amortization_rd);
        yearlyRadio = rootView.findViewById(R.id.yearly_amortization_rd);
        TextView scheduleText = rootView.findViewById(R.id.month_col);
        headerText = rootView.findViewById(R.id.header_text);

        // The isPurchased result becomes showAds, which both loadAdBanner and the footer choice in
        // setupTable read.
        showAds = prefs.isPurchased(context);

        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.loan_ad_banner));
        adContainer.addView(adView);
        keypadHelper.loadAdBanner(adView,adContainer,showAds);

        // Every loan figure comes from the activity's intent, and a missing double extra reads as
        // 0.0.
        intent = getActivity().getIntent();
        loanAmount = intent.getDoubleExtra("loan_amount", 0.0);
        interestRate = intent.getDoubleExtra("rate_of_interest", 0.0);
        monthlyPay = intent.getDoubleExtra("monthly_pay", 0.0);
        numOfMonths = intent.getDoubleExtra("num_of_months", 0.0);
        intent.getDoubleExtra("tot_interest", 0.0);
        intent.getDoubleExtra("tot_pay", 0.0);
        String periodText = intent.getStringExtra("period_text");
        // Years are derived from months, e.g. 30 months gives 2.5, which formatDouble receives
        // with 2 digits.
        numOfYears  = numOfMonths / 12;
        // Only the exact text "months" selects the month wording with a whole-number month count;
        // any other value shows years with two decimals. Calling equals here needs the period_text
        // extra to be present.
        if(periodText.equals("months"))
        headerText.setText(getString(R.string.emi)+": "+numberHelper.formatDouble(monthlyPay,2) + ", "+ getString(R.string.loan_amnt)+": "+numberHelper.formatDouble(loanAmount,2)
                +getString(R.string.head_interest)+numberHelper.formatDouble(interestRate,2)+"%"+getString(R.string.head_period)+numberHelper.formatDouble(numOfMonths,0)+" "+getString(R.string.months));
        else
            headerText.setText(getString(R.string.emi)+": "+numberHelper.formatDouble(monthlyPay,2) + ", "+ getString(R.string.loan_amnt)+": "+numberHelper.formatDouble(loanAmount,2)
                    +getString(R.string.head_interest)+numberHelper.formatDouble(interestRate,2)+"%"+getString(R.string.head_period)+numberHelper.formatDouble(numOfYears,2)+" "+getString(R.string.years));

        detailsList = rootView.findViewById(R.id.details_lv);
        String viewType;
        // Only the checked state at view creation is read here; later clicks go to the listeners
        // attached below.
        boolean checkMode = monthlyRadio.isChecked();
        if(checkMode)
            viewType = "monthly";
        else
            viewType = "yearly";
        // The view type and the literal "table" are passed on together with the term in months,
        // not years.
        rows = loanCalculator.buildChartData(viewType,"table",loanAmount,monthlyPay,interestRate,numOfMonths);
        setupTable();

        // Each listener gets this fragment and a tag: 0 for the monthly button and 1 for the
        // yearly one.
        monthlyRadio.setOnClickListener(new ScheduleClickListener(this, 0));
        yearlyRadio.setOnClickListener(new ScheduleClickListener(this, 1));

        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
