/*
 * Wraps the platform back-invocation API for an activity, taking dispatcher and callback as plain
 * Objects and casting them to the window types. A registered callback forwards each back
 * invocation to an androidx OnBackPressedDispatcher. The callback that registerBackCallback
 * returns is the one to hand to unregisterBackCallback later.
 */
package app.util;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;

import java.util.Objects;

public abstract class OnBackInvokedHelper {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        // The callback must be the same instance that was registered for the unregistration to
        // match it.
        OnBackInvokedCallback callbackImpl = (OnBackInvokedCallback) callback;
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(callbackImpl);
    }

    /**
     * A null backPressedDispatcher fails before any callback is built. The callback that forwards
     * to it is what gets registered and returned.
     */
    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, OnBackPressedDispatcher backPressedDispatcher) {
        Objects.requireNonNull(backPressedDispatcher);
        OnBackInvokedCallback callbackImpl = backPressedDispatcher::onBackPressed;
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callbackImpl);
        return callbackImpl;
    }
}
