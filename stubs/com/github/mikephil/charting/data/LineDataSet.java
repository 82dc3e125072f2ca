package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (taking the label first, as the app calls it); l, k
 * and j are style setters whose argument, the same on every call, is not passed.
 */
public class LineDataSet extends BaseDataSet {
    public int circleColor;

    public LineDataSet(String label, List<Entry> values) {
        super(values, label);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void l() {
    }

    public void k() {
    }

    public void j() {
    }
}
