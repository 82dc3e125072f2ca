/*
 * Supplies the Bundle that a SavedStateRegistry stores for an owner. The kind given at
 * construction picks how the owner is saved, and the shown code handles only kind 0.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;

// Saves the state of one of several owners, chosen by kind.
public final class ActivityResultStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    public ActivityResultStateProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        int kind = this.kind;
        Object source = this.owner;
        switch (kind) {
            case 0: {
                // For kind 0 the owner must be a ComponentActivity, or this cast throws
                // ClassCastException. Its activity result registry writes its state into the fresh
                // Bundle that is returned.
                ComponentActivity componentActivity = (ComponentActivity) source;

                Bundle bundle = new Bundle();
                componentActivity.getActivityResultRegistry().onSaveInstanceState(bundle);
                return bundle;
            }
        }
        // Any kind other than 0 returns null and never reads the owner.
        return null;
    }
}
