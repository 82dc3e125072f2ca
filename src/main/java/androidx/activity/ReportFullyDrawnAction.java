/*
 * Wraps a ComponentActivity as a Kotlin Function0, so code that takes a no-argument function can
 * call the activity's reportFullyDrawn.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class ReportFullyDrawnAction implements Function0 {
    public final ComponentActivity activity;

    public ReportFullyDrawnAction(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Returns null because the action has no result.
        this.activity.reportFullyDrawn();
        return null;
    }
}
