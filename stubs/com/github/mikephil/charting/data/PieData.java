package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's PieData.
 */
public class PieData extends ChartData {
    public PieData(PieDataSet set) {
        super(set);
    }
}
