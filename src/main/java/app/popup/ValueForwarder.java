package app.popup;

/**
 * Forwards value changes to the owning popup.
 */
public final class ValueForwarder extends ScrollCallback {

    public final DropdownPopup owner2;
    public ValueForwarder(DropdownPopup popup) {
        super(popup);
        this.owner2 = popup;
    }

    /**
     * handleValueChange is static, so the owning popup is passed in explicitly.
     */
    @Override
    public final void onValueChanged(int newValue, float delta) {
        DropdownPopup.handleValueChange(owner2, newValue, delta);
    }
}
