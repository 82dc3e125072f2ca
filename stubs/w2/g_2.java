package w2;

import com.github.mikephil.charting.data.BaseDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (short name w2.g_2 in the app): h = setColor,
 * i = setCircleColor; l, k and j are style setters whose constant argument was folded away.
 */
public class g_2 extends BaseDataSet {
    public int circleColor;

    public g_2(String label, List<e_2> values) {
        super(values, label);
    }

    public void h(int color) {
        a.clear();
        a.add(color);
    }

    public void i(int color) {
        circleColor = color;
    }

    public void l() {
    }

    public void k() {
    }

    public void j() {
    }
}
