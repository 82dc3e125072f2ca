package androidx.activity;

import android.window.BackEvent;

// Creates a platform BackEvent and reads its values.
public final class a_2 {
    /**
     * A single shared instance; the class has no fields.
     */
    public static final a_2 a = new a_2();

    /**
     * Every method needs the platform BackEvent class.
     */
    public final BackEvent a(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float b(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public final float d(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public final float e(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
