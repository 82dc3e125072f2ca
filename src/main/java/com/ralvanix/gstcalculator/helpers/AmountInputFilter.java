package com.ralvanix.gstcalculator.helpers;

import android.text.InputFilter;
import android.text.Spanned;

public final class AmountInputFilter implements InputFilter {

    public final double maxValue;

    public AmountInputFilter(String maxNumber) {
        this.maxValue = Double.valueOf(maxNumber);
    }

    /**
     * Reads the text the edit would leave: source put in place of dest's dstart-dend range. An
     * edit is kept only while that parses below maxValue; unparsable or larger values are dropped.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            double input = Double.valueOf(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if(input<maxValue) return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

}
