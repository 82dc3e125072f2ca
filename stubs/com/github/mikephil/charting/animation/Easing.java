package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart's Easing: the easing functions the app animates its charts with.
 */
public final class Easing {

    /** Stand-in for Easing.EasingFunction. */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;
    public static final EasingFunction EaseInOutSine = input -> (float) (1 - Math.cos(input * Math.PI)) / 2f;
}
