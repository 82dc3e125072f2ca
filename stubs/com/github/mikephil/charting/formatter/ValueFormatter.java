package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's ValueFormatter: turns a chart value, or a pie chart's percent
 * value, into its label.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String formatPercent(float value) {
        return getFormattedValue(value);
    }
}
