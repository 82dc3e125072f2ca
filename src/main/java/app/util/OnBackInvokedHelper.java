package app.util;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.o_2;
import androidx.activity.t_2;

import j$.util.Objects;

public abstract class OnBackInvokedHelper {
    /**
     * The OnBackInvoked APIs used in this class exist only from Android 13 (API 33).
     */
    public static OnBackInvokedDispatcher getBackDispatcher(Activity fragmentActivity) {
        return fragmentActivity.getOnBackInvokedDispatcher();
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        OnBackInvokedCallback callbackImpl = o_2.b(callback);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(callbackImpl);
    }

    /**
     * A null callback fails before any wrapper is built. The wrapper is what gets registered and
     * returned, not the callback.
     */
    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, BackPressHandler callback) {
        Objects.requireNonNull(callback);
        t_2 callbackImpl = new t_2(1, callback);
        o_2.h((OnBackInvokedDispatcher) dispatcher, callbackImpl);
        return callbackImpl;
    }
}
