package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;

// Saves the state of one of several owners, chosen by a.
public final class f_2 implements SavedStateRegistry.SavedStateProvider {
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
                ComponentActivity componentActivity = (ComponentActivity) source;

                Bundle bundle = new Bundle();
                componentActivity.getActivityResultRegistry().onSaveInstanceState(bundle);
                return bundle;
            }
        }
        return null;
    }
}
