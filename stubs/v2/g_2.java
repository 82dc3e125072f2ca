package v2;

import com.github.mikephil.charting.components.ComponentBase;

/**
 * Stand-in for MPAndroidChart's XAxis (short name v2.g_2 in the app). B = position (2 = bottom);
 * p, q, r, s, u = axis settings written by the app (granularity and draw flags).
 */
public class g_2 extends ComponentBase {
    public int B;
    public float p;
    public boolean q, r, s, u;
}
