package app.popup;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourcesContextWrapper extends ContextWrapper {
    public static final    Object lock = new Object();

    public static void checkResources(final Context context) {
        if (!(context.getResources() instanceof AppResourcesWrapper)) {
            context.getResources();
            final int value = AppConstants.VALUE;
        }
    }
    
    /**
     * The base context starts out null, so one must be attached before any inherited Context call
     * is made.
     */
    protected ResourcesContextWrapper() {
        super(null);
    }
}
