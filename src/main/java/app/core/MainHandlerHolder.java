/*
 * Its static initializer runs once, on first use of the class, and creates a Handler that sends
 * main-looper messages to MessageCallback.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.google.android.material.animation.AnimationUtils;

public abstract class MainHandlerHolder {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Reading the interpolator makes sure its holder class is initialized.
        LinearInterpolator linearInterpolator = (LinearInterpolator) AnimationUtils.LINEAR_INTERPOLATOR;
        // Binding to the main looper makes the callback run on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper(), new MessageCallback());
    }
}
