package app.billing;

/**
 * Stand-in for Play Billing's BillingResult (the first commit also names it p2.g_2 and
 * billing.ResultInfo): a response code and a debug message.
 */
public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
