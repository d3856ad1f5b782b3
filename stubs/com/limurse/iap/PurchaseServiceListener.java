// Stand-in for the com.limurse:iap library: PurchaseServiceListener (one-time products).
package com.limurse.iap;

import java.util.List;
import java.util.Map;

/**
 * BillingService calls onPurchaseFailed here with null purchase info.
 */
public interface PurchaseServiceListener {
    void onPricesUpdated(Map<String, List<DataWrappers.ProductDetails>> iapKeyPrices);

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);

    void onPurchaseFailed(DataWrappers.PurchaseInfo purchaseInfo, Integer billingResponseCode);
}
