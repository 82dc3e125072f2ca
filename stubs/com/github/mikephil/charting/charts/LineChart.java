package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served). It keeps the axes and the
 * data the app sets and draws each data set as a plain line in its colour.
 */
public class LineChart extends Chart {
    public final XAxis xAxis = new XAxis();
    public final YAxis axisLeft = new YAxis();
    public final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public LineData getLineData() { return (LineData) data; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float maxX = 1, maxY = 1;
        for (IDataSet item : data.dataSets) {
            for (Entry entry : ((BaseDataSet) item).values) {
                maxX = Math.max(maxX, entry.x);
                maxY = Math.max(maxY, entry.y);
            }
        }
        paint.setStrokeWidth(3f);
        for (IDataSet item : data.dataSets) {
            BaseDataSet set = (BaseDataSet) item;
            paint.setColor(set.colors.isEmpty() ? Color.GRAY : set.colors.get(0));
            float lastX = -1, lastY = 0;
            for (Entry entry : set.values) {
                float x = getWidth() * entry.x / maxX;
                float y = getHeight() - getHeight() * entry.y / maxY * animator.phaseY;
                if (lastX >= 0) canvas.drawLine(lastX, lastY, x, y, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
