package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Stand-in for MPAndroidChart's ChartAnimator. ObjectAnimator sets phaseY through setPhaseY; the
 * update listener {@link #listener} redraws the chart.
 */
public class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener listener;
    public float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }
}
