package billing;

/**
 * Told the result of consuming a purchase, with the purchase token that was consumed.
 */
public interface ConsumeResponseListener {
    void onResponse(BillingResult billingResult, String purchaseToken);
}
