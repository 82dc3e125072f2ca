package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ColorTemplate.
 */
public final class ColorTemplate {
    public static List<Integer> createColors(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }
}
