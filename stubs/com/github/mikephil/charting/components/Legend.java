package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: h = orientation, g = vertical alignment, i = horizontal
 * alignment, j = draw inside.
 */
public class Legend extends ComponentBase {
    public int h;
    public int g;
    public int i;
    public boolean j;
}
