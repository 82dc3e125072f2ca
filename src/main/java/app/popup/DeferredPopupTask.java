/*
 * Carries out a deferred action on a ListPopupWindow when run as a Runnable. Kind 1 clears the
 * list selection and requests a layout. Any other kind shows the popup again, without the input
 * method, but only when the list is attached and holds more items than it has child views.
 */
package app.popup;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

public final class DeferredPopupTask implements Runnable {
    public final int  kind;
    public final ListPopupWindow owner;

    public DeferredPopupTask(
            final ListPopupWindow popup,
            final int                 kind
    ) {
        this.kind  = kind;
        this.owner = popup;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                final ListView list = this.owner.getListView();
                if (list != null) {
                    this.owner.clearListSelection();
                    (list).requestLayout();
                }
                return;
            }

            default: {
                final View list = this.owner.getListView();
                // Re-show only while the list is attached and holds more items than it shows.
                if (list != null && (list).isAttachedToWindow() && this
                        .owner.getListView().getCount() > this.owner.getListView().getChildCount()) {
                    // Set before show() so that the shown popup is not laid out around the soft
                    // keyboard.
                    this.owner.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
                    this.owner.show();
                }
                return;
            }
        }
    }
}
