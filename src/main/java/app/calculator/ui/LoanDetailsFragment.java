/*
 * Shows a loan's breakdown from the hosting activity's intent extras: formatted figures, a
 * principal-versus-interest pie chart, start and end dates, and an ad banner. onAttach must store
 * the context first, because onCreateView builds every helper from it. onCreateView then reads the
 * extras, fills the text views, and builds and animates the chart. It shows the calendar's date as
 * the start and has updateEndDate compute the end date. onDestroyView releases the banner that
 * each view creates.
 */
package app.calculator.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.ChartValueFormatter;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.ads.AdView;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.time.LocalDate;
import app.ui.ActionClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LoanDetailsFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public View rootView;
    /**
     * Holds the start date shown on screen. updateEndDate replaces its own parameter with a fresh
     * Calendar, so this field is not moved forward.
     */
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public int themeIndex;
    public Intent loanIntent;
    public String theme;
    public boolean showAds;
    public NumberHelper amountFormatter;
    public AppSettingsHelper prefsHelper;
    public UiHelper adHelper;
    public com.ralvanix.gstcalculator.helpers.DateHelper dateHelper;
    /**
     * All values except loanYears come straight from intent extras; loanYears is derived from
     * loanMonths.
     */
    public double loanAmount, interestRate, monthlyPayment, loanYears,
            loanMonths, totalInterest, totalPayment;
    public FrameLayout adContainer;
    public AdView adView;
    public TextView loanAmountView;
    public TextView interestRateView;
    public TextView periodView;
    public TextView emiView;
    public TextView totalInterestView;
    public TextView totalPaymentView;
    /**
     * Set by updateEndDate to the start date, as a LocalDate.
     */
    public LocalDate startDate;
    public TextView startDateView;
    public TextView endDateView;
    public PieChart pieChart;

    /**
     * The calendar is created with the current date and time, so the start date defaults to the
     * day the fragment was constructed.
     */
    public LoanDetailsFragment() {
        calendar = Calendar.getInstance();// get instance of calendar
    }

    @Override
    public final void onAttach(Context context) {
        // Keeps the context because onCreateView builds every helper from this field, so it must be set
        // before onCreateView runs.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // accessing and inflating views from layout
        rootView = inflater.inflate(R.layout.fragment_loan_details, container, false);
        prefsHelper = new AppSettingsHelper(context);
        amountFormatter = new NumberHelper(context);
        adHelper = new UiHelper(context);
        dateHelper = new com.ralvanix.gstcalculator.helpers.DateHelper(context, 1);
        dateFormat = dateHelper.getWeekdayDateFormat();
        getResources().
                getColor(prefsHelper.getOperatorColor());
        // theme is kept for the legend colour below; themeIndex is 2 for "Dark" and 3 for any
        // other theme name.
        themeIndex = (theme = prefsHelper.getThemeName()).
                equals("Dark") ? 2 : 3;
        // get data bundle from intent
        loanIntent = getActivity().getIntent();
        // A missing extra reads as 0, so opening the screen without them shows zero figures.
        loanAmount = loanIntent.getDoubleExtra("loan_amount", 0);
        interestRate = loanIntent.getDoubleExtra("rate_of_interest", 0);
        monthlyPayment = loanIntent.getDoubleExtra("monthly_pay", 0);
        // The month count arrives as a double, so the years figure can be fractional: 18 months
        // gives loanYears 1.5.
        loanMonths = loanIntent.getDoubleExtra("num_of_months", 0);
        totalInterest = loanIntent.getDoubleExtra("tot_interest", 0);
        totalPayment = loanIntent.getDoubleExtra("tot_pay", 0);

        //Converting month to years and month for better readability in loan details card
        loanYears = (loanMonths / 12);
        // Initialize view widgets on UI
        loanAmountView = rootView.findViewById(R.id.loan_amount);
        interestRateView = rootView.findViewById(R.id.interest);
        periodView = rootView.findViewById(R.id.period);
        emiView = rootView.findViewById(R.id.emi);
        totalInterestView = rootView.findViewById(R.id.total_interest);
        totalPaymentView = rootView.findViewById(R.id.tot_payment);
        startDateView = rootView.findViewById(R.id.loan_start_date);
        endDateView = rootView.findViewById(R.id.loan_end_date);
        pieChart = rootView.findViewById(R.id.piechart);

        // set up the ad banner
        adContainer = rootView.findViewById(R.id.ad_view_container);
        showAds = prefsHelper.isPurchased(context);
        adView = new AdView(context);
        // The unit id is set and the view is added to its container before loadAdBanner receives
        // it with the purchase flag.
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        //Loading the ad banner
        adHelper.loadAdBanner(adView, adContainer, showAds);

        //setting up pie chart
        pieChart.setDrawHoleEnabled(true);
        // With percent values on, each slice shows its share of principal plus interest. For
        // example, 100000 principal and 20000 interest show about 83.3% and 16.7%, formatted by
        // ChartValueFormatter.
        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(14);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText(getString(R.string.total_amount));
        pieChart.setCenterTextSize(12);
        pieChart.getDescription().enabled = false;
        pieChart.setExtraOffsets(25, 25, 0);
        pieChart.setTransparentCircleRadius(30);
        pieChart.setHoleRadius(30);

        Legend legend = pieChart.getLegend();
        // Only the dark theme changes the legend text colour; other themes keep the chart's
        // default.
        if (theme.equals("Dark")) {
            legend.textColor = Color.WHITE;
        }
        legend.orientation = 1;
        legend.verticalAlignment = 3;// VERTICAL_ALIGN
        legend.horizontalAlignment = 2;// horizontal alignment
        legend.drawInside = false;
        legend.enabled = true;

        // PieEntry takes floats, so the amounts are narrowed, which keeps only about seven
        // significant digits.
        float principal = (float) loanAmount;
        float interest = (float) totalInterest;

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Entry order matters: colours are matched to entries by index, so principal gets the
        // first colour and interest the second.
        pieEntries.add(new PieEntry(principal, getString(R.string.principle)));
        pieEntries.add(new PieEntry(interest, getString(R.string.interest)));

        PieDataSet dataSet = new PieDataSet(pieEntries);
        // Creating Colors for Pie Chart
        int principalColor = getResources().getColor(R.color.colorGreen);
        int interestColor = Color.RED;
        // Principal is drawn green and interest red, in the same order as the entries above.
        int[] color = new int[]{principalColor, interestColor};
        dataSet.colors = ColorTemplate.createColors(color);
        dataSet.colors = ColorTemplate.createColors(color);
        // The data holds the single set built above, and each loop below applies its setting to
        // every set in it.
        PieData data = new PieData(dataSet);

        // show the values on every data set
        for (IDataSet pieSet :
                data.dataSets) {
            ((BaseDataSet) pieSet).drawValues = true;
        }

        ChartValueFormatter formatter = new ChartValueFormatter(context);// custom formatter
        // apply the formatter to every data set
        for (IDataSet pieSet :
                data.dataSets) {
            ((BaseDataSet) pieSet).valueFormatter = formatter;
        }

        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        Typeface fontStyle = Typeface.DEFAULT_BOLD;

        // bold value labels
        for (IDataSet pieSet :
                data.dataSets) {
            ((BaseDataSet) pieSet).valueTypeface = fontStyle;
        }
        // invalidate forces a redraw with the new data before the animation starts.
        pieChart.setData(data);
        pieChart.invalidate();

        //setAnimationDuration
        Easing.EasingFunction easing = Easing.EaseInOutSine;
        int durationMillis = 1400;
        Chart chart = pieChart;
        // The chart's animator is driven directly: phaseY goes from 0 to 1 over 1400 ms on an
        // ease-in-out sine curve, and each frame is passed to the animator's listener.
        ChartAnimator chartAnimator = chart.animator;

        ObjectAnimator animatorY;
        // ObjectAnimator finds the property by name through a setPhaseY setter, so the string must
        // match that setter exactly.
        animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY",
                new float[]{0f, 1f});
        animatorY.setInterpolator(easing);
        animatorY.setDuration(durationMillis);
        animatorY.addUpdateListener(chartAnimator.listener);
        animatorY.start();

        // Setting loan details passed from LoanFragment through intent
        loanAmountView.setText(amountFormatter.formatDouble(loanAmount, 2));
        // Amounts and the rate use two decimals; the month count below uses none.
        interestRateView.setText(amountFormatter.formatDouble(interestRate, 2) + "%");
        // Both numbers describe the whole period: 30 months shows 2.5 years next to 30 months.
        periodView.setText(amountFormatter.formatDouble(loanYears, 2) + " " + getString(R.string.years) + " | "
                + amountFormatter.formatDouble(loanMonths, 0) + " " + getString(R.string.months));
        emiView.setText(amountFormatter.formatDouble(monthlyPayment, 2));
        totalInterestView.setText(amountFormatter.formatDouble(totalInterest, 2));
        totalPaymentView.setText(amountFormatter.formatDouble(totalPayment, 2));

        // The cast truncates any fraction, so 30.9 months is treated as 30 whole months for the
        // dates and the click listener.
        int noOfPeriod = (int) loanMonths;
        //ApplyFormat
        dateFormat = dateHelper.getWeekdayDateFormat();
        //format date and set it to the TextView
        dateHelper.showDate(startDateView, calendar, dateFormat);
        //Calculate and set End Date
        updateEndDate(calendar, noOfPeriod);
        startDate.plusMonths(noOfPeriod);

        //set OnClickListeners
        startDateView.setOnClickListener(new ActionClickListener(this, noOfPeriod, 2));
        return rootView;
    }

    // calculates the end date by adding the months to the given start date and shows it
    public final void updateEndDate(Calendar calendar,
                                    int noOfPeriod) {
        Calendar.getInstance();
        LocalDate localDate = dateHelper.toLocalDate(calendar);
        startDate = localDate;
        localDate = startDate.plusMonths(noOfPeriod);
        // convert the end date back to a calendar
        calendar = Calendar.getInstance();
        // clear drops the time and other fields so only the date is set. The month is reduced by
        // one because Calendar months start at 0 while LocalDate months run from 1 to 12: March is
        // 3 in LocalDate and 2 here.
        calendar.clear();
        calendar.set(localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
        dateHelper.showDate(endDateView, calendar, dateFormat);
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the base class tears down the view hierarchy that
        // contains it.
        adView.destroy();
        super.onDestroyView();
    }
}
