package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class e_2 implements Function0 {
    public final ComponentActivity k;

    public e_2(ComponentActivity k) {
        this.k = k;
    }

    @Override
    public final Object invoke() {
        // Returns null because the action has no result.
        this.k.reportFullyDrawn();
        return null;
    }
}
