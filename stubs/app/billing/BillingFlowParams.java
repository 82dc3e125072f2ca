/*
 * Holds purchase-flow parameters as plain public fields; the constructor ignores its kind
 * argument, so each field starts at its Java default.
 */
package app.billing;

/** Stand-in for Play Billing's BillingFlowParams. */
public final class BillingFlowParams {
    public boolean hasPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public Object prorationParams;
    public Object skus;
    public boolean isOfferPersonalized;
    public Object productDetailsList;

    public BillingFlowParams(int kind) {
    }

    public String getAccountId() {
        return accountId;
    }
}
