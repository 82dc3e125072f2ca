package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.n0_2;

import state.StateProvider;

import java.util.ArrayList;
import java.util.HashMap;

// Saves the state of one of several owners, chosen by a.
public final class f_2 implements StateProvider {
    public final int a;
    public final Object b;

    public f_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Bundle saveState() {
        int kind = this.a;
        Object source = this.b;
        switch (kind) {
            case 0: {
                n_2 componentActivity = (n_2) source;

                Bundle bundle = new Bundle();
                androidx.activity.result.f_2 activityResultRegistry = componentActivity.u;

                HashMap map = activityResultRegistry.b;
                // Values and keys come from the same unmodified HashMap, so position i in one list
                // matches position i in the other.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(map.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(map.keySet()));

                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(activityResultRegistry.d));
                Bundle bundle2 = activityResultRegistry.g;
                // Saves a clone, so later changes to the registry's pending results don't alter
                // the saved bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) bundle2.clone());
                return bundle;
            }
            case 1: {
                androidx.fragment.app.z_2 fragmentManager = (androidx.fragment.app.z_2) source;
                // Repeats until the call reports that nothing changed.
                while (androidx.fragment.app.z_2.s(fragmentManager.C.v())) {
                }
                // Sent only after the loop above stops.
                fragmentManager.D.f(androidx.lifecycle.l_2.ON_STOP);
                return new Bundle();
            }
            default:
                // Every kind other than 0 and 1 delegates to n0_2.S().
                return ((n0_2) source).S();
        }
    }
}
