/*
 * Plots an interest schedule, built from the host activity's intent, as a line chart with one line
 * each for principal, interest and running total, with an ad banner below. onAttach keeps the
 * context that onCreateView then hands to every helper. onCreateView reads the extras, substitutes
 * the monthly deposit for RD and SIP plans, builds the schedule once with buildSchedule, and calls
 * drawChart if a schedule came back. drawChart turns each schedule row into three chart points,
 * styles and animates the lines, and applies theme and ad-dependent layout. The banner created in
 * onCreateView is destroyed in onDestroyView.
 */
package app.calculator.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.ralvanix.gstcalculator.helpers.DateHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.FinancialHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import app.popup.SpinnerSelectionListener;

/**
* Growth tab of the interest details: principal, interest and total for each period as three lines.
*/
public class InterestGrowthFragment extends Fragment {

    public View rootView;
    public Context context;

    public FrameLayout adContainer;
    public AdView adView;

    public DateHelper dateHelper;
    public AppSettingsHelper preferences;
    public FinancialHelper investmentCalculator;
    public NumberHelper amountParser;
    public UiHelper inputHelper;

    public Spinner chartTypeSpinner;

    public String theme;
    public String[] periodLabels;

    public boolean adFree;

    public Intent intent;

    /**
     * Raw list of rows from buildSchedule; drawChart casts each row to HashMap and reads its
     * principal, interest and balance values as text.
     */
    public ArrayList schedule;

    public LineChart chart;

    // Input
    public double depositAmount;
    /**
     * Read from monthly_deposit_amount; for RD and SIP it overwrites depositAmount before the
     * schedule is built.
     */
    public double monthlyDeposit;
    public double rateOfInterest;
    public double numMonths;
    public double totalInterest;

    /**
     * Zero when the extra is missing; InterestClickListener sends 12.
     */
    public int compoundingFrequency;


    public String investmentType;

    /**
     * Selects the chart description in drawChart: 0 labels the x axis unit as month, and any other
     * value as year.
     */
    public int periodIndex = 0;

    public String periodText = "";


	/* Fragment lifecycle */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Kept for onCreateView, where every helper, the ad view and the spinner adapter are built
        // from it, so it must be set before the view is made.
        this.context = context;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated without attaching; the fragment framework adds the returned view to container.
        rootView = inflater.inflate(R.layout.fragment_interest_p_vs_i, container, false);

        preferences = new AppSettingsHelper(context);

        amountParser = new NumberHelper(context);

        inputHelper = new UiHelper(context);
        dateHelper=new DateHelper(context, 1);
        investmentCalculator = new FinancialHelper(context);
        dateHelper.getWeekdayDateFormat();

        getResources().getColor(preferences.getOperatorColor());

        // Localize
        theme = preferences.getThemeName();

        // Index 0 is the monthly label and index 1 the yearly one, matching the periodIndex check
        // in drawChart.
        periodLabels = new String[]{getString(R.string.monthly), getString(R.string.yearly)};


        //Theme
        theme.equals("Dark");


        // Get Intent
        intent=getActivity().getIntent();

        // Get data

        depositAmount=intent.getDoubleExtra("deposit_amount", 0);
        // InterestClickListener puts these keys; each double read here defaults to 0 when its
        // extra is missing.
        monthlyDeposit=intent.getDoubleExtra("monthly_deposit_amount", 0);
        rateOfInterest=intent.getDoubleExtra("rate_of_interest", 0);
        intent.getDoubleExtra("num_of_years", 0);

        numMonths=intent.getDoubleExtra("num_of_months", 0);
        totalInterest=intent.getDoubleExtra("tot_interest", 0);
        intent.getDoubleExtra("maturity_amount", 0);

        periodText=intent.getStringExtra("period_text");
        investmentType=intent.getStringExtra("inv_type");

        // Read as an int, so a value put under this key as another type yields the default 0.
        compoundingFrequency =intent.getIntExtra("compounding_frequency", 0);

        // Ads
        adFree=preferences.isPurchased(context);
        // The banner is always created and added to the container; adFree is only passed on to
        // loadAdBanner together with both views.
        adContainer= rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        inputHelper.loadAdBanner(adView, adContainer, adFree);


        // Check for null
        if (periodText==null) {
            // Missing extras become empty strings, so the equals calls below cannot fail on null.
            periodText="";

        }
        if (investmentType==null) {

            investmentType="";

        }

        // RD and SIP use the monthly deposit
        if (investmentType.equals("RD")||investmentType.equals("SIP")) {
            // RD and SIP are charted from the per-month deposit; any other type keeps
            // deposit_amount.
            depositAmount=monthlyDeposit;
        }

