package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.R;
import com.google.android.gms.ads.AdView;

import app.listeners.FocusClearListener;
import app.util.MiscHelpers;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.NumberHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;

/**
 * Fragment responsible for the "Markup & Margin %" screen.
 *
 * <p>
 *     This screen allows the user to calculate:
 * </p>
 * <ul>
 *     <li>Profit</li>
 *     <li>Markup %</li>
 *     <li>Margin %</li>
 * </ul>
 *
 * Based on:
 * <ul>
 *     <li>Cost of goods</li>
 *     <li>Revenue</li>
 * </ul>
 *
 * <p>
 *     This screen uses custom number pad, auto-calculation, and copy/share support.
 * </p>
 */
public class MarkupPercentFragment extends Fragment {

    // handles UI interactions, dialogs, copy/share etc
    public UiHelper uiHelper;

    // helper for persisting/restoring user input
    public AppSettingsHelper settingsHelper;

    // Input field: Cost of goods
    public EditText costOfGoods;

    // Input field: Revenue (selling price)
    public EditText revenue;

    // Output: Markup percentage
    public TextView markupPercent;

    // Output: Margin percentage
    public TextView marginPercent;

    // Output: Profit value
    public TextView profit;

    // Root view of the fragment
    public View rootView;

    // Down button
    public ImageButton downButton;

    // Up button
    public ImageButton upButton;

    // Copy button
    public ImageButton copyButton;

    // Share button
    public ImageButton shareButton;

    /**
     * The number pad's target field; the listeners receive the fragment and can reach it here.
     */
    public EditText focusedInput;

