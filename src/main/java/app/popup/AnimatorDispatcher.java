package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import app.anim.RepeatingAnimation;
import app.compat.DrawableTint;
import app.graphics.AnimatedStateDrawable;
import app.shape.TintCallback;
import app.shape.TintedShapeDrawable;
import app.transition.TransitionRunner;
import app.util.MiscHelpers;
import app.widget.LinkedControl;

import java.util.ArrayList;

// One listener for several animations; kind selects the type of target.
public final class AnimatorDispatcher extends AnimatorListenerAdapter {

    /**
     * 0 ActionBarOverlayLayout, 1 TransitionRunner, 2 AnimatedStateDrawable, 3 LinkedControl, 4
     * HideBottomViewOnScrollBehavior, 6 fail, 7 RepeatingAnimation, and any other value
     * ExpandableTransformationBehavior in onAnimationEnd.
     */
    public final int kind;
    public final Object target;

    public AnimatorDispatcher(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    public final void onAnimationCancel(Animator animator) {

        switch (kind) {
            case 0: { // ActionBarOverlayLayout
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) target;
                // Cancel and end reset the same two fields, so the layout is ready for another
                // animation either way.
                overlayLayout.G = null;
                overlayLayout.t = false;
                break;
            }

            case 3: { // LinkedControl
                LinkedControl commonLayout = (LinkedControl) target;
                // Cancel re-enables the control and its linked view as end does, so nothing
                // disabled at start stays disabled.
                commonLayout.setEnabled(true);
                commonLayout.linkedView.setEnabled(true);
                break;
            }

            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    public final void onAnimationEnd(Animator animator) {

        switch (kind) {
            case 0: { // ActionBarOverlayLayout
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) target;
                overlayLayout.G = null;
                overlayLayout.t = false;
                break;
            }

            case 1: // TransitionRunner
                ((TransitionRunner) target).end();
                // Detaching after end keeps a reused animator from running end again on a later
                // run.
                animator.removeListener(this);
                break;

            case 2: { // AnimatedStateDrawable
                AnimatedStateDrawable elevations = (AnimatedStateDrawable) target;
                // Iterates over a copy, so callbacks added or removed meanwhile do not disturb the
                // loop. Each non-null tint list overwrites the one before, so with three lists the
                // last one wins.
                ArrayList callbackList = new ArrayList(elevations.callbacks);
                for (int i = 0; i < callbackList.size(); i++) {
                    ColorStateList colorStateList = ((TintCallback) callbackList.get(i)).drawable.tintList;
                    if (colorStateList != null) {
                        DrawableTint.setTintList(elevations, colorStateList);
                    }
                }
                break;
            }

            case 3: { // LinkedControl
                LinkedControl commonLayout = (LinkedControl) target;
                commonLayout.setEnabled(true);
                commonLayout.linkedView.setEnabled(true);
                break;
            }

            case 4: { // HideBottomViewOnScrollBehavior
                ((HideBottomViewOnScrollBehavior) target).h = null;
                break;
            }

            case 6: { // fail() never returns
                MiscHelpers.fail(target);
                // fail never returns, and the throw keeps the case from falling through.
                throw null;
            }

            case 7: { // RepeatingAnimation
                RepeatingAnimation animation = (RepeatingAnimation) target;
                // Animator.cancel() also delivers onAnimationEnd, so a cancel restarts the loop as
                // well.
                animation.reset();
                animation.animator.start();
                break;
            }

            default: { // ExpandableTransformationBehavior
                ((ExpandableTransformationBehavior) target).getClass();
                break;
            }

        }
    }

    public final void onAnimationStart(Animator animator) {
        int i = 0;
        switch (kind) {
            case 2: { // AnimatedStateDrawable
                AnimatedStateDrawable drawable = (AnimatedStateDrawable) target;
                ArrayList callbackList = new ArrayList(drawable.callbacks);
                int size = callbackList.size();
                while (i < size) {
                    TintCallback shadowAnimatorImpl = (TintCallback) callbackList.get(i);
                    TintedShapeDrawable shapeDrawable = shadowAnimatorImpl.drawable;
                    ColorStateList colorStateList = shapeDrawable.tintList;
                    if (colorStateList != null) {
                        // Start applies one colour picked for the current state, and end later
                        // applies the whole tint list.
                        DrawableTint.setTint(drawable, colorStateList.getColorForState(shapeDrawable.state, colorStateList.getDefaultColor()));
                    }
                    i++;
                }
                return;
            }
            case 3: { // LinkedControl
                LinkedControl linkedControl = (LinkedControl) target;
                linkedControl.setEnabled(false);
                linkedControl.linkedView.setEnabled(false);
                return;
            }
            case 6: // fail() never returns
                MiscHelpers.fail(target);
                throw null;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
