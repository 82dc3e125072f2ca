package app.callbacks;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab-selected listener of the tabbed activities (see app.listeners.IndexedViewHolder).
 */
public interface IndexedCallback extends TabLayout.OnTabSelectedListener {
}
