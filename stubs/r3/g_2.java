package r3;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for Google Mobile Ads' AdSize (short name r3.g_2 in the app): a banner size in dp.
 */
public final class g_2 {

    /** AdSize.INVALID. */
    public static final g_2 i = new g_2(0, 0);

    /** AdSize.BANNER, used when the screen height is unknown. */
    public static final g_2 q = new g_2(320, 50);

    public final int width;
    public final int height;
    /** Set by the app on an anchored adaptive size. */
    public boolean d;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getHeightInPixels(Context). */
    public int a(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                context.getResources().getDisplayMetrics());
    }
}
