package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis. position: 2 = bottom; granularity and granularityEnabled
 * are set together (setGranularity); r, s, u are further axis flags written by the app.
 */
public class XAxis extends ComponentBase {
    public int position;
    public float granularity;
    public boolean granularityEnabled, r, s, u;
}
