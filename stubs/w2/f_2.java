package w2;

import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for MPAndroidChart's LineData (short name w2.f_2 in the app).
 */
public class f_2 extends ChartData {
    public f_2(g_2... sets) {
        super(sets);
    }
}
