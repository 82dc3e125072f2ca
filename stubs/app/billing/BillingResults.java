/*
 * Fixed BillingResult constants, each pairing a response code with a debug message. Several share
 * code -2 and differ only in message, so telling them apart needs the instance or its message.
 * fromResponse takes the message before the code, the reverse of the BillingResult constructor,
 * and always builds a new result.
 */
package app.billing;

/**
 * Stand-in for Play Billing's table of results (the first commit also names it billing.BillingResponses),
 * with the library's response codes.
 */
public final class BillingResults {
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult USER_CANCELED = new BillingResult(1, "User canceled.");
    public static final BillingResult NOT_READY = new BillingResult(-1, "Service not ready.");
    public static final BillingResult ERROR = new BillingResult(6, "Internal error.");
    public static final BillingResult BAD_ARGUMENTS = new BillingResult(5, "Invalid arguments.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResult(-2, "Subscriptions are not supported.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = new BillingResult(-2, "Feature not supported.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = new BillingResult(-2, "Multi-item purchases are not supported.");
    public static final BillingResult OFFER_TOKEN_NOT_SUPPORTED = new BillingResult(-2, "Offer tokens are not supported.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResult(-2, "Product details are not supported.");

    public static BillingResult fromResponse(String debugMessage, int responseCode) {
        return new BillingResult(responseCode, debugMessage);
    }
}
