// Stand-in for the com.limurse:iap library: IapConnector, its public entry point. Backed by the
// BillingService stand-in, which answers unpaid.
package com.limurse.iap;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Creates and starts the BillingService; when built on the main thread, listeners added right
 * after still hear the connection, since init posts its work.
 */
public class IapConnector {
    public final BillingService billingService;

    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
        billingService = new BillingService(nonConsumableKeys, consumableKeys, subscriptionKeys, enableLogging);
        billingService.init();
    }

    public void addBillingClientConnectionListener(BillingClientConnectionListener listener) {
        billingService.connectionListeners.add(listener);
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        billingService.purchaseListeners.add(listener);
    }

    public void addSubscriptionListener(SubscriptionServiceListener listener) {
        billingService.subscriptionListeners.add(listener);
    }

    public void purchase(Activity activity, String sku) {
        billingService.buy(activity, sku, null, null);
    }

    public void subscribe(Activity activity, String sku) {
        billingService.subscribe(activity, sku, null, null);
    }

    public void destroy() {
        billingService.close();
    }
}
