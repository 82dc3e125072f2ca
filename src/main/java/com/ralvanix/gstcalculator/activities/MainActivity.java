/*
 * Builds the home screen: a grid of calculator cards, a tax card whose title follows a preference,
 * an ad banner and the options menu. onCreate gives each card a MainMenuClickListener with its own
 * integer code, and that listener decides what to open from the code. The options menu opens
 * settings or the purchase screen, shares a store link, or shows a rate dialog. The purchase entry
 * is hidden whenever AppSettingsHelper reports the app as purchased.
 */
package com.ralvanix.gstcalculator.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.ralvanix.gstcalculator.helpers.UiHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

import app.popup.ClickHandler;

import app.listeners.MainMenuClickListener;

public class MainActivity extends AppCompatActivity {
    /**
     * Log tag, the simple class name "MainActivity".
     */
    public final String logTag = MainActivity.class.getSimpleName();

    public TextView taxTextView;
    /**
     * Value of the "tax_calculator" preference; only used to choose the tax card's title.
     */
    public String taxCalculatorType;
    // Google mobile ads stuff ----------------------

    public AdView adView;
    public FrameLayout adContainer;

    public MaterialCardView taxCard;
    public MaterialCardView currencyCard;
    public MaterialCardView discountCard;
    public MaterialCardView percentageCard;
    public MaterialCardView cashCard;
    public MaterialCardView emiCard;
    public MaterialCardView compareLoanCard;
    public MaterialCardView loanAffordabilityCard;
    public MaterialCardView simpleInterestCard;
    public MaterialCardView compoundInterestCard;
    public MaterialCardView sipCard;
    public MaterialCardView swpCard;
    public MaterialCardView rdCard;
    public MaterialCardView roiCard;
    public MaterialCardView cagrCard;
    public MaterialCardView doublingTimeCard;

    /**
     * Snapshot taken in onCreate for the banner loader; the options menu re-reads the setting
     * instead of using this field.
     */
    public boolean isPurchased;
    public AppSettingsHelper prefsHelper;
    public UiHelper adHelper;

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsHelper = new AppSettingsHelper(this);
        adHelper = new UiHelper(this);

        // The main-screen theme variant is applied before setContentView so the layout inflates
        // with it.
        setTheme(prefsHelper.getMainThemeStyle());
        setContentView(R.layout.activity_main);
        Resources res = getResources();
        int color = res.getColor(prefsHelper.getOperatorColor());
        String theme = prefsHelper.getThemeName();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets the menu from onCreateOptionsMenu
        // appear in it.
        getDelegate().setSupportActionBar(toolbar);

        taxCard = findViewById(R.id.tax_cv);
        currencyCard = findViewById(R.id.currency_cv);
        discountCard = findViewById(R.id.discount_cv);
        percentageCard = findViewById(R.id.percentage_cv);
        cashCard = findViewById(R.id.cash_cv);
        emiCard = findViewById(R.id.emi_cv);
        compareLoanCard = findViewById(R.id.compare_loan_cv);
        loanAffordabilityCard = findViewById(R.id.loan_affordability_cv);
        simpleInterestCard = findViewById(R.id.simple_interest_cv);
        compoundInterestCard = findViewById(R.id.compound_interest_cv);
        sipCard = findViewById(R.id.sip_cv);
        swpCard = findViewById(R.id.swp_cv);
        rdCard = findViewById(R.id.rd_cv);
        roiCard = findViewById(R.id.roi_cv);
        cagrCard = findViewById(R.id.cagr_cv);
        doublingTimeCard = findViewById(R.id.doubling_time_cv);

        // Falls back to the default_tax_calculator string when the preference has never been set.
        taxCalculatorType = prefsHelper.preferences.getString("tax_calculator",
                prefsHelper.context.getString(R.string.default_tax_calculator));
        taxTextView = findViewById(R.id.tax_tv);
        // Exact, case-sensitive match: "Sales Tax" and "VAT" get their own titles, and any other
        // value shows the GST title.
        if (taxCalculatorType.equals("Sales Tax")) {
            taxTextView.setText(getString(R.string.sales_tax_title));
        } else if (taxCalculatorType.equals("VAT")) {
            taxTextView.setText(getString(R.string.vat_title));
        } else {
            taxTextView.setText(getString(R.string.gst_title));
        }

        isPurchased = AppSettingsHelper.isPurchased(this);


