package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's ComponentBase, with the fields the app writes (the text size in
 * pixels, as setTextSize stores it).
 */
public abstract class ComponentBase {
    public boolean enabled = true;
    public float yOffset;
    public float textSize;
    public int textColor = Color.BLACK;
}
