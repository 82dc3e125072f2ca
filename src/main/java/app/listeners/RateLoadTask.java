/*
 * Runs one of two background jobs, chosen by the mode the constructor sets. In mode 0,
 * onPreExecute shows a blocking progress dialog on the converter activity and doInBackground
 * downloads the text at the first given URL. onPostExecute then dismisses the dialog, parses the
 * JSON rates into the activity's lists and default from/to views, and saves the list and update
 * time to preferences. In any other mode, doInBackground builds an ad URL from the loader's
 * request parameters and onPostExecute loads it into the loader's web view. Each branch casts
 * target to its own type, so mode must match the object given.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.CurrencyConverterActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.gms.internal.ads.cc;
import com.google.android.gms.internal.ads.cj;
import com.google.android.gms.internal.ads.dc;

import com.google.android.gms.internal.ads.AdWebViewLoader;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.AdRequestParams;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Mode 0 downloads exchange rates for the currency converter; any other mode builds
 * an ad URL in the background and loads it into the ad web view.
 */
public final class RateLoadTask extends AsyncTask {

    /**
     * A CurrencyConverterActivity when mode is 0 and an AdWebViewLoader when mode is 1. Every cast below
     * depends on mode matching the constructor used.
     */
    public final Object target;
    /**
     * Set only by the constructors: 0 for the activity forms, 1 for the ad loader; every switch
     * treats any value other than 0 as the ad path.
     */
    public int mode;

    public RateLoadTask(CurrencyConverterActivity activity) {
        this.target = activity;
        this.mode = 0;
    }

