package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for Google Mobile Ads' AdSize: a banner size in dp.
 */
public final class AdSize {

    /** AdSize.INVALID. */
    public static final AdSize INVALID = new AdSize(0, 0);

    /** AdSize.BANNER, used when the screen height is unknown. */
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;
    /** Set by the app on an anchored adaptive size. */
    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeightInPixels(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                context.getResources().getDisplayMetrics());
    }
}
