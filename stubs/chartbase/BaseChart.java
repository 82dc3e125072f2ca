package chartbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for MPAndroidChart's Chart base view (com.github.mikephil.charting.charts.Chart; the
 * library is not served). It holds the data, legend, description, offsets and animator the app
 * sets; PieChart and LineChart draw the data as plain shapes.
 */
public abstract class BaseChart extends View {
    /** mAnimator: its phaseY is animated by the app; every frame redraws the chart. */
    public t2.a_2 C = new t2.a_2(animation -> invalidate());
    public ChartData data;
    public final Legend legend = new Legend();
    public final Description description = new Description();
    public float[] extraOffsets = new float[3];

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** setExtraOffsets with one constant argument folded away. */
    public void g(float left, float top, float right) {
        extraOffsets = new float[]{left, top, right};
    }
}
