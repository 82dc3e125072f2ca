package p2;

/** Stand-in for Play Billing's AcknowledgePurchaseParams; {@link #l} is the purchase token. */
public final class a_2 {
    public String l;
}
