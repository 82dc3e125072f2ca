package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransition;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;

// Runs one of several small tasks, chosen by kind.
public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 1: {
                ComponentActivity.ReportFullyDrawnExecutorApi16Impl pending = (ComponentActivity.ReportFullyDrawnExecutorApi16Impl) target;
                // Runs the pending runnable at most once. It is cleared only after it returns, so
                // if it throws, it stays set.
                Runnable runnable = pending.mRunnable;
                if (runnable != null) {
                    runnable.run();
                    pending.mRunnable = null;
                }
                return;
            }
            case 4: {
                Activity activity = (Activity) target;
                // A finishing activity is not recreated at all.
                if (!activity.isFinishing()) {
                    int i = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate() is used.
                    if (i >= 28) {
                        activity.recreate();
                        return;
                    }
                    activity.recreate();
                }
                return;
            }
            case 5: {
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            }
            case 6:
                FragmentTransition.setViewVisibility((ArrayList) target, 4);
                return;
            // Handles 3, 11 and any other unlisted kind.
            default:
                ((TextInputLayout) target).getEditText().requestLayout();
        }

    }
}
