package androidx.activity;

import android.window.BackEvent;

// Creates a platform BackEvent and reads its values.
public final class PlatformBackEvents {
    /**
     * A single shared instance; the class has no fields.
     */
    public static final PlatformBackEvents INSTANCE = new PlatformBackEvents();

    /**
     * Every method needs the platform BackEvent class.
     */
    public final BackEvent create(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public final int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public final float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
