package app.util;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;

import java.util.Objects;

public abstract class OnBackInvokedHelper {
    /**
     * The OnBackInvoked APIs used in this class exist only from Android 13 (API 33).
     */
    public static OnBackInvokedDispatcher getBackDispatcher(Activity fragmentActivity) {
        return fragmentActivity.getOnBackInvokedDispatcher();
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        OnBackInvokedCallback callbackImpl = (OnBackInvokedCallback) callback;
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(callbackImpl);
    }

    /**
     * A null callback fails before any wrapper is built. The wrapper is what gets registered and
     * returned, not the callback.
     */
    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, OnBackPressedDispatcher callback) {
        Objects.requireNonNull(callback);
        OnBackInvokedCallback callbackImpl = callback::onBackPressed;
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callbackImpl);
        return callbackImpl;
    }
}
