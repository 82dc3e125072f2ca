/*
 * Marks one throwable as suppressed by another after rejecting null arguments, choosing how to do
 * it by the device's API level.
 */
package app.errors;

import android.os.Build;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class SuppressingAddStrategy extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer propertyMajorJavaSpecificationVersion = Build.VERSION.SDK_INT;
        // Below API 19 the superclass implementation is used; from 19 on, Throwable.addSuppressed
        // is called directly.
        if (propertyMajorJavaSpecificationVersion != null && propertyMajorJavaSpecificationVersion < 19) {
            super.addSuppressed(throwable, exception);
        } else {
            throwable.addSuppressed(exception);
        }
    }
}
