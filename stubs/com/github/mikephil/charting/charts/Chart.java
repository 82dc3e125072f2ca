package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for MPAndroidChart's Chart base view (the library is not served). It holds the data,
 * legend, description, offsets and animator the app sets; PieChart and LineChart draw the data
 * as plain shapes.
 */
public abstract class Chart extends View {
    /** Its phaseY is animated by the app; every frame redraws the chart. */
    public ChartAnimator animator = new ChartAnimator(animation -> invalidate());
    public ChartData data;
    public final Legend legend = new Legend();
    public final Description description = new Description();
    public float[] extraOffsets = new float[3];

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** setExtraOffsets; the bottom offset, the same on every call, is not passed. */
    public void setExtraOffsets(float left, float top, float right) {
        extraOffsets = new float[]{left, top, right};
    }
}
