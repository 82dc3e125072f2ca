/*
 * Fills a summary screen for an interest calculation from the host activity's intent. Numeric
 * extras go into text views, deposit and total interest feed an animated pie chart, and the period
 * becomes a start and end date. startDate, fixed when the fragment object is constructed, is shown
 * directly. updateEndDate shifts a calendar by a month count and writes the result to endDateView
 * with the shared dateFormat. It is public and reads endDateView and dateFormat, so it works only
 * after onCreateView has assigned both.
 */
package app.calculator.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import com.ralvanix.gstcalculator.helpers.DateHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.ChartValueFormatter;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdView;

import java.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.ui.ActionClickListener;

public class InterestDetailsFragment extends Fragment {

    public Context context;

    public View rootView;
    public FrameLayout adContainer;
    public AdView adView;

    public Intent intent;
    public AppSettingsHelper settings;
    public NumberHelper numberFormatter;
    public boolean adsRemoved;
    public UiHelper adLoader;
    public PieChart gainChart;

    public TextView depositView, monthlyDepositView, rateView, periodView, totalInterestView, monthlyInterestView, maturityView, startDateView, endDateView;

    /**
     * Captured once when the fragment object is created, so the start date shown is that moment,
     * not when the view is drawn.
     */
    public Calendar startDate = Calendar.getInstance();
    /**
     * updateEndDate assigns it the converted from-date before the month shift; the shifted date is
     * not stored here.
     */
    public LocalDate endDate;
    public SimpleDateFormat dateFormat;
    public DateHelper dateHelper;

    public String investmentType, theme;

    /**
     * Chosen by theme in onCreateView and used as the legend's horizontal alignment.
     */
    public int legendDirection;

    public double depositAmount, monthlyDeposit, interestRate, years, months, totalInterest, monthlyInterest, maturityAmount;

    public InterestDetailsFragment() {
        Calendar.getInstance();
    }

