package app.popup;

import android.view.View;

/**
 * Runnable deferred for a popup. Kind 1 hides the list selection and relays out the list. Any
 * other kind re-shows the popup.
 */
public final class DeferredPopupTask implements Runnable {
    public final int  kind;
    public final ListPopupController owner;

    public DeferredPopupTask(
            final ListPopupController popup,
            final int                 kind
    ) {
        this.kind  = kind;
        this.owner = popup;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                final ListPopup list = this.owner.dropDownList;
                if (list != null) {
                    (list).setListSelectionHidden(true);
                    (list).requestLayout();
                }
                return;
            }

            default: {
                final View list = this.owner.dropDownList;
                // Re-show only while the list is attached, holds more items than it shows, and
                // shows no more than maxVisibleItems rows.
                if (list != null && (list).isAttachedToWindow() && this
                        .owner.dropDownList.getCount() > this.owner.dropDownList.getChildCount()
                        && this.owner.dropDownList.getChildCount() <= this.owner.maxVisibleItems) {
                    // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
                    this.owner.popupWindow.setInputMethodMode(2);
                    this.owner.show();
                }
                return;
            }
        }
    }
}
