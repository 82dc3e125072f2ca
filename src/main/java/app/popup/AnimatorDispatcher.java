/*
 * Routes animator callbacks by kind. For kind 6, onAnimationEnd and onAnimationStart both pass
 * target to MiscHelpers.rejectNonNullObject and then throw a NullPointerException. Every other
 * kind uses AnimatorListenerAdapter's empty defaults, except that onAnimationEnd casts target to
 * ExpandableTransformationBehavior.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

import app.util.MiscHelpers;

import java.util.ArrayList;

// One listener for several animations; kind selects the type of target.
public final class AnimatorDispatcher extends AnimatorListenerAdapter {

    /**
     * Chooses the branch in each callback; 6 is the only value with its own case, and
     * onAnimationCancel ignores kind altogether.
     */
    public final int kind;
    /**
     * For any kind but 6, onAnimationEnd casts this to ExpandableTransformationBehavior, so a
     * target of another type ends the callback with a ClassCastException.
     */
    public final Object target;

    public AnimatorDispatcher(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    /**
     * Every kind falls through to the adapter's default.
     */
    public final void onAnimationCancel(Animator animator) {

        switch (kind) {
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    public final void onAnimationEnd(Animator animator) {

        switch (kind) {
            case 6: { // fail() never returns
                MiscHelpers.rejectNonNullObject(target);
                throw null;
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
            case 6: // fail() never returns
                MiscHelpers.rejectNonNullObject(target);
                throw null;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