    /**
     * Converts the Calendar to a LocalDate, adds months by LocalDate's rules, and rebuilds a
     * Calendar for display. plusMonths clamps to the last valid day, so 31 January plus 1 month
     * gives 28 February, or 29 in a leap year.
     */
    public final void updateEndDate(Calendar fromDate, int months) {
        Calendar.getInstance();
        endDate = DateHelper.toLocalDate(fromDate);
        LocalDate end = endDate.plusMonths(months);
        Calendar endCalendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the displayed calendar holds only year, month and
        // day.
        endCalendar.clear();
        // Calendar months start at 0 while getMonthValue runs from 1 to 12, hence the minus one:
        // 15 March becomes set(year, 2, 15).
        endCalendar.set(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        DateHelper.showDate(endDateView, endCalendar, dateFormat);
    }

    /**
     * Stores the context that onCreateView uses to build its helpers and the ad view.
     */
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
        rootView = inflater.inflate(R.layout.fragment_interest_details, container, false);

        settings = new AppSettingsHelper(context);
        numberFormatter = new NumberHelper(context);
        adLoader = new UiHelper(context);
        // The weekday date format from this helper goes into dateFormat, which both showDate calls
        // and updateEndDate use.
        dateHelper = new DateHelper(context, 1);
        dateFormat = dateHelper.getWeekdayDateFormat();


        int operatorColor = settings.getOperatorColor();
        getResources().getColor(operatorColor);
        theme = settings.getThemeName();
        // The dark theme selects 2; any other theme selects 3.
        legendDirection = theme.equals("Dark") ? 2 : 3;

        intent = getActivity().getIntent();

        depositAmount = intent.getDoubleExtra("deposit_amount", 0D);
        monthlyDeposit = intent.getDoubleExtra("monthly_deposit_amount", 0D);
        interestRate = intent.getDoubleExtra("rate_of_interest", 0D);
        intent.getDoubleExtra("monthly_rate_of_interest", 0D);
        years = intent.getDoubleExtra("num_of_years", 0D);
        months = intent.getDoubleExtra("num_of_months", 0D);
        totalInterest = intent.getDoubleExtra("tot_interest", 0D);
        monthlyInterest = intent.getDoubleExtra("monthly_interest", 0D);
        maturityAmount = intent.getDoubleExtra("maturity_amount", 0D);
        intent.getStringExtra("period_text");
        // A missing inv_type stays null here, and the check further down guards against that.
        investmentType = intent.getStringExtra("inv_type");

        depositView = rootView.findViewById(R.id.deposit_amount);
        monthlyDepositView = rootView.findViewById(R.id.monthly_deposit_amount);
        rateView = rootView.findViewById(R.id.interest_rate);
        periodView = rootView.findViewById(R.id.period);
        totalInterestView = rootView.findViewById(R.id.total_interest_earned);
        monthlyInterestView = rootView.findViewById(R.id.monthly_interest);
        maturityView = rootView.findViewById(R.id.maturity_amount);
        startDateView = rootView.findViewById(R.id.investment_start_date);
        endDateView = rootView.findViewById(R.id.investment_end_date);
        gainChart = rootView.findViewById(R.id.piechartGain);

        adsRemoved = settings.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        // Same banner setup as the amortization screen, but with the loan banner unit id.
        adView.setAdUnitId(getResources().getString(R.string.loan_ad_banner));
        adContainer.addView(adView);
        adLoader.loadAdBanner(adView, adContainer, adsRemoved);

        gainChart.setDrawHoleEnabled(true);
        // With percent values on, slices show each entry's share of deposit plus interest: a
        // deposit of 10000 and interest of 2500 display as 80 and 20 percent.
        gainChart.setUsePercentValues(true);
        gainChart.setEntryLabelTextSize(14F);
        gainChart.setEntryLabelColor(Color.WHITE);
        gainChart.setCenterText(getString(R.string.total));
        gainChart.setCenterTextSize(12f);
        gainChart.getDescription().enabled = false;
        gainChart.setExtraOffsets(25f, 25f, 0f);
        gainChart.setTransparentCircleRadius(30);
        gainChart.setHoleRadius(30);

        Legend legend = gainChart.getLegend();
        // Only the dark theme changes the legend text color; other themes keep the chart's
        // default.
        if (theme.equals("Dark"))
            legend.textColor = Color.WHITE;
        legend.orientation = 1;
        legend.verticalAlignment = 3;
        legend.horizontalAlignment = legendDirection;
        legend.drawInside = false;
        legend.enabled = true;

        float depositValue = (float) depositAmount;
        float interestValue = (float) totalInterest;
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Entry order sets color order: the deposit slice takes red and the interest slice takes
        // colorGreen.
        entries.add(new PieEntry(depositValue, getString(R.string.deposit)));
        entries.add(new PieEntry(interestValue, getString(R.string.interest)));

        PieDataSet dataSet = new PieDataSet(entries);
        dataSet.colors = ColorTemplate.createColors(new int[]{Color.RED, getResources().getColor(R.color.colorGreen)});

        ChartData data = new PieData(dataSet);

        // Each of the next three loops applies one setting to every data set. The data holds only
        // the set built above, so both slices share value drawing, the ChartValueFormatter and the
        // bold typeface.
        for (Object set : data.dataSets) {
            ((BaseDataSet) set).drawValues = true;
        }

        ChartValueFormatter formatter = new ChartValueFormatter(context);
        for (final Object set : data.dataSets) {
            ((BaseDataSet) set).valueFormatter = formatter;
        }
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        Typeface customTypeface = Typeface.DEFAULT_BOLD;
        for (final Object set : data.dataSets) {
            ((BaseDataSet) set).valueTypeface = customTypeface;
        }

        gainChart.setData(data);
        gainChart.invalidate();

        // animate the chart's Y phase from 0 to 1 over 1400 ms
        ObjectAnimator animator = ObjectAnimator.ofFloat(gainChart.animator, "phaseY", new float[]{0f, 1f});
        animator.setInterpolator(Easing.EaseInOutSine);
        animator.setDuration(1400);
        // The chart animator's own listener is attached so it receives every phaseY update.
        animator.addUpdateListener(gainChart.animator.listener);
        animator.start();

        depositView.setText(numberFormatter.formatDouble(depositAmount, 2));
        monthlyDepositView.setText(numberFormatter.formatDouble(monthlyDeposit, 2));
        rateView.setText(numberFormatter.formatDouble(interestRate, 2) + "%");
        // Years and months come from the separate num_of_years and num_of_months extras and are
        // shown side by side, each with 0 as the digit argument.
        periodView.setText(numberFormatter.formatDouble(years, 0) + " " + getString(R.string.years) + " | " + numberFormatter.formatDouble(months, 0) + " " + getString(R.string.months));
        totalInterestView.setText(numberFormatter.formatDouble(totalInterest, 2));
        monthlyInterestView.setText(numberFormatter.formatDouble(monthlyInterest, 2));
        maturityView.setText(numberFormatter.formatDouble(maturityAmount, 2));

        // Compound interest, RD and SIP hide the monthly-interest row; a null or any other type
        // leaves it visible.
        if (investmentType != null) {
            if (investmentType.equals("CI") || investmentType.equals("RD") || investmentType.equals("SIP"))
                rootView.findViewById(R.id.monthly_interest_earned_ly).setVisibility(View.GONE);

        }

        // The cast drops any fraction, so 18.7 months count as 18 for both the end date and the
        // click listener.
        int duration = (int) months;
        dateFormat = dateHelper.getWeekdayDateFormat();
        DateHelper.showDate(startDateView, startDate, dateFormat);
        // Both dates derive from the same startDate, so the end date shown is startDate plus
        // duration months.
        updateEndDate(startDate, duration);
        endDate.plusMonths(duration);


        // The listener gets this fragment, the truncated month count and 1. Through the public
        // members it can reach startDate, dateFormat and updateEndDate.
        startDateView.setOnClickListener(new ActionClickListener(this, duration, 1));
        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