    // Number pad buttons that share one click listener
    public final int[] digitButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three,
            R.id.four, R.id.five, R.id.six, R.id.seven,
            R.id.eight, R.id.nine, R.id.double_zero, R.id.dot
    };

    // Last calculated values
    public Double markupPercentValue=0.0;
    /**
     * Boxed values start at 0.0 so they are never null before the first successful calculation.
     */
    public Double marginPercentValue=0.0;
    public Double profitValue=0.0;

    // Context reference
    public Context context;
    // Helper for calculations and formatting
    public NumberHelper calculatorHelper;
    // Whether to restore last user inputs on screen re-entry
    public boolean restoreSaved;
    // Theme name passed to the info dialog
    public String theme;

    // Ad container where the banner is attached
    public FrameLayout adContainer;
    // Banner ad view
    public AdView adView;
    // Purchase status handed to the ad loader
    public boolean adsEnabled;

    /**
     * Lifecycle: Attach context reference when fragment is associated with activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Store context for later use (saving settings, dialogs, etc.)
        this.context = context;
    }

    /**
     * Lifecycle: Called when fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout and initializes UI components.
     *
     * <p>
     *     This method:
     * </p>
     *  <ul>
     *      <li>Initializes helpers</li>
     *      <li>Binds views</li>
     *      <li>Restores last saved inputs (if enabled)</li>
     *      <li>Loads ads</li>
     *      <li>Registers listeners for inputs, buttons, and calculations</li>
     *  </ul>
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment layout
        rootView = inflater.inflate(R.layout.fragment_markup_percent, container, false);

        // Initialize helper classes
        settingsHelper = new AppSettingsHelper(context);
        calculatorHelper = new NumberHelper(context);
        uiHelper = new UiHelper(context);

        // Check if user wants to restore last used inputs
        restoreSaved=settingsHelper.isKeepLastInputEnabled();
        // Holds the theme name from settings; it is used only as the last argument of the info
        // dialog.
        theme = settingsHelper.getThemeName();

        // Find all UI views from layout
        costOfGoods = rootView.findViewById(R.id.cost_of_goods);
        markupPercent = rootView.findViewById(R.id.markup_percent);
        marginPercent = rootView.findViewById(R.id.margin_percent);
        revenue = rootView.findViewById(R.id.revenue);
        profit = rootView.findViewById(R.id.profit);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);

        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        // Limit the input length
        costOfGoods.setFilters(uiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));
        revenue.setFilters(uiHelper.createLengthFilter(getResources().getString(R.string.max_big_amount_length)));

        // Inputs are typed on the screen's own number pad, not the soft keyboard
        costOfGoods.setShowSoftInputOnFocus(false);
        revenue.setShowSoftInputOnFocus(false);

        // Purchase status decides how the ad banner is handled
        adsEnabled = AppSettingsHelper.isPurchased(context);
        // Ad container where the banner is attached
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        // The ad unit id is set before the view is handed to the loader; the Mobile Ads SDK
        // accepts the id only before an ad is loaded.
        adView.setAdUnitId(getResources().getString(R.string.percent_ad_id_banner));
        adContainer.addView(adView);

        uiHelper.loadAdBanner(adView, adContainer, adsEnabled);

        // Restore last inputs if enabled
        if (restoreSaved){
            // Restored before the text watchers are attached below, so these setText calls do not
            // trigger calculate and the outputs show exactly what was saved. Keys must match those
            // written in saveInputs.
            costOfGoods.setText(AppSettingsHelper.getLastInput(context,"markup_cost_price"));
            revenue.setText(AppSettingsHelper.getLastInput(context,"markup_selling_price"));
            markupPercent.setText(AppSettingsHelper.getLastInput(context,"markup_markup_per"));
            marginPercent.setText(AppSettingsHelper.getLastInput(context,"markup_margin_per"));
            profit.setText(AppSettingsHelper.getLastInput(context,"markup_profit_per"));

        }

        // Common click listener for all digit buttons
        MarkupClickListener digitClick = new MarkupClickListener(this,2);
        // Assign digit click listener to all numeric buttons
        for (int id : digitButtonIds) {
            // Every id in digitButtonIds must exist in this layout, or findViewById returns null
            // and this call throws.
            rootView.findViewById(id).setOnClickListener(digitClick);
        }

        // Backspace button
        rootView.findViewById(R.id.back).setOnClickListener(new MarkupClickListener(this,5));
        // Long press on backspace is routed to FocusClearListener with mode 9, apart from the
        // plain click.
        rootView.findViewById(R.id.back).setOnLongClickListener(new FocusClearListener(9, this));

        // Down button
        downButton.setOnClickListener(new MarkupClickListener(this,3));
        // Up button
        upButton.setOnClickListener(new MarkupClickListener(this,4));

        // Clear all button
        rootView.findViewById(R.id.clearAll).setOnClickListener(new MarkupClickListener(this,7));
        // Attach real-time calculation listeners (auto-calc while typing)
        costOfGoods.addTextChangedListener(new AmountTextWatcher(this,0));
        // Mode 0 belongs to costOfGoods and mode 1 to revenue. Attaching them after the restore
        // block keeps restored text from recalculating.
        revenue.addTextChangedListener(new AmountTextWatcher(this,1));

        // Profit click
        profit.setOnClickListener(new MarkupClickListener(this,6));

        // Each output is copied on its own by long press, while the copy button takes the whole
        // summary.
        uiHelper.setCopyOnLongClick(profit);
        uiHelper.setCopyOnLongClick(marginPercent);
        uiHelper.setCopyOnLongClick(markupPercent);

        // Copy button
        copyButton.setOnClickListener(new MarkupClickListener(this,0));
        // Share button
        shareButton.setOnClickListener(new MarkupClickListener(this,1));

        // Return the built UI view to host activity
        return rootView;
    }

    /**
     * Handles options menu item clicks.
     *
     * <p>Currently supports:</p>
     * <ul>
     *     <li>Info menu: shows the markup info dialog</li>
     * </ul>
     *
     * @param item selected menu item
     * @return {@code true} if handled, otherwise {@code false}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false so the host or another fragment can handle them.
        if (item.getItemId() == R.id.mnu_info) {
            // Display information dialog explaining markup and margin
            uiHelper.showMessageDialog(R.string.markup_info,"Markup & Margin",theme);
            return true;
        }
        // Not handled here
        return false;
    }

    /**
     * Inflates the options menu using {@code info_menu.xml}.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    /**
     * Builds a formatted summary of current inputs and calculated outputs.
     *
     * <p>
     *     This summary is used for:
     * </p>
     * <ul>
     *     <li>Copying results to clipboard</li>
     *     <li>Sharing results via other apps</li>
     * </ul>
     *
     * @return formatted results string
     */
    public String buildSummary() {
        // Labels run Cost, Markup %, Margin %, Revenue, Profit. Outputs are read as displayed, so
        // the percentages keep their % sign.
        StringBuilder builder = new StringBuilder("Cost: " + costOfGoods.getText().toString()).append("\nMarkup %: ");
        StringBuilder marginBuilder = new StringBuilder(MiscHelpers.appendTextViewText(markupPercent, builder)).append("\nMargin %: ");
        StringBuilder profitBuilder = new StringBuilder(MiscHelpers.appendTextViewText(marginPercent, marginBuilder)).append("\nRevenue: ")
                .append(revenue.getText().toString()).append("\nProfit: ");
        return MiscHelpers.appendTextViewText(profit, profitBuilder);
    }

    // Persist current calculator inputs for later restoration
    public void saveInputs() {
        // Keys must match the ones read during restore. Outputs are stored as their displayed
        // text, not as the numeric fields.
        MiscHelpers.saveEditTextValue(costOfGoods,settingsHelper,context,"markup_cost_price");
        MiscHelpers.saveEditTextValue(revenue,settingsHelper,context,"markup_selling_price");
        MiscHelpers.saveTextViewValue(markupPercent,settingsHelper,context,"markup_markup_per");
        MiscHelpers.saveTextViewValue(marginPercent,settingsHelper,context,"markup_margin_per");
        MiscHelpers.saveTextViewValue(profit,settingsHelper,context,"markup_profit_per");
    }

    /**
     * Performs markup, margin and profit calculations for the current input values.
     *
     * <p>
     *     The method:
     * </p>
     * <ul>
     *     <li>Reads and normalizes user inputs</li>
     *     <li>Computes profit, markup percentage and margin percentage</li>
     *     <li>Updates all output text fields</li>
     *     <li>Persists values if last-input restore is enabled</li>
     * </ul>
     */
    public void calculate() {
        // Both inputs are normalized before parsing; an empty result from either counts as
        // missing.
        String costPriceText = calculatorHelper.normalizeInput(costOfGoods.getText().toString());
        String sellingPriceText = calculatorHelper.normalizeInput(revenue.getText().toString());
        // If either input is missing, all three outputs are cleared rather than showing a partial
        // result.
        if (!costPriceText.isEmpty() && !sellingPriceText.isEmpty()) {

            try {
                // Example: cost 80, revenue 100 gives profit 20, margin 20*100/100 = 20% and
                // markup 20*100/80 = 25%. Revenue below cost gives negative values.
                Double sellingPrice = Double.valueOf(sellingPriceText);
                Double costPrice = Double.valueOf(costPriceText);
                profitValue = sellingPrice - costPrice;
                // Division by zero never throws on doubles. Zero revenue or cost yields Infinity,
                // or NaN when profit is also 0, and that is passed to formatDouble as is.
                marginPercentValue = ((profitValue) * 100) / Double.valueOf(sellingPriceText);
                markupPercentValue = ((profitValue) * 100) / Double.valueOf(costPriceText);

                markupPercent.setText(calculatorHelper.formatDouble(markupPercentValue, 2) + "%");
                marginPercent.setText(calculatorHelper.formatDouble(marginPercentValue, 2) + "%");

                profit.setText(calculatorHelper.formatDouble(profitValue, 2));

                // Save if requested
                if (restoreSaved){
                    // Saved only after a successful calculation, so the stored inputs match the
                    // outputs stored with them.
                    saveInputs();
                }
            } catch (Exception e) {
                // A parse failure happens before any assignment. Fields and outputs keep their
                // previous values and nothing is saved.
                System.out.println("Exception:" + e.getMessage());

            }
        } else {
            // Clearing is not persisted; stored values stay at the last successful calculation.
            marginPercent.setText("");
            markupPercent.setText("");

            profit.setText("");
        }
    }

    // The banner is made anew with each view, so each one is released with its view.
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
