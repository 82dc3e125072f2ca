package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's ComponentBase, with the field names the app writes:
 * a = enabled, c = y offset, d = text size, e = text colour.
 */
public abstract class ComponentBase {
    public boolean a = true;
    public float c;
    public float d;
    public int e = Color.BLACK;
}
