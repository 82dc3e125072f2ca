package com.ralvanix.gstcalculator.helpers;

import android.text.InputFilter;
import android.text.Spanned;

public final class AmountInputFilter implements InputFilter {

    public final double minValue;

    public AmountInputFilter(String minNumber) {
        this.minValue = Double.valueOf(minNumber);
    }

    /**
     * Reads the text as dest followed by source, whatever the cursor position. An edit is kept
     * only while that parses below minValue; unparsable or larger values are dropped.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            double input = Double.valueOf(dest.toString() + source.toString());
            if(input<minValue) return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

}
