/*
 * Draws a line chart of a loan's principal, interest and balance, with a banner ad placed on the
 * screen. Loan amount, rate, monthly payment and number of months arrive as double extras on the
 * host activity's intent. onCreateView builds its helpers from the context stored in onAttach,
 * asks FinancialHelper.buildChartData for a schedule and, when one comes back, calls drawChart.
 * drawChart turns each schedule row into three chart entries, styles the chart for the current
 * theme and animates it in. chartMode and isPremium, both read by drawChart, change only the axis
 * description and the legend offset.
 */
package app.calculator.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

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

public class PrincipalVsInterestFragment extends androidx.fragment.app.Fragment {

    public View rootView;
    public Intent intent;
    /**
     * Raw list whose elements drawChart casts to HashMap, reading the "principal", "interest" and
     * "balance" values as text. It is null when buildChartData returns null, and then no chart is
     * drawn.
     */
    public ArrayList schedule;
    public double numMonths, loanAmount, monthlyPay, interestRate;
    public String theme;
    public boolean isPremium;
    /**
     * With 0, the chart description uses the month string; any other value uses the year string.
     */
    public int chartMode = 0;

    public Context _context;
    public Spinner chartTypeSpinner;
    public String[] spinnerLabels;
    public NumberHelper formatter;
    public AppSettingsHelper preferences;
    public UiHelper adHelper;
    public com.ralvanix.gstcalculator.helpers.DateHelper dateHelper;
    public FrameLayout adContainer;
    public FinancialHelper loanCalculator;
    public LineChart lineChart;
    public AdView adView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The helpers and ad view built in onCreateView read this field, so it must be set before onCreateView runs.
        _context = context;
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        rootView = inf.inflate(R.layout.fragment_loan_p_vs_i, container, false);
        // Preferences, the helpers and the theme are created here, before drawChart reads theme
        // and formatter.
        preferences = new AppSettingsHelper(_context);
        /*-----------Initialize helper objects----------*/
        formatter = new NumberHelper(_context);
        adHelper = new UiHelper(_context);
        dateHelper = new com.ralvanix.gstcalculator.helpers.DateHelper(_context, 1);
        loanCalculator = new FinancialHelper(_context);
        dateHelper.getWeekdayDateFormat();
        theme = preferences.getThemeName();
        spinnerLabels = new String[] {getString(R.string.monthly), getString(R.string.yearly)};
        getResources().getColor(preferences.getOperatorColor());
        theme.equals("Dark");
        intent = getActivity().getIntent();
        // isPremium goes to loadAdBanner and later decides whether drawChart moves the legend.
        isPremium = AppSettingsHelper.isPurchased(_context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        // A new AdView is created and added to the container on each onCreateView, and its ad unit
        // id comes from a string resource.
        adView = new AdView(_context);
        adView.setAdUnitId(getResources().getString(R.string.loan_ad_banner));
        adContainer.addView(adView);
        adHelper.loadAdBanner(adView, adContainer, isPremium);
        /*--------Get intent details-------*/
        loanAmount  = intent.getDoubleExtra("loan_amount",0);
        interestRate = intent.getDoubleExtra("rate_of_interest",0);
        monthlyPay = intent.getDoubleExtra("monthly_pay",0);
        numMonths = intent.getDoubleExtra("num_of_months",0);
        intent.getDoubleExtra("tot_interest",0);
        intent.getDoubleExtra("tot_pay",0);
        /*----Initialize spinner----*/
        chartTypeSpinner = rootView.findViewById(R.id.chart_type);
        // The listener gets code 4 and this fragment, and the adapter lists the monthly and yearly
        // labels in that order.
        chartTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(4, this));
        ArrayAdapter loan_duration_adp = new ArrayAdapter(_context, R.layout.spin_item_light, spinnerLabels);
        loan_duration_adp.setDropDownViewResource(R.layout.spin_item_light);
        chartTypeSpinner.setAdapter(loan_duration_adp);
        lineChart = rootView.findViewById(R.id.line_chart_p_vs_i);
        // The schedule is always requested with "monthly" and "chart" here. A null result skips
        // drawChart and leaves the chart without data.
        schedule = loanCalculator.buildChartData("monthly", "chart", loanAmount, monthlyPay, interestRate, numMonths);
	if (schedule != null) {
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
            
            // One list per line (principal, interest, balance), all sharing the same x values.
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Entry> yVals2 = new ArrayList<>();
            ArrayList<Entry> yVals3 = new ArrayList<>();

            for (int i = 0; i < schedule.size(); i++) {
                // x positions start at 1
                float x = i + 1;
                // Each stored value is run through formatter.normalizeInput before
                // Float.parseFloat. A missing key or text that does not parse throws, and the
                // catch at the end logs it before setData is reached, so no data is set.
                float principal = Float.parseFloat(formatter.normalizeInput(((HashMap) schedule.get(i)).get("principal").toString()));
                float interest = Float.parseFloat(formatter.normalizeInput(((HashMap) schedule.get(i)).get("interest").toString()));
                float balance = Float.parseFloat(formatter.normalizeInput(((HashMap) schedule.get(i)).get("balance").toString()));
                yVals1.add(new Entry(x, principal));
                yVals2.add(new Entry(x, interest));
                yVals3.add(new Entry(x, balance));
            }

            ArrayList<LineDataSet> dataSets = new ArrayList<>();

            // Principal is drawn in green, interest in red and balance in the colorChartBlue
            // resource; the legend labels come from string resources.
            LineDataSet set1 = new LineDataSet(getString(R.string.principle), yVals1);
            dataSets.add(set1);
            set1.setColor(Color.GREEN);
            set1.setCircleColor(Color.GREEN);
            set1.l();
            set1.k();
            set1.j();

            LineDataSet set2 = new LineDataSet(getString(R.string.interest), yVals2);
            dataSets.add(set2);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.RED);
            set2.l();
            set2.k();
            set2.j();

