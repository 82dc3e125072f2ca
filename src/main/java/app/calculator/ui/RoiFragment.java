/*
 * Computes return on investment from two typed amounts and two dates, and shows the total
 * percentage change, a compound annual rate and the span in years. onCreateView builds the
 * helpers, wires the keypad, date fields and buttons to listener objects, and restores saved
 * inputs and result texts when keep-last-input is on. The two amount fields get RoiTextWatcher
 * instances that hold the same two Calendar fields that calculateRoi reads. calculateRoi writes
 * its results into the text views and, when saving is enabled, calls saveState, which stores the
 * inputs and the shown texts under "roi_" keys. buildSummary joins the shown values into labelled
 * lines.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import com.ralvanix.gstcalculator.helpers.DateHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.listeners.FocusClearListener;
import app.util.MiscHelpers;
import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

public class RoiFragment extends Fragment {
    public Context context;

    public AppSettingsHelper prefs;
    public EditText amountInvestedInput;
    public EditText amountReturnedInput;
    public EditText startDateInput;
    public EditText endDateInput;
    public EditText focusedInput;
    public TextView roiText;
    public TextView annualizedRoiText;
    public TextView investmentLengthText;
    public View rootView;
    public UiHelper keypadHelper;
    public NumberHelper numberHelper;
    public int themeId;
    public String theme;
    public ImageButton copyButton;
    public ImageButton shareButton;
    /**
     * Read once in onCreateView from the keep-last-input setting, and used there to choose whether
     * to restore; calculateRoi also checks it before calling saveState.
     */
    public boolean saveEnabled;
    /**
     * Both calendars start at the moment the fragment is created. They are final, so the listeners
     * given these objects see every later set or add made on them.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();
    public Double amountInvestedValue = 0.0;
    public Double amountReturnedValue = 0.0;
    /**
     * Keeps the span from the last valid date pair, because calculateRoi returns early without
     * updating it when the start date is after the end date.
     */
    public Double investmentYears = 0.0;
    public Double roiValue = 0.0;
    public Double annualizedRoiValue = 0.0;
    public DateHelper dateHelper;
    public SimpleDateFormat dateFormat;
    public ImageButton incrementButton;
    public ImageButton decrementButton;
    public AdView adView;
    public boolean adsEnabled;
    public FrameLayout adContainer;
    /**
     * These keys all share one listener instance, attached in onCreateView.
     */
    public final int[] buttonIds = new int[] {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine, R.id.double_zero, R.id.dot};

    /**
     * The span in years comes from the calendars and the rates from the two amount fields. Results
     * are written to the text views rather than returned. The field values stay available after
     * the call.
     */
    public void calculateRoi(Calendar startCalendar, Calendar endCalendar) {
        long seconds = (endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / 1000L;
        // With the start date after the end date, a toast is shown and the annual and span texts
        // are cleared. roiText keeps its old value, and no save happens, because the method
        // returns here.
        if (startCalendar.compareTo(endCalendar) > 0) {
            Toast.makeText(context, getString(R.string.end_date_should_greater_than_start_Date), Toast.LENGTH_SHORT).show();
            annualizedRoiText.setText("");
            investmentLengthText.setText("");
            return;
        }
        else {
            // Whole days between the dates
            Double days = (double) (seconds / 86400L);
            // The division by 86400 is on longs, so a partial day is dropped. Years ignore leap
            // days: 2020-01-01 to 2023-01-01 is 1096 days, and 1096 / 365 gives about 3.0027
            // years.
            Double years = Math.abs(days / 365);
            this.investmentYears = years;
        }

        // Both amount fields must hold text. If either is empty, all three result texts are
        // cleared.
        if (!MiscHelpers.isEditTextEmpty(amountInvestedInput) && !MiscHelpers.isEditTextEmpty(amountReturnedInput)) {
            try {
                this.amountInvestedValue = Double.valueOf(numberHelper.normalizeInput(amountInvestedInput.getText().toString()));
                this.amountReturnedValue = Double.valueOf(numberHelper.normalizeInput(amountReturnedInput.getText().toString()));

                // For example, 1000 invested and 1500 returned give (1500 - 1000) / 1000 = 0.5,
                // which the next line turns into 50.00%.
                this.roiValue  = ((this.amountReturnedValue - amountInvestedValue) / amountInvestedValue);
                roiValue = roiValue * 100;
                roiText.setText(numberHelper.formatDouble(this.roiValue, 2) + "%");
                // A span above zero is required because the exponent is 1 / years. When both dates
                // fall on the same day, only the total ROI is shown.
                if (this.investmentYears > 0) {
                    // Use CAGR (Compound Annual Growth Rate) formula: ((Final Value / Initial Value) ^ (1 / Years)) - 1
                    this.annualizedRoiValue = (Math.pow(this.amountReturnedValue / this.amountInvestedValue, 1 / this.investmentYears)) - 1;
                    // Continuing the example, 1.5 raised to 1 / 3.0027 is about 1.1446, so the
                    // rate shown is about 14.46%.
                    annualizedRoiValue = annualizedRoiValue * 100;
                    annualizedRoiText.setText(numberHelper.formatDouble(annualizedRoiValue, 2) + "%");
                    investmentLengthText.setText(numberHelper.formatDouble(investmentYears, 2) + " years");
                } else {
                    this.annualizedRoiText.setText("");
                    investmentLengthText.setText("");
                }

            } catch (Exception e) {
                // A NumberFormatException from Double.valueOf lands here and blanks the texts.
                // If only the second parse fails, amountInvestedValue has already been
                // updated. The save below still runs.
                System.out.println(e.getMessage());
                roiText.setText("");
                annualizedRoiText.setText("");
                investmentLengthText.setText("");
            }
        }
        else {
            roiText.setText("");
            annualizedRoiText.setText("");
            investmentLengthText.setText("");
        }
        // This is reached after both the success path and the catch path, so the shown texts, even
        // when cleared, are what gets stored.
        if (saveEnabled) {
            saveState();
        }
    }

    /**
     * Reads the amount fields and result texts exactly as shown, without recalculating. Each label
     * comes from a string resource and is followed by ": ". The last line has no trailing newline.
     */
    public String buildSummary() {
        StringBuilder summary = new StringBuilder();

        summary.append(getString(R.string.amount_invested)).append(": ")
                .append(amountInvestedInput.getText().toString()).append("\n");
        summary.append(getString(R.string.amount_returned)).append(": ")
                .append(amountReturnedInput.getText().toString()).append("\n");
        summary.append(getString(R.string.investment_length)).append(": ")
                .append(investmentLengthText.getText().toString()).append("\n");

        summary.append(getString(R.string.roi)).append(": ")
                .append(roiText.getText().toString()).append("\n");
        summary.append(getString(R.string.annualized_roi)).append(": ")
                .append(annualizedRoiText.getText().toString());

        return summary.toString();
    }

    /**
     * Month is stored as the zero-based Calendar.MONTH value, and the restore in onCreateView passes it
     * straight back to Calendar.set, so both sides must stay zero-based. Only the date fields are
     * kept; the time of day comes from the calendar's creation time.
     */
    public void saveState() {
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH);
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        // The results are stored as their shown text, so onCreateView can put them back without
        // running calculateRoi. The dates are stored as separate year, month and day strings.
        MiscHelpers.saveEditTextValue(amountInvestedInput, prefs, context, "roi_amount_invested");
        MiscHelpers.saveEditTextValue(amountReturnedInput, prefs, context, "roi_amount_returned");
        prefs.saveLastInput(context, "roi_start_date_year", String.valueOf(startYear));
        prefs.saveLastInput(context, "roi_start_date_month", String.valueOf(startMonth));
        prefs.saveLastInput(context, "roi_start_date_day", String.valueOf(startDay));
        prefs.saveLastInput(context, "roi_end_date_year", String.valueOf(endYear));
        prefs.saveLastInput(context, "roi_end_date_month", String.valueOf(endMonth));
        prefs.saveLastInput(context, "roi_end_date_day", String.valueOf(endDay));

        MiscHelpers.saveTextViewValue(roiText, prefs, context, "roi_roi");
        MiscHelpers.saveTextViewValue(annualizedRoiText, prefs, context, "roi_annualized_roi");
        MiscHelpers.saveTextViewValue(investmentLengthText, prefs, context, "roi_investment_length");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here. It plays the feedback and opens the dialog. Any
        // other item returns false, so it is left unconsumed.
        if (item.getItemId() == R.id.mnu_info) {
            prefs.playButtonFeedback();
            keypadHelper.showMessageDialog(R.string.roi_info, getString(R.string.roi), theme);
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which builds every helper from it. The fragment lifecycle calls
        // onAttach before onCreateView.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called and the info item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers are made anew each time the view is created, and they read the current
        // settings then.
        prefs = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);
        keypadHelper = new UiHelper(context);
        dateHelper = new DateHelper(context, 1);
        theme = prefs.getThemeName();
        themeId = (theme.equals("Dark")) ? 2 : 3;
        rootView = inflater.inflate(R.layout.fragment_roi, container, false);
        saveEnabled = prefs.isKeepLastInputEnabled();
        amountInvestedInput = rootView.findViewById(R.id.amnt_invested);
        amountReturnedInput = rootView.findViewById(R.id.amnt_returned);
        roiText = rootView.findViewById(R.id.roi);
        annualizedRoiText = rootView.findViewById(R.id.annualized_roi);
        investmentLengthText = rootView.findViewById(R.id.investment_length);

        startDateInput = rootView.findViewById(R.id.start_date);
        endDateInput = rootView.findViewById(R.id.end_date);
        decrementButton = rootView.findViewById(R.id.btnDown);
        incrementButton = rootView.findViewById(R.id.btnUp);

        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        keypadHelper.setCommaButtonLabel(rootView.findViewById(R.id.dot));
        keypadHelper.setDigitsKeyListener(amountInvestedInput);
        keypadHelper.setDigitsKeyListener(amountReturnedInput);
        keypadHelper.setDigitsKeyListener(endDateInput);

        // The length filter is applied only when the decimal separator is not a comma.
        if (!prefs.usesCommaDecimal()) {
            amountInvestedInput.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
            amountReturnedInput.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
        }
        // The app's own keypad is used instead of the soft keyboard
        amountInvestedInput.setShowSoftInputOnFocus(false);
        amountReturnedInput.setShowSoftInputOnFocus(false);

        DateHelper.showDate(startDateInput, startCalendar, dateHelper.getDateFormat());
        // A fresh view shows a three-year span ending three years from today. A saved date pair,
        // if one exists, replaces this below.
        endCalendar.add(Calendar.YEAR, 3);
        DateHelper.showDate(endDateInput, endCalendar, dateHelper.getDateFormat());
        startDateInput.setOnClickListener(new FormClickListener(this, 3));
        endDateInput.setOnClickListener(new FormClickListener(this, 4));

        adsEnabled = AppSettingsHelper.isPurchased(context);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(this.context);
        adView.setAdUnitId(getResources().getString(R.string.interest_ad_banner));
        adContainer.addView(adView);
        keypadHelper.loadAdBanner(adView, adContainer, adsEnabled);

        if (saveEnabled) {
            try {
                String startYear = prefs.getLastInput(context, "roi_start_date_year");
                String startMonth = prefs.getLastInput(context, "roi_start_date_month");
                String startDay = prefs.getLastInput(context, "roi_start_date_day");
                String endYear = prefs.getLastInput(context, "roi_end_date_year");
                String endMonth = prefs.getLastInput(context, "roi_end_date_month");
                String endDay = prefs.getLastInput(context, "roi_end_date_day");
                // Only the start year is checked for emptiness. If it is empty, the defaults set
                // above stay in place. If any saved date part fails to parse, control jumps to the
                // catch and the rest of the restore is skipped.
                if (!startYear.isEmpty()) {
                    startCalendar.set(Integer.parseInt(startYear), Integer.parseInt(startMonth), Integer.parseInt(startDay));
                    endCalendar.set(Integer.parseInt(endYear), Integer.parseInt(endMonth), Integer.parseInt(endDay));
                }
                // The dates are shown again here, because the set calls above may have changed
                // both calendars.
                DateHelper.showDate(startDateInput, startCalendar, dateHelper.getDateFormat());
                DateHelper.showDate(endDateInput, endCalendar, dateHelper.getDateFormat());
                // The amount watchers are attached only further down, so putting the saved amounts
                // back here does not trigger a calculation. The saved result texts are shown as
                // they were stored.
                amountInvestedInput.setText(prefs.getLastInput(context, "roi_amount_invested"));
                amountReturnedInput.setText(prefs.getLastInput(context, "roi_amount_returned"));
                roiText.setText(prefs.getLastInput(context, "roi_roi"));
                annualizedRoiText.setText(prefs.getLastInput(context, "roi_annualized_roi"));
                investmentLengthText.setText(prefs.getLastInput(context, "roi_investment_length"));
            }
            catch (Exception e) {
                Log.d("ROI", e.getMessage());
            }
        }

        // A single listener serves all the digit, double-zero and decimal keys.
        FormClickListener clickListener = new FormClickListener(this, 5);
        for(int buttonId: buttonIds) {
            rootView.findViewById(buttonId).setOnClickListener(clickListener);
        }
        rootView.findViewById(R.id.back).setOnClickListener(new FormClickListener(this, 8));
        // The back key has two listeners: a normal click goes to one, and a long click goes to a
        // separate FocusClearListener.
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(13, this));
        decrementButton.setOnClickListener(new FormClickListener(this, 6));
        incrementButton.setOnClickListener(new FormClickListener(this, 7));
        rootView.findViewById(R.id.clearAll).setOnClickListener(new FormClickListener(this, 0));

        // Add Listeners
        amountInvestedInput.addTextChangedListener(new RoiTextWatcher(this, startCalendar, endCalendar, 0));
        amountReturnedInput.addTextChangedListener(new RoiTextWatcher(this, startCalendar, endCalendar, 1));

        copyButton.setOnClickListener(new FormClickListener(this, 1));
        shareButton.setOnClickListener(new FormClickListener(this, 2));

        // Set Listeners
        keypadHelper.setCopyOnLongClick(roiText);
        keypadHelper.setCopyOnLongClick(annualizedRoiText);
        keypadHelper.setCopyOnLongClick(investmentLengthText);

        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        // The banner is destroyed before the superclass tears the view down, while it is still
        // attached to its container.
        adView.destroy();
        super.onDestroyView();
    }
}
