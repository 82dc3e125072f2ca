package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing: the easing functions the app animates its charts with.
 * a is Linear, b an ease-in-out curve.
 */
public final class Easing {
    public static final t2.b_2 a = input -> input;
    public static final t2.b_2 b = input -> (float) (1 - Math.cos(input * Math.PI)) / 2f;
}