    /** The second argument is ignored. */
    public RateLoadTask(CurrencyConverterActivity activity, int ignored) {
        this(activity);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                return fetchRates((String[]) params);
            default:
                return buildAdUrl((Void[]) params);
        }
    }

    /**
     * Returns the whole body with a newline after each line, or null if opening, connecting or
     * reading throws; the exception is only printed.
     */
    private String fetchRates(String[] urls) {
        BufferedReader bufferedReader = null;
        Log.d("CurrencyConverter", "do bag");
        String response = null;

        HttpURLConnection httpURLConnection = null;
        try {

            // Only the first URL is used; further entries are ignored.
            URL url = new URL(urls[0]);

            httpURLConnection = (HttpURLConnection) url.openConnection();

            httpURLConnection.connect();

            InputStream jsonStringStream = httpURLConnection.getInputStream();

            bufferedReader = new BufferedReader(new InputStreamReader(jsonStringStream));

            StringBuffer buffer = new StringBuffer();
            String line = "";

            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line + "\n");
            }
            response = buffer.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the connection is released and the reader
            // closed after an exception too; either may still be null if the failure came first.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                showRates((String) result);
                return;
            default:
                loadAdUrl((String) result);
                return;
        }
    }

    private void showRates(String str) {
        super.onPostExecute(str);
        CurrencyConverterActivity activity = (CurrencyConverterActivity) this.target;

        // The dialog was created in showProgress before the download and is closed before parsing,
        // so it goes away even when parsing fails.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        try {


            activity.readIntentDefaults();
            final DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy hh:mm a");

            // A JSONException here or in the loops jumps to the outer catch, which only prints it;
            // items already added to the activity's lists stay there.
            final JSONObject mainJsonObject = new JSONObject(str);

            final long updatedTime = mainJsonObject.getLong("time_last_updated");

            final String updatedDate = mainJsonObject.getString("date");

            // time_last_updated is treated as seconds and scaled to milliseconds: 86400 becomes
            // 86,400,000.
            final Date netDate = new Date(updatedTime * 1000);

            final JSONObject rates = mainJsonObject.getJSONObject("rates");

            // Twelve-hour text with an AM/PM marker in the default locale and time zone;
            // currentHour below takes the 24-hour field of the same instant, e.g. 14 for 2 PM.
            final String ratesAsOf = formatter.format(netDate);

            final Calendar calendar = Calendar.getInstance();

            calendar.setTime(netDate);

            System.out.println("Rates as of: " + netDate.toString());

            final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

            Iterator<String> currencies = rates.keys();

            while (currencies.hasNext()) {

                String currencyCode = currencies.next();

                HashMap<String, String> item = new HashMap<>();

                String currencyName = "";
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // recognise, so BTC, named below, is not looked up, and any other such code is
                // left out.
                Currency currency;
                try {
                    currency = currencyCode.equals("BTC") ? null : Currency.getInstance(currencyCode);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // BTC gets a fixed name, and currency is null only on that path, so getDisplayName
                // runs only in the other branch.
                if (currencyCode.equals("BTC")) {
                    currencyName = currencyCode + " - Bitcoin";
                } else {
                    currencyName = currencyCode + " - " + currency.getDisplayName();
                }

                item.put("currency_name", currencyName);
                // The rate is stored as the JSON string, unparsed.
                item.put("currency_value", rates.getString(currencyCode));

                // filteredCurrencies receives only the display name, while currencyList below receives
                // the full name and value map.
                activity.filteredCurrencies.add(currency == null ? "Bitcoin" : currency.getDisplayName());

                // Only the entry matching defaultFromCode fills the from views; BTC passes 9 as
                // formatDouble's second argument, other codes pass 3.
                if (currencyCode.equals(activity.defaultFromCode)) {

                    if (currencyCode.equals("BTC")) {
                        activity.fromCurrencyName.setText("Bitcoin");
                        activity.fromCurrencyRate.setText(activity.formatter.formatDouble(Double.valueOf(item.get("currency_value")), 9));
                    } else {
                        activity.fromCurrencyName.setText(currency.getDisplayName());
                        activity.fromCurrencyRate.setText(activity.formatter.formatDouble(Double.valueOf(item.get("currency_value")), 3));
                    }

                    activity.fromCurrencyCode.setText(currencyCode);
                    activity.fromValueInput.setText(activity.defaultAmount);
                }
                // Every code that passed the lookup is added, the default one included.
                activity.currencyList.add(item);
            }

            // To Currency Default
            Iterator<String> toCurrencies = rates.keys();
            // A second pass over the same keys that only fills the target views; unknown codes are
            // skipped as in the first pass.
            while (toCurrencies.hasNext()) {

                String currencyCode = toCurrencies.next();

                Currency currency;
                try {
                    currency = currencyCode.equals("BTC") ? null : Currency.getInstance(currencyCode);
                } catch (IllegalArgumentException e) {
                    continue;
                }

                if (currencyCode.equals(activity.defaultToCode)) {
                    if (currencyCode.equals("BTC")) {
                        activity.toCurrencyName.setText("Bitcoin");
                        activity.pendingCode = (activity.formatter.formatDouble(Double.valueOf(rates.getString(currencyCode)), 9));
                    } else {
                        activity.toCurrencyName.setText(currency.getDisplayName());
                        activity.pendingCode = (activity.formatter.formatDouble(Double.valueOf(rates.getString(currencyCode)), 3));
                    }
                    activity.toCurrencyCode.setText(currencyCode);
                    activity.toCurrencyRate.setText(activity.pendingCode);
                    // Runs after toCurrencyRate holds the target rate, so the conversion sees
                    // it.
                    activity.calculateConversion();
                    // append adds the date text after whatever the view already shows.
                    activity.ratesAsOfView.append(ratesAsOf);
                }
            }

            //Save Currency in SharedPreferences
            SharedPreferences.Editor editor = activity.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE).edit();
            // apply writes to disk asynchronously.
            editor.putString("CURRENCY_LIST", new Gson().toJson(activity.currencyList));
            editor.apply();

            //Save Updated Date of Currency
            AppSettingsHelper.saveString(activity, "CURRENCY_UPDATED_DATE", updatedDate);
            // The hour is saved as text in 24-hour form.
            AppSettingsHelper.saveString(activity, "CURRENCY_UPDATED_HOUR", String.valueOf(currentHour));
            AppSettingsHelper.saveString(activity, "CURRENCY_RATE_AS_OF", ratesAsOf);
            // Milliseconds since the epoch, e.g. 86,400,000 for the 86400-second example above.
            AppSettingsHelper.saveString(activity, "CURRENCY_UPDATED_TIME_IN_MILLIS", String.valueOf(netDate.getTime()));

            // Runs last, after the list and update values have been queued for saving.
            CurrencyConverterActivity.saveDefaults(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                showProgress();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    private void showProgress() {
        super.onPreExecute();
        Log.d("CurrencyConverter", "in task");
        CurrencyConverterActivity activity = (CurrencyConverterActivity) this.target;
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage(activity.getString(R.string.please_wait));
        // Not cancelable, so the user waits until showRates dismisses it.
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }

    /**
     * Sets mode 1, which takes the ad branch of every switch.
     */
    public RateLoadTask(AdWebViewLoader adLoader) {
        this.target = adLoader;
        this.mode = 1;
    }

    private String buildAdUrl(Void[] params) {
        final Object target = this.target;
        try {
            AdWebViewLoader adLoader = (AdWebViewLoader) target;
            // Waits at most 1000 ms for the future; on timeout, interruption or failure the
            // warning is logged and adInfo keeps what it held before.
            adLoader.adInfo = (cc) adLoader.adInfoFuture.get(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            AdsLog.warning("", ex);
        }
        AdWebViewLoader adLoader = (AdWebViewLoader) target;
        Uri.Builder uri = new Uri.Builder();
        uri.scheme("https://").appendEncodedPath((String) cj.d.m());
        AdRequestParams adRequestParams = adLoader.requestParams;
        // Three fixed parameters come first, then every entry of extraParams in the map's
        // iteration order, with each value cast to String.
        uri.appendQueryParameter("query", adRequestParams.query);
        uri.appendQueryParameter("pubId", adRequestParams.pubId);
        uri.appendQueryParameter("mappver", adRequestParams.mapperVersion);

        Map map = adRequestParams.extraParams;
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            uri.appendQueryParameter(key, (String) map.get(key));
        }

        Uri builtUri = uri.build();
        final cc adInfo = adLoader.adInfo;
        // When adInfo is present the URI is replaced by the processed one; if processing throws
        // dc, the unprocessed URI is kept.
        if (adInfo != null) {
            try {
                Context applicationContext = adLoader.context;
                builtUri = cc.d(builtUri, adInfo.b.e(applicationContext));
            } catch (dc ex) {
                AdsLog.warning("Unable to process ad data", ex);
            }
        }
        // The encoded query follows '#' on the base URL, e.g. base plus
        // "#query=a&pubId=b&mappver=c".
        StringBuilder sb = new StringBuilder();
        sb.append(adLoader.getBaseUrl());
        sb.append('#');
        sb.append(builtUri.getEncodedQuery());
        return sb.toString();
    }

    private void loadAdUrl(String str) {
        AdWebViewLoader adLoader = (AdWebViewLoader) this.target;
        // A null string or a missing web view means nothing is loaded.
        if (adLoader.webView != null && str != null) {
            adLoader.webView.loadUrl(str);
        }
    }
}
