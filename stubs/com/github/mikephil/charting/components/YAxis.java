package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (only its text colour is set by the app).
 */
public class YAxis extends ComponentBase {
}
