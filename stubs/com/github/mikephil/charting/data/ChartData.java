package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartData: the data sets and their value text size and colour.
 */
public abstract class ChartData {
    public final List<IDataSet> dataSets;
    public float valueTextSize = 9f;
    public int valueTextColor = Color.BLACK;

    public ChartData(IDataSet... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
