package t2;

import android.animation.ValueAnimator;

/**
 * Stand-in for MPAndroidChart's ChartAnimator (short name t2.a_2 in the app). ObjectAnimator sets
 * phaseY through setPhaseY; the update listener {@link #a} redraws the chart.
 */
public class a_2 {
    public final ValueAnimator.AnimatorUpdateListener a;
    public float phaseY = 1f;

    public a_2(ValueAnimator.AnimatorUpdateListener listener) {
        this.a = listener;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }
}