        adContainer = findViewById(R.id.ad_view_container);
        // The banner view is built in code with the main_ad_banner unit id and added to the
        // container before the load is requested.
        adView = new AdView(this);
        String ad_unit_id = getResources().getString(R.string.main_ad_banner);
        adView.setAdUnitId(ad_unit_id);
        adContainer.addView(adView);
        adHelper.loadAdBanner(adView, adContainer, isPurchased);

        //set listeners---------------------------------------------------------


        taxCard.setOnClickListener(new MainMenuClickListener(this, 10));
        // The first seven cards take codes 10 to 16, the next nine take 0 to 8, and the rate
        // button below takes 9, so every code from 0 to 16 is used exactly once in this class.
        currencyCard.setOnClickListener(new MainMenuClickListener(this, 11));
        discountCard.setOnClickListener(new MainMenuClickListener(this, 12));
        percentageCard.setOnClickListener(new MainMenuClickListener(this, 13));
        cashCard.setOnClickListener(new MainMenuClickListener(this, 14));
        emiCard.setOnClickListener(new MainMenuClickListener(this, 15));
        compareLoanCard.setOnClickListener(new MainMenuClickListener(this, 16));
        loanAffordabilityCard.setOnClickListener(new MainMenuClickListener(this, 0));
        simpleInterestCard.setOnClickListener(new MainMenuClickListener(this, 1));
        compoundInterestCard.setOnClickListener(new MainMenuClickListener(this, 2));
        sipCard.setOnClickListener(new MainMenuClickListener(this, 3));
        swpCard.setOnClickListener(new MainMenuClickListener(this, 4));
        rdCard.setOnClickListener(new MainMenuClickListener(this, 5));
        roiCard.setOnClickListener(new MainMenuClickListener(this, 6));
        cagrCard.setOnClickListener(new MainMenuClickListener(this, 7));
        doublingTimeCard.setOnClickListener(new MainMenuClickListener(this, 8));

        prefsHelper.saveLastUsedActivity(this, -1);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_purchase);
        // The purchase state is read again each time the menu is prepared, so a purchase made
        // after onCreate hides the entry without restarting the activity.
        if (AppSettingsHelper.isPurchased(prefsHelper.context)) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated menu display.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Every case breaks to the final return false, whether or not the item was handled.
        switch (item.getItemId()) {
            case R.id.action_settings:
                i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                break;

            case R.id.action_share_app:
                try {

                    // ACTION_SEND with text/plain lets any text-sharing app receive the subject
                    // and message, and createChooser shows the picker even when a default app is
                    // set.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String sub = getString(R.string.app_name);
                    intent.putExtra(Intent.EXTRA_SUBJECT, sub);
                    // The store link is appended after the pref_share_app_message text, followed
                    // by two newlines.
                    String str =
                            this.getResources().getString(R.string.pref_share_app_message)
                                    + "https://play.google.com/store/apps/details?id=com.ralvanix.gstcalculator\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, str);
                    startActivity(Intent.createChooser(intent, getString(R.string.choose_one)));
                } catch (Exception e) {
                    // A failure to build or start the chooser is only logged.
                    Log.d(logTag, e.getLocalizedMessage());
                }
                break;

            case R.id.action_purchase:
                i = new Intent(this, RemoveAdsActivity.class);
                startActivity(i);
                break;

            case R.id.action_rate_app:
                try {
                    // Get the dialog box custom view
                    final View rateAppView = View.inflate(this, R.layout.layout_rate_app, null);

                    // use an AlertDialog.Builder to get a button
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setCustomTitle(prefsHelper.createTitleView(getString(R.string.menu_rate_app)));
                    // Initialize an AlertDialog
                    alertDialog.setView(rateAppView);

                    // get the buttons
                    final Button rateBtn = rateAppView.findViewById(R.id.rateBtn);
                    final Button cancelBtn = rateAppView.findViewById(R.id.cancelBtn);

                    final Dialog dialog = alertDialog.create();
                    // The buttons are looked up in the same inflated view the dialog shows, so
                    // listeners attached after show() still take effect.
                    dialog.show();

                    rateBtn.setOnClickListener(new MainMenuClickListener(this, 9));

                    cancelBtn.setOnClickListener(new ClickHandler(this, 2,
                            dialog));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // If an ActivityNotFoundException escapes the dialog block, the store page is
                    // opened with ACTION_VIEW instead.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.ralvanix.gstcalculator"));
                    startActivity(rateIntent);
                }


                break;

        }
        return false;
    }
}
