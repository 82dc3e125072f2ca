/*
 * Abstract ContextWrapper base built with no base context, plus a shared static lock;
 * checkResources reads a context's Resources and, when they aren't VectorEnabledTintResources,
 * reads MAX_SDK_WHERE_REQUIRED.
 */
package app.popup;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.widget.VectorEnabledTintResources;

public abstract class ResourcesContextWrapper extends ContextWrapper {
    public static final    Object lock = new Object();

    public static void checkResources(final Context context) {
        if (!(context.getResources() instanceof VectorEnabledTintResources)) {
            context.getResources();
            final int value = VectorEnabledTintResources.MAX_SDK_WHERE_REQUIRED;
        }
    }
    
    protected ResourcesContextWrapper() {
        super(null);
    }
}
