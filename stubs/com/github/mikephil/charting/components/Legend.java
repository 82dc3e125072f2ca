package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: orientation and alignments as the app sets them (numbers),
 * and whether it is drawn inside the chart.
 */
public class Legend extends ComponentBase {
    public int orientation;
    public int verticalAlignment;
    public int horizontalAlignment;
    public boolean drawInside;
}