        // Set Up spinner for timespan
        chartTypeSpinner= rootView.findViewById(R.id.chart_type);
        // Selection events go to SpinnerSelectionListener, which receives this fragment and the
        // code 2.
        chartTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, this));

        //apply data adapter to spinner
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spin_item_light, periodLabels);

        // The same light item layout serves both the closed spinner and its dropdown rows,
        // whatever the theme.
        dataAdapter.setDropDownViewResource(R.layout.spin_item_light);
        chartTypeSpinner.setAdapter(dataAdapter);

        // Looked up before the schedule is drawn, since drawChart uses chart directly.
        chart= rootView.findViewById(R.id.line_chart_p_vs_i);

        // Build Amortization Schedule
        schedule= investmentCalculator.buildSchedule(investmentType, "monthly", "chart", depositAmount, rateOfInterest, totalInterest,
            numMonths, compoundingFrequency, false);

        // Create Chart
        if (schedule!=null) {
            // A null schedule leaves the chart without data.
            drawChart();
        }

        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }


    public final void drawChart() {

        try {
            ArrayList entries1 = new ArrayList<>();
            ArrayList entries2 = new ArrayList<>();
            ArrayList entries3 = new ArrayList<>();


            // Each row gives one x position starting at 1, so a 24-row schedule is plotted at x =
            // 1 to 24, and all three lines share the same x values.
            for (int i = 0; i < schedule.size(); i++) {

                // Each stored value is turned to text, passed through normalizeInput and parsed as
                // a float; a missing key or unparsable text throws into the catch at the end,
                // before the chart is given any data.
                float principal = Float.parseFloat(amountParser.normalizeInput(((HashMap) schedule.get(i)).get("principal").toString()));

                float interest = Float.parseFloat(amountParser.normalizeInput(((HashMap) schedule.get(i)).get("interest").toString()));

                float balance = Float.parseFloat(amountParser.normalizeInput(((HashMap) schedule.get(i)).get("balance").toString()));

                entries1.add(new Entry((i + 1), principal));
                entries2.add(new Entry((i + 1), interest));
                entries3.add(new Entry((i + 1), balance));

            }


            ArrayList dataSets = new ArrayList<>();
            // Lines are added in the order principal, interest, total, and the LineData below is
            // built from the same three in that order.
            LineDataSet dataSet1=new LineDataSet(getString(R.string.principle), entries1);

            dataSets.add(dataSet1); // add the data sets

            // Set Colors
            dataSet1.setColor(Color.RED);
            dataSet1.setCircleColor(Color.RED);

            dataSet1.l();
            dataSet1.k();
            dataSet1.j();

            LineDataSet dataSet2=new LineDataSet(getString(R.string.interest), entries2);

            dataSets.add(dataSet2); // add the data sets

            dataSet2.setColor(Color.GREEN);
            dataSet2.setCircleColor(Color.GREEN);

            dataSet2.l();
            dataSet2.k();
            dataSet2.j();

            LineDataSet dataSet3=new LineDataSet(getString(R.string.total), entries3);

            dataSets.add(dataSet3); // add the data sets

            // The total line takes its color from an app resource rather than a fixed color
            // constant.
            dataSet3.setColor(getResources().getColor(R.color.colorChartBlue));
            dataSet3.setCircleColor(getResources().getColor(R.color.colorChartBlue));

            dataSet3.l();
            dataSet3.k();
            dataSet3.j();

            // Create a data object with the data sets
            LineData data = new LineData(new LineDataSet[]{dataSet1,dataSet2,dataSet3});

            // add Data and animate
            chart.setData(data);
            ChartAnimator chartAnimator = chart.animator;
            Easing.EasingFunction easing = Easing.Linear;
            // Animates the chart's Y phase from 0 to 1 over 500 ms with linear easing, so the
            // lines grow up from the axis; the chart animator's listener receives each update.
            ObjectAnimator phaseAnimator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0F, 1.0F});
            phaseAnimator.setInterpolator(easing);
            phaseAnimator.setDuration(500);
            phaseAnimator.addUpdateListener(chartAnimator.listener);
            phaseAnimator.start();

            // Override Defaults
            XAxis xAxis = chart.getXAxis();
            xAxis.position = 2;

            xAxis.textSize = Utils.convertDpToPixel(7f);

            xAxis.s = true;
            xAxis.r = false;
            xAxis.granularity = 0f;
            xAxis.granularityEnabled = true;
            xAxis.u = true;


            // Description shows the period unit
            chart.getDescription().text = periodIndex==0?getString(R.string.month):getString(R.string.year);

            chart.setExtraOffsets(5f, 5f, 15f);


            // Dark
            if (theme.equals("Dark")) {

                xAxis.textColor = Color.WHITE;
                chart.getLegend().textColor = Color.WHITE;

                // Left Axis
                chart.getAxisLeft().textColor = Color.WHITE;

                // Right Axis
                chart.getAxisRight().textColor = Color.WHITE;

                // Applied after setData, so it reaches the value labels of all three lines.
                chart.getLineData().setValueTextColor(Color.WHITE);

                // Text of the description
                chart.getDescription().textColor = Color.WHITE;
            } else {
                xAxis.textColor = Color.BLACK;
            }

            // Offset the legend when ads are shown
            if (!adFree) {

                Legend legend = chart.getLegend();
                // The legend is lifted by 30 dp, converted to pixels, whenever the app is not
                // marked as purchased.
                legend.yOffset = Utils.convertDpToPixel(30f);
            }
            // refresh
            chart.invalidate();
        }
        catch (Exception e) {

            // Any failure while building or styling is only logged under this tag; the chart keeps
            // whatever state it had reached.
            Log.d("Principal Vs Interest", e.getMessage());
        }
    }



}
