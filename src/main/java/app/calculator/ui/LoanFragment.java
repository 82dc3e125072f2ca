/*
 * Runs a loan instalment screen with three inputs (amount, yearly rate and period) and three
 * result views (monthly payment, total interest and total payment); the inputs are filled from an
 * on-screen keypad and the soft keyboard is suppressed. onCreateView must run first: it creates
 * prefs, numberHelper and uiHelper, may restore the last inputs and results, and attaches the
 * click listeners, text watchers and spinner listener, each built with this fragment and an int
 * code. calculateEmi turns the inputs into months and a monthly rate and writes the formatted
 * results. When the keep-last-input setting is on, it also saves inputs and results under the keys
 * onCreateView restores from. The options menu opens either a dialog of saved loan profiles or a
 * dialog for naming and saving the current loan.
 */
package app.calculator.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AmountInputFilter;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import app.listeners.DialogClickListener;
import app.listeners.FocusClearListener;
import app.popup.ClickHandler;
import app.popup.SpinnerSelectionListener;
import app.ui.HistoryAdapter;
import app.util.MiscHelpers;
import app.util.ProfileItemClickListener;

public class LoanFragment extends Fragment {
    public String periodOpt;
    public View rootView;
    public Spinner detailsSpinner;
    public ArrayList pendingProfiles = new ArrayList();
    public HistoryAdapter adapter;
    public ListView lv;
    public EditText loanAmountInput, rateInput, periodInput, focusedInput;
    public TextView monthlyPayText, tot_pay, tot_interest;
    public ImageButton copy_result, share_result, down, up;
    public AppSettingsHelper prefs;
    public NumberHelper numberHelper;

    public boolean adsPurchased = false;
    public int operatorColor;
    public String theme;

    public Context context;
    public AdView mAdView;
    public UiHelper uiHelper;

    public FrameLayout ad_view;

    public boolean saveInputs;

    public Button loanDetail;

