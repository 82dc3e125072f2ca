package com.ralvanix.gstcalculator.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.ralvanix.gstcalculator.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats chart values and percentages. For the three comma-decimal number formats it uses the
 * Italian locale's number format; every other format gets a grouped pattern with one fraction
 * digit, built with the device's default symbols.
 */
public final class ChartValueFormatter extends ValueFormatter {
    public final DecimalFormat decimalFormat;

    public ChartValueFormatter(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences formatPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        formatPrefs.getString("number_format", context.getString(R.string.default_number_format));
        Integer.parseInt(formatPrefs.getString("decimal_places", "4"));
        String numberFormat = prefs.getString("number_format", context.getString(R.string.default_number_format));
        DecimalFormat df;
        if (numberFormat.equals("1 234 567,8") || numberFormat.equals("1.234.567,8") || numberFormat.equals("1234567,8")) {
            new DecimalFormat("###,###,##0.0");
            DecimalFormat itFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ITALIAN);
            df = itFormat;
        } else {
            // The pattern groups by three and always shows exactly one fraction digit, so 1234.56
            // prints as 1,234.6 under a US default locale.
            df = new DecimalFormat("###,###,##0.0");
        }
        this.decimalFormat = df;
    }

    @Override
    public final String getFormattedValue(float value) {
        return this.decimalFormat.format(value);
    }

    @Override
    public final String formatPercent(float value) {
        // The percent sign follows a space, e.g. 12.5 becomes 12.5 % with the pattern format.
        return this.decimalFormat.format(value) + " %";
    }
}
