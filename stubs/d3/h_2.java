package d3;

import android.content.res.Resources;

/**
 * Stand-in for MPAndroidChart's Utils (short name d3.h_2 in the app); c = convertDpToPixel.
 */
public final class h_2 {
    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
