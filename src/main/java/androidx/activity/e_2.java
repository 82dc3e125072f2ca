package androidx.activity;

import functions.Action;

public final class e_2 implements Action {
    public final n_2 k;

    public e_2(n_2 k) {
        this.k = k;
    }

    @Override
    public final Object invoke() {
        // Returns null because the action has no result.
        this.k.reportFullyDrawn();
        return null;
    }
}
