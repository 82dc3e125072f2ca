package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.d1_2;
import androidx.fragment.app.v0_2;
import androidx.lifecycle.e0_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import compat.RecreateCallbacks;
import compat.Recreator;

import dispatch.DispatchTask;

import drag.DragHelper;

import endicons.DropdownIconDelegate;
import endicons.TextIconDelegate;

import executors.TaskExecutor;

import scheduling.ScheduledWork;

import sheets.StateSettler;

import ui.PostedRunnable;

import java.lang.reflect.Method;
import java.util.ArrayList;

// Runs one of several small tasks, chosen by k.
public final class d_2 implements Runnable {
    public final int k;
    public final Object l;

    public d_2(int k, Object l) {
        this.k = k;
        this.l = l;
    }

    @Override
    public final void run() {
        Object target = this.l;
        switch (k) {
            case 0:
                ((n_2) target).invalidateOptionsMenu();
                return;
            case 1: {
                m_2 pending = (m_2) target;
                // Runs the pending runnable at most once. It is cleared only after it returns, so
                // if it throws, it stays set.
                Runnable runnable = pending.l;
                if (runnable != null) {
                    runnable.run();
                    pending.l = null;
                }
                return;
            }
            case 2:
                p_2.b(((p_2) target));
                return;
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
                    // Below API 28 the recreation is watched by lifecycle callbacks; on API 26 and 27
                    // the activity is relaunched through reflection instead of recreate().
                    boolean relaunch = i == 26 || i == 27;
                    Method relaunchMethod = Recreator.relaunchMethod;
                    // If the needed reflective members are missing, this falls straight to the
                    // plain recreate() below.
                    if ((!relaunch || relaunchMethod != null)
                            && (Recreator.stopMethod != null || Recreator.stopMethodCompat != null)) {
                        try {
                            Object token = Recreator.tokenField.get(activity);
                            if (token != null) {
                                Object thread = Recreator.threadField.get(activity);
                                if (thread != null) {
                                    Application application = activity.getApplication();
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);

                                    Handler handler = Recreator.mainHandler;
                                    // The callbacks are given the token before recreating. Their
                                    // removal is posted in finally, so they are unregistered even
                                    // if the relaunch throws.
                                    handler.post(new PostedRunnable(callbacks, token, 2));
                                    try {
                                        if (!relaunch) {
                                            activity.recreate();
                                        } else {
                                            // The relaunch call takes nine arguments: the token,
                                            // then nulls, 0 and false flags.
                                            Object[] args = new Object[9];
                                            args[0] = token;
                                            args[1] = null;
                                            args[2] = null;
                                            args[3] = 0;
                                            Boolean no = Boolean.FALSE;
                                            args[4] = no;
                                            args[5] = null;
                                            args[6] = null;
                                            args[7] = no;
                                            args[8] = no;
                                            relaunchMethod.invoke(thread, args);
                                        }
                                    } finally {
                                        handler.post(new PostedRunnable(application, callbacks, 3));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    // Reached when reflection is unavailable or any step above threw.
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
                v0_2.a(4, (ArrayList) target);
                return;
            case 7: {
                androidx.fragment.app.w_2 fragment = (androidx.fragment.app.w_2) target;
                d1_2 childManager = fragment.a0;
                Bundle bundle = fragment.n;
                childManager.o.b(bundle);
                // The saved state is cleared once restored, so it is never applied a second time.
                fragment.n = null;
                return;
            }
            case 8: {
                e0_2 owner = (e0_2) target;
                // ON_PAUSE is sent only when l has dropped to 0. ON_STOP also needs k at 0 and a
                // pause already sent.
                if (owner.l == 0) {
                    owner.m = true;
                    owner.p.f(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (owner.k == 0 && owner.m) {
                    owner.p.f(androidx.lifecycle.l_2.ON_STOP);
                    owner.n = true;
                    return;
                }
                return;
            }
            case 9: {
                ScheduledWork work = (ScheduledWork) target;
                DispatchTask task = new DispatchTask(6, work);
                ((TaskExecutor) work.taskExecutor).execute(task);
                return;
            }
            case 10:
                ((CarouselLayoutManager) target).l0();
                return;
            case 12: {
                StateSettler settler = (StateSettler) target;
                settler.posted = false;
                DragHelper dragHelper = ((SideSheetBehavior) settler.behavior).i;
                // While the drag helper is still settling, this keeps settling toward the target.
                // Otherwise, if state h is 2, the target state is set directly.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settler.settle(settler.targetState);
                } else {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settler.behavior;
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(settler.targetState);
                    }
                }
                return;
            }
            case 13:
                ((TextIconDelegate) target).setActive(true);
                return;
            case 14: {
                DropdownIconDelegate dropdown = (DropdownIconDelegate) target;
                boolean isPopupShowing = dropdown.autoCompleteView.isPopupShowing();
                dropdown.onPopupShowingChanged(isPopupShowing);
                // The field is updated after the callback, so the callback still sees the old
                // value in popupShowing.
                dropdown.popupShowing = isPopupShowing;
                return;
            }
            // Handles 3, 11 and any other unlisted k.
            default:
                ((TextInputLayout) target).n.requestLayout();
        }

    }
}
