package chart;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter): turns a
 * chart value, or a pie chart's percent value, into its label.
 */
public abstract class LabelFormatter {
    public String formatValue(float value) {
        return String.valueOf(value);
    }

    public String formatPercent(float value) {
        return formatValue(value);
    }
}