    /**
     * The twelve keypad button ids: ten digits, double zero and the dot. onCreateView gives all of
     * them one shared LoanFormClickListener with code 13.
     */
    public final int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.double_zero, R.id.dot};

    public View CustomTitle;

    public LayoutInflater inflater2;

    public View DialogLayout;
    public ArrayList profiles;

    /**
     * Numbers written by calculateEmi. The empty-input branch blanks only the result views and
     * leaves these values as they were, and totalInterest stays null until a calculation reaches
     * it.
     */
    public Double loanAmount = 0.0;
    public Double rate = 0.0;
    public Double monthlyRate = 0.0;
    public Double months = 0.0;
    public Double monthlyPayment = 0.0;

    public Double totalPayment = 0.0;
    public Double totalInterest;
    public String[] option;
    /**
     * Unit of periodInput: 0 means years, multiplied by 12; 1 means months, taken as is; any other
     * value means days, divided by 30.4167, so 61 days gives about 2.005 months. getLoanSummary
     * labels the period by the same three cases.
     */
    public int option_ID = 0;

    public LoanFragment() {

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.favourite_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        prefs.playButtonFeedback();
        switch (item.getItemId()) {

            case R.id.mnu_list_items:

                View noHistoryMessage = null;
                inflater2 = getLayoutInflater();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);

                // Profiles come from numberHelper's history under the LOAN_PROFILE key and are
                // read afresh each time the dialog opens.
                profiles = numberHelper.getHistory("LOAN_PROFILE");
                DialogLayout = inflater2.inflate(
                        R.layout.list_view, null, false);

                lv = DialogLayout.findViewById(R.id.lv);
                lv.setDividerHeight(0);

                noHistoryMessage = DialogLayout.findViewById(R.id.emptyList);
                ((TextView) noHistoryMessage).setText(getString(R.string.list_empty));

                // Whenever the adapter has no rows, the list shows the empty-list message in its
                // place.
                lv.setEmptyView(noHistoryMessage);

                adapter = new HistoryAdapter(context, profiles ,2);
                lv.setAdapter(adapter);

                alertDialogBuilder.setView(DialogLayout);

                CustomTitle = createTitleView(getString(R.string.loan_profiles));

                // The save dialog uses the same title layout and leaves this delete-all button as
                // inflated; only the profile list makes it visible.
                Button deleteAllButton = CustomTitle.findViewById(R.id.btnDelHis);
                deleteAllButton.setVisibility(View.VISIBLE);

                alertDialogBuilder
                        .setCustomTitle(CustomTitle);

                final AlertDialog popup = alertDialogBuilder.create();

                // The width is set only after show(), so the full-width layout applies to the
                // dialog's shown window.
                popup.show();
                Window window = popup.getWindow();
                // Stretch the dialog to the full screen width
                Activity activity = getActivity();
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                activity.getSystemService(Context.WINDOW_SERVICE);
                // getMetrics fills the metrics object with the default display's size, so
                // widthPixels is the current screen width in pixels.
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                window.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dialog exists only in this branch, so the item and cancel listeners receive
                // it directly, with codes 2 and 5.
                lv.setOnItemClickListener(new ProfileItemClickListener(this, 2, popup));

                DialogLayout.findViewById(R.id.btnCancel).setOnClickListener(new ClickHandler(this, 5, popup));

                ((Button) CustomTitle.findViewById(R.id.btnDelHis)).setOnClickListener(new LoanFormClickListener(this, 10));

                // Each branch returns false, so the menu event is not reported as consumed.
                return false;

            case R.id.mnu_save_item: {
                // The result view is empty until a calculation succeeds or a saved result is
                // restored, and calculateEmi clears it whenever any input is empty, so saving
                // normally needs all three inputs filled.
                if (!monthlyPayText.getText().toString().isEmpty()) {
                    View noteView = View.inflate(context, R.layout.layout_popup_note, null);
                    AlertDialog.Builder alert = null;
                    // Only the theme name Dark selects the dark material alert style; any other
                    // name uses the default builder.
                    if (theme.equals("Dark")) {
                        alert = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        alert = new AlertDialog.Builder(context);
                    }

                    EditText nameInput = noteView.findViewById(R.id.editNote);
                    nameInput.setHint(getString(R.string.eg_home_loan));

                    alert.setCustomTitle(createTitleView(getString(R.string.save_loan_as)));
                    alert.setView(noteView);

                    // Two listener classes share the simple name DialogClickListener. The save
                    // handler from this package is therefore written fully qualified, while the
                    // cancel handler is the one imported from app.listeners.
                    alert.setPositiveButton(getString(R.string.btn_save), new app.calculator.ui.DialogClickListener(this, nameInput));
                    alert.setNegativeButton(getString(R.string.btn_cancel), new DialogClickListener(4, this));
                    alert.create().show();
                } else {
                    Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            default:
                break;

        }
        return false;
    }

    /**
     * Builds the loan form. prefs, numberHelper and uiHelper are created here, so the menu
     * handlers depend on this having run first.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_loan, container, false);

        prefs = new AppSettingsHelper(context);
        numberHelper = new NumberHelper(context);

        uiHelper = new UiHelper(context);

        // Read once per view creation, so a change to the keep-last-input setting affects
        // calculateEmi only after the view is built again.
        saveInputs = prefs.isKeepLastInputEnabled();

        option = new String[]{getString(R.string.years), getString(R.string.months)};
        periodOpt = getString(R.string.years);
        // Resolved once for this view; createTitleView reads the colour from prefs again on each
        // call instead of using this field.
        operatorColor = getResources().getColor(prefs.getOperatorColor());
        theme = prefs.getThemeName();

        loanAmountInput = rootView.findViewById(R.id.loan_amount);
        rateInput = rootView.findViewById(R.id.rate_of_interest);
        periodInput = rootView.findViewById(R.id.period);
        monthlyPayText = rootView.findViewById(R.id.monthly_pay);
        tot_pay = rootView.findViewById(R.id.total_pay);
        tot_interest = rootView.findViewById(R.id.total_interest);

        loanDetail = rootView.findViewById(R.id.loan_detail);
        up = rootView.findViewById(R.id.btnUp);
        down = rootView.findViewById(R.id.btnDown);

        copy_result = rootView.findViewById(R.id.copy_result);
        share_result = rootView.findViewById(R.id.share_result);

        Button dotButton = rootView.findViewById(R.id.dot);
        uiHelper.setCommaButtonLabel(dotButton);

        uiHelper.setDigitsKeyListener(loanAmountInput);
        uiHelper.setDigitsKeyListener(rateInput);
        uiHelper.setDigitsKeyListener(periodInput);

        detailsSpinner = rootView.findViewById(R.id.period_option);
        // The spinner's two entries come from option, years then months, and selections go to a
        // SpinnerSelectionListener with code 3.
        detailsSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(3, this));
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, option);
        periodAdapter.setDropDownViewResource(R.layout.spin_item);

        detailsSpinner.setAdapter(periodAdapter);

        //Input field length restrictions for different mode
        loanAmountInput.setFilters(UiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));

        // The rate filter, with its maximum from interest_rate_max, is added only when dot
        // decimals are used; with comma decimals rateInput has no such filter.
        if (!prefs.usesCommaDecimal())
            rateInput.setFilters(new InputFilter[]{new AmountInputFilter(getResources().getString(R.string.interest_rate_max))});

        // Softkeyboard does not pop up
        loanAmountInput.setShowSoftInputOnFocus(false);

        rateInput.setShowSoftInputOnFocus(false);

        periodInput.setShowSoftInputOnFocus(false);

        //Checking if device is purchased or not

        adsPurchased = AppSettingsHelper.isPurchased(context);

        ad_view = rootView.findViewById(R.id.ad_view_container);

        // A new banner is created and added to the container for each view, and uiHelper receives
        // the purchase state along with it.
        mAdView = new AdView(context);
        mAdView.setAdUnitId(getResources().getString(R.string.loan_ad_banner));
        ad_view.addView(mAdView);
        uiHelper.loadAdBanner(mAdView, ad_view, adsPurchased);

        // Restores the last settings
        if (saveInputs == true) {
            // Restoring happens before the text watchers are attached below. These setText calls
            // therefore fill inputs and results directly, and no calculation runs on the restored
            // values.
            loanAmountInput.setText(AppSettingsHelper.getLastInput(context, "emi_loan_amount"));
            rateInput.setText(AppSettingsHelper.getLastInput(context, "emi_rate_of_interest"));
            periodInput.setText(AppSettingsHelper.getLastInput(context, "emi_period"));
            tot_interest.setText(AppSettingsHelper.getLastInput(context, "emi_tot_interest"));
            tot_pay.setText(AppSettingsHelper.getLastInput(context, "emi_tot_payment"));
            monthlyPayText.setText(AppSettingsHelper.getLastInput(context, "emi_monthly_payment"));
        }

        LoanFormClickListener calculationKeyListener = new LoanFormClickListener(this, 13);
        for (int key : keys) {
            rootView.findViewById(key).setOnClickListener(calculationKeyListener);
        }

        View backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new LoanFormClickListener(this, 2));
        // A long press on back goes to FocusClearListener with code 8, separately from the
        // short-press listener.
        backButton.setOnLongClickListener(new FocusClearListener(8, this));

        down.setOnClickListener(new LoanFormClickListener(this, 0));
        up.setOnClickListener(new LoanFormClickListener(this, 1));

        View clear = rootView.findViewById(R.id.clearAll);
        clear.setOnClickListener(new LoanFormClickListener(this, 6));

        // Each input gets its own watcher: code 0 for the amount, 1 for the rate and 2 for the
        // period.
        loanAmountInput.addTextChangedListener(new LoanFormTextWatcher(this, 0));
        rateInput.addTextChangedListener(new LoanFormTextWatcher(this, 1));
        periodInput.addTextChangedListener(new LoanFormTextWatcher(this, 2));

        loanDetail.setOnClickListener(new LoanFormClickListener(this, 7));

        copy_result.setOnClickListener(new LoanFormClickListener(this,8));

        share_result.setOnClickListener(new LoanFormClickListener(this,9));

        // These listeners with codes 11 and 12 apply only until calculateEmi first runs. That call
        // replaces them with codes 4 and 5 and gives monthlyPayText its first click listener, code
        // 3.
        tot_interest.setOnClickListener(new LoanFormClickListener(this,11));

        tot_pay.setOnClickListener(new LoanFormClickListener(this,12));

        uiHelper.setCopyOnLongClick(monthlyPayText);
        uiHelper.setCopyOnLongClick(tot_interest);
        uiHelper.setCopyOnLongClick(tot_pay);

        return rootView;
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        mAdView.destroy();
        super.onDestroyView();
    }

    //Creating Custom View for Alert Title
    public final View createTitleView(String dialogTitle) {
        LayoutInflater li = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = li.inflate(R.layout.custom_title, null);
        root.setBackgroundColor(this.context.getResources().getColor(prefs.getOperatorColor()));
        TextView tv = root.findViewById(R.id.dialogTitle);
        tv.setText(dialogTitle);
        return root;
    }

    /**
     * On each call, rebinds the three result views' click listeners, then either clears the
     * results when any input is empty or computes them, and finally saves inputs and results when
     * saveInputs is set.
     */
    public final void calculateEmi(){

        monthlyPayText.setOnClickListener(new LoanFormClickListener(this, 3));
        tot_interest.setOnClickListener(new LoanFormClickListener(this, 4));
        tot_pay.setOnClickListener(new LoanFormClickListener(this, 5));

        try{
            Log.d("EMI","Char1:"+rateInput.getText());
                if (loanAmountInput.getText().toString().isEmpty() || rateInput.getText().toString().isEmpty() || periodInput.getText().toString().isEmpty()) {
                    monthlyPayText.setText("");
                    tot_interest.setText("");
                    tot_pay.setText("");
                }else{
                    // Text goes through numberHelper.normalizeInput before Double.valueOf. Text
                    // that still fails to parse throws NumberFormatException, which the catch
                    // below logs; the result views then stay as they were and storeInputs is
                    // skipped.
                    loanAmount = Double.valueOf(numberHelper.normalizeInput(loanAmountInput.getText().toString()));
                    rate = Double.valueOf(numberHelper.normalizeInput(rateInput.getText().toString()));
                    if(option_ID == 0){
                        months = Double.valueOf(numberHelper.normalizeInput(periodInput.getText().toString())) * 12;
                    }else if(option_ID == 1){
                        months = Double.valueOf(numberHelper.normalizeInput(periodInput.getText().toString()));
                    }else{
                        months = Double.valueOf(numberHelper.normalizeInput(periodInput.getText().toString())) / 30.4167;
                    }

                    // Converts the yearly percentage to a monthly fraction, so 12 becomes 12 /
                    // 1200 = 0.01. A period of 0 makes the divisor 0, and double division does not
                    // throw, so the payment comes out infinite or NaN instead of reaching the
                    // catch.
                    monthlyRate = rate / (12*100);
                    // Standard EMI formula P·r·(1+r)^N / ((1+r)^N − 1), P the loan amount and N the
                    // months. With P = 100000, r = 0.01 and N = 12, (1.01)^12 ≈ 1.126825, so the
                    // monthly payment ≈ 8884.88.
                    monthlyPayment = loanAmount * monthlyRate * Math.pow((1+monthlyRate),months) / (Math.pow((1+monthlyRate),months)-1);
                    // At a rate of 0 the formula is 0/0; with no interest the amount is spread over the months.
                    if(monthlyRate == 0) monthlyPayment = loanAmount / months;
                    // Continuing the example, the total payment ≈ 106618.55 and the total interest
                    // ≈ 6618.55.
                    totalPayment = monthlyPayment * months;
                    // The same product as totalPayment, minus the amount borrowed; with no
                    // interest it comes out 0, up to rounding.
                    totalInterest = (monthlyPayment*months) - loanAmount;

                    monthlyPayText.setText(numberHelper.formatDouble(monthlyPayment,2));
                    tot_interest.setText(numberHelper.formatDouble(totalInterest,2));
                    tot_pay.setText(numberHelper.formatDouble(totalPayment,2));
                }
            // Also runs after the empty-input branch, so cleared inputs and results are saved too
            // and restored empty the next time.
            if(saveInputs == true){
                storeInputs();
            }
        }catch (Exception e){
            Log.d("EMI",e.getMessage());
        }
    }

    /**
     * Builds the text from the raw input strings, not the parsed numbers. The period is labelled
     * years, months or days according to option_ID, and the three result lines follow.
     */
    public final String getLoanSummary() {
        String periodLabel;
        if (option_ID == 0) {
            periodLabel = getString(R.string.years);
        } else if (option_ID == 1) {
            periodLabel = getString(R.string.months);
        } else {
            periodLabel = getString(R.string.days);
        }

        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.loan_amnt)).append(": ").append(loanAmountInput.getText().toString()).append("\n");
        builder.append(getString(R.string.interest_per_year)).append(": ").append(rateInput.getText().toString()).append("%").append("\n");
        builder.append(getString(R.string.tenure)).append(": ").append(periodInput.getText().toString()).append(" ").append(periodLabel).append("\n");
        builder.append(getString(R.string.emi)).append(": ");
        // Each MiscHelpers.appendTextViewText result seeds a new StringBuilder, so the next label
        // is appended after what that call returned, and the last call's result is the summary.
        StringBuilder builder1 = new StringBuilder(MiscHelpers.appendTextViewText(monthlyPayText, builder));
        builder1.append("\n").append(getString(R.string.total_interest)).append(": ");
        StringBuilder builder2 = new StringBuilder(MiscHelpers.appendTextViewText(tot_interest, builder1));
        builder2.append("\n").append(getString(R.string.total_payment)).append(": ");
        return MiscHelpers.appendTextViewText(tot_pay, builder2);
    }

    /**
     * These six keys must match the ones onCreateView reads when restoring. The inputs are saved
     * through saveEditTextValue and the results through saveTextViewValue.
     */
    public final void storeInputs() {
        MiscHelpers.saveEditTextValue(loanAmountInput, prefs, context, "emi_loan_amount");
        MiscHelpers.saveEditTextValue(rateInput, prefs, context, "emi_rate_of_interest");
        MiscHelpers.saveEditTextValue(periodInput, prefs, context, "emi_period");
        MiscHelpers.saveTextViewValue(tot_interest, prefs, context, "emi_tot_interest");
        MiscHelpers.saveTextViewValue(tot_pay, prefs, context, "emi_tot_payment");
        MiscHelpers.saveTextViewValue(monthlyPayText, prefs, context, "emi_monthly_payment");
    }

}
