package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieDataSet (the app's call has no label).
 */
public class PieDataSet extends BaseDataSet {
    public PieDataSet(List<PieEntry> values) {
        super(values, "");
    }
}
