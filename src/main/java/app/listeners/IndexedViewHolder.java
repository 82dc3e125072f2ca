package app.listeners;

import android.view.KeyEvent;

import app.callbacks.IndexedCallback;

/**
 * Pairs a view with an integer index for the IndexedCallback interface.
 */
public final class IndexedViewHolder implements IndexedCallback {
    public final int index;
    public final KeyEvent.Callback view;

    public IndexedViewHolder(KeyEvent.Callback view, int index) {
        this.index = index;
        this.view = view;
    }
}
