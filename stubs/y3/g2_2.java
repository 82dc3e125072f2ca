package y3;

import android.content.Context;

/** Stand-in for Google Mobile Ads' background initialisation task. */
public final class g2_2 implements Runnable {
    public final i2_2 settings;
    public final Context context;

    public g2_2(i2_2 settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.e(context);
    }
}
