package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BaseDataSet/DataSet: the entries and label the app gives it, its
 * colours, and how its values are drawn.
 */
public abstract class BaseDataSet implements IDataSet {
    public final List<? extends Entry> values;
    public final String label;
    public List<Integer> colors = new ArrayList<>();
    public boolean drawValues;
    public ValueFormatter valueFormatter;
    public Typeface valueTypeface;

    public BaseDataSet(List<? extends Entry> values, String label) {
        this.values = values;
        this.label = label;
    }
}
