// Stand-in for the com.limurse:iap library: SubscriptionServiceListener.
package com.limurse.iap;

import java.util.List;
import java.util.Map;

/**
 * BillingService passes null purchase info to onPurchaseFailed here.
 */
public interface SubscriptionServiceListener {
    void onSubscriptionRestored(DataWrappers.PurchaseInfo purchaseInfo);

    void onSubscriptionPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onPricesUpdated(Map<String, List<DataWrappers.ProductDetails>> iapKeyPrices);

    void onPurchaseFailed(DataWrappers.PurchaseInfo purchaseInfo, Integer billingResponseCode);
}
