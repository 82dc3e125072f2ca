package app.popup;

import app.util.TaggedAdapter;

/**
 * Forwards both scroll directions to the owning DropdownPopup's static handlers, with the mode
 * passed through unchanged.
 */
public class ScrollCallback extends TaggedAdapter {
    public final DropdownPopup owner;

    public ScrollCallback(final DropdownPopup popup) {
        super(3, popup);
        owner = popup;
    }

    @Override
    public final void onScrollUp(final int mode) {
        DropdownPopup.handleScrollUp(owner, mode);
    }

    @Override
    public final void onScrollDown(final int mode) {
        DropdownPopup.handleScrollDown(owner, mode);
    }
}
