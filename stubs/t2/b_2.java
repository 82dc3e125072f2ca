package t2;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart's Easing.EasingFunction (short name t2.b_2 in the app).
 */
public interface b_2 extends TimeInterpolator {
}
