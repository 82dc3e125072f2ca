package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseDataSet;

import chartbase.BaseChart;
import chartinterfaces.ChartDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served). It keeps the axes and the
 * data the app sets and draws each data set as a plain line in its colour.
 */
public class LineChart extends BaseChart {
    public final v2.g_2 xAxis = new v2.g_2();
    public final YAxis axisLeft = new YAxis();
    public final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public v2.g_2 getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public w2.f_2 getLineData() { return (w2.f_2) data; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float maxX = 1, maxY = 1;
        for (ChartDataSet item : data.i) {
            for (w2.e_2 entry : ((BaseDataSet) item).values) {
                maxX = Math.max(maxX, entry.x);
                maxY = Math.max(maxY, entry.y);
            }
        }
        paint.setStrokeWidth(3f);
        for (ChartDataSet item : data.i) {
            BaseDataSet set = (BaseDataSet) item;
            paint.setColor(set.a.isEmpty() ? Color.GRAY : set.a.get(0));
            float lastX = -1, lastY = 0;
            for (w2.e_2 entry : set.values) {
                float x = getWidth() * entry.x / maxX;
                float y = getHeight() - getHeight() * entry.y / maxY * C.phaseY;
                if (lastX >= 0) canvas.drawLine(lastX, lastY, x, y, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
