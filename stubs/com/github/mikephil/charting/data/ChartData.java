package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chartinterfaces.ChartDataSet;

/**
 * Stand-in for MPAndroidChart's ChartData: i = the data sets; h() and g() are
 * setValueTextSize and setValueTextColor with their constant argument folded away.
 */
public abstract class ChartData {
    public final List<ChartDataSet> i;
    public float valueTextSize = 9f;
    public int valueTextColor = Color.BLACK;

    public ChartData(ChartDataSet... sets) {
        i = new ArrayList<>(Arrays.asList(sets));
    }

    public void h() {
        valueTextSize = 12f;
    }

    public void g() {
        valueTextColor = Color.WHITE;
    }
}
