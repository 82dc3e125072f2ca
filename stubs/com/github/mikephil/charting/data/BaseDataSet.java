package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import chart.LabelFormatter;
import chartinterfaces.ChartDataSet;

/**
 * Stand-in for MPAndroidChart's BaseDataSet/DataSet: the entries and label the app gives it, and
 * a = colours, k = draw values, f = value formatter, g = value typeface.
 */
public abstract class BaseDataSet implements ChartDataSet {
    public final List<? extends w2.e_2> values;
    public final String label;
    public List<Integer> a = new ArrayList<>();
    public boolean k;
    public LabelFormatter f;
    public Typeface g;

    public BaseDataSet(List<? extends w2.e_2> values, String label) {
        this.values = values;
        this.label = label;
    }
}
