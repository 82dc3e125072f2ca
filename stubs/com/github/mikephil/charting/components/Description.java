package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description: f = the description text.
 */
public class Description extends ComponentBase {
    public String f = "";
}
