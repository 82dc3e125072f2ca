package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart's PieChart (the library is not served). It keeps the settings the
 * app makes and draws each data set's entries as plain slices in the set's colours.
 */
public class PieChart extends Chart {
    public boolean drawHole, usePercentValues;
    public float entryLabelTextSize, centerTextSize, transparentCircleRadius, holeRadius;
    public int entryLabelColor;
    public CharSequence centerText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setCenterText(CharSequence text) { centerText = text; }
    public void setCenterTextSize(float size) { centerTextSize = size; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setHoleRadius(float percent) { holeRadius = percent; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float size = Math.min(getWidth(), getHeight());
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        for (IDataSet item : data.dataSets) {
            BaseDataSet set = (BaseDataSet) item;
            float total = 0, start = 0;
            for (Entry entry : set.values) total += entry.y;
            for (int n = 0; n < set.values.size(); n++) {
                float sweep = total == 0 ? 0 : 360f * set.values.get(n).y / total * animator.phaseY;
                paint.setColor(set.colors.isEmpty() ? Color.GRAY : set.colors.get(n % set.colors.size()));
                canvas.drawArc(box, start, sweep, true, paint);
                start += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100f, paint);
        }
    }
}