            LineDataSet set3 = new LineDataSet(getString(R.string.balance), yVals3);
            dataSets.add(set3);
            set3.setColor(getResources().getColor(R.color.colorChartBlue));
            set3.setCircleColor(getResources().getColor(R.color.colorChartBlue));
            set3.l();
            set3.k();
            set3.j();

            // The sets are passed in the order principal, interest, balance, which fixes their
            // order in the chart data.
            LineData data = new LineData(new LineDataSet[]{set1, set2, set3});
            lineChart.setData(data);

	    final ChartAnimator chartAnimator = lineChart.animator;
	    final Easing.EasingFunction easing = Easing.Linear;
	    final int durationMillis = 500;
	    // The chart animator's phaseY goes from 0 to 1 linearly over 500 ms, with the chart's
	    // listener attached to each update, so plotted y values are scaled up from zero to full.
	    final ObjectAnimator phaseYAnimator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0f, 1f);
	    phaseYAnimator.setInterpolator(easing);
	    phaseYAnimator.setDuration(durationMillis);
	    phaseYAnimator.addUpdateListener(chartAnimator.listener);
	    phaseYAnimator.start();
    
            XAxis xAxis = lineChart.getXAxis();
            xAxis.position = 2;
            xAxis.textSize = Utils.convertDpToPixel(7f);
            xAxis.textColor = Color.BLACK;
            xAxis.s = true;
            xAxis.r = false;
            xAxis.granularity = 0f;
            xAxis.granularityEnabled = true;
            xAxis.u = true;

            // The description text depends on chartMode alone.
            lineChart.getDescription().text = (chartMode == 0) ? getString(R.string.month) : getString(R.string.year);
            lineChart.setExtraOffsets(5, 5, 15);

            // The dark theme turns every label white: x axis, legend, both y axes, data values and
            // description. Other themes keep the black x-axis text.
            if (theme.equals("Dark")) {
                xAxis.textColor = Color.WHITE;
                lineChart.getLegend().textColor = Color.WHITE;
                lineChart.getAxisLeft().textColor = Color.WHITE;
                lineChart.getAxisRight().textColor = Color.WHITE;
                lineChart.getLineData().setValueTextColor(Color.WHITE);
                lineChart.getDescription().textColor = Color.WHITE;
            } else {
                xAxis.textColor = Color.BLACK;
            }

            // Without a purchase, the legend's yOffset is set to 30 dp converted to pixels.
            if (!isPremium) {
		final Legend legend = lineChart.getLegend();
		legend.yOffset = Utils.convertDpToPixel(30f);
            }

            // Forces a redraw so the new data and styling appear.
            lineChart.invalidate();

        } catch (Exception e) {
            // Any exception while building or styling the chart is only logged under this tag, and
            // onCreateView still returns its view.
            Log.d("Principal Vs Interest", e.getMessage());
        }
    }

}
