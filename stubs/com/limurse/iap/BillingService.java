// Stand-in for the com.limurse:iap library: its BillingService (the Play Billing client wrapper).
// It talks to PlayCatalog instead of Google Play, which answers unpaid.
package com.limurse.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from PlayCatalog on the main thread: init reports a connection with OK, then queries
 * each sku list and the owned purchases; buy and subscribe need that query's details for the sku
 * and then end every flow in onPurchaseFailed.
 */
public class BillingService {
    private static final String TAG = "GoogleBillingService";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final List<String> nonConsumableKeys;
    public final List<String> consumableKeys;
    public final List<String> subscriptionSkus;
    public final boolean enableLogging;
    /** Product details by sku, null until the store has answered. */
    public final Map<String, DataWrappers.ProductDetails> productDetails = new LinkedHashMap<>();

    final List<BillingClientConnectionListener> connectionListeners = new ArrayList<>();
    final List<PurchaseServiceListener> purchaseListeners = new ArrayList<>();
    final List<SubscriptionServiceListener> subscriptionListeners = new ArrayList<>();
    private boolean connected;

    public BillingService(List<String> nonConsumableKeys, List<String> consumableKeys,
                          List<String> subscriptionSkus, boolean enableLogging) {
        this.nonConsumableKeys = nonConsumableKeys;
        this.consumableKeys = consumableKeys;
        this.subscriptionSkus = subscriptionSkus;
        this.enableLogging = enableLogging;
    }

    /** Connects to the store, then queries prices and owned purchases, answering on the main thread. */
    public void init() {
        mainHandler.post(() -> {
            connected = true;
            for (BillingClientConnectionListener l : new ArrayList<>(connectionListeners)) {
                l.onConnected(true, PlayCatalog.OK);
            }
            queryProducts(nonConsumableKeys, false);
            queryProducts(consumableKeys, false);
            queryProducts(subscriptionSkus, true);
            queryPurchases();
        });
    }

    /** Asks the store what the user owns and restores it to the listeners. */
    public void queryPurchases() {
        Map<String, DataWrappers.PurchaseInfo> owned = PlayCatalog.ownedPurchases();
        for (DataWrappers.PurchaseInfo info : owned.values()) {
            if (subscriptionSkus.contains(info.sku)) {
                for (SubscriptionServiceListener l : new ArrayList<>(subscriptionListeners)) {
                    l.onSubscriptionRestored(info);
                }
            } else if (nonConsumableKeys.contains(info.sku) || consumableKeys.contains(info.sku)) {
                for (PurchaseServiceListener l : new ArrayList<>(purchaseListeners)) {
                    l.onProductRestored(info);
                }
            }
        }
    }

    /** Hands purchases the store reported as updated to the listeners, as a finished purchase flow does. */
    public void processPurchases(List<DataWrappers.PurchaseInfo> purchases) {
        for (DataWrappers.PurchaseInfo info : purchases) {
            if (subscriptionSkus.contains(info.sku)) {
                for (SubscriptionServiceListener l : new ArrayList<>(subscriptionListeners)) {
                    l.onSubscriptionPurchased(info);
                }
            } else {
                for (PurchaseServiceListener l : new ArrayList<>(purchaseListeners)) {
                    l.onProductPurchased(info);
                }
            }
        }
    }

    private void queryProducts(List<String> skus, boolean subscriptions) {
        if (skus.isEmpty()) {
            return;
        }
        Map<String, List<DataWrappers.ProductDetails>> prices = new LinkedHashMap<>();
        for (String sku : skus) {
            List<DataWrappers.ProductDetails> details = PlayCatalog.details(sku);
            if (details == null) {
                log("queryProductDetails: unknown product " + sku);
                continue;
            }
            productDetails.put(sku, details.get(details.size() - 1));
            prices.put(sku, details);
        }
        if (subscriptions) {
            for (SubscriptionServiceListener l : new ArrayList<>(subscriptionListeners)) {
                l.onPricesUpdated(prices);
            }
        } else {
            for (PurchaseServiceListener l : new ArrayList<>(purchaseListeners)) {
                l.onPricesUpdated(prices);
            }
        }
    }

    public boolean isReady() {
        return connected;
    }

    public void buy(Activity activity, String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        if (productDetails.get(sku) == null) {
            log("buy. Google billing service is not ready. (SKU is not ready -2)");
            return;
        }
        launchBillingFlow(sku, false);
    }

    public void subscribe(Activity activity, String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        if (productDetails.get(sku) == null) {
            log("buy. Google billing service is not ready. (SKU is not ready -2)");
            return;
        }
        launchBillingFlow(sku, true);
    }

    /**
     * Reports a null purchase with PlayCatalog's code: USER_CANCELED for a catalogued sku,
     * ITEM_UNAVAILABLE otherwise.
     */
    private void launchBillingFlow(String sku, boolean subscription) {
        mainHandler.post(() -> {
            int code = PlayCatalog.pay(sku);
            log("onPurchasesUpdated: responseCode:" + code);
            if (subscription) {
                for (SubscriptionServiceListener l : new ArrayList<>(subscriptionListeners)) {
                    l.onPurchaseFailed(null, code);
                }
            } else {
                for (PurchaseServiceListener l : new ArrayList<>(purchaseListeners)) {
                    l.onPurchaseFailed(null, code);
                }
            }
        });
    }

    public void log(String message) {
        if (enableLogging) {
            Log.d(TAG, message);
        }
    }

    public void logError(String message) {
        if (enableLogging) {
            Log.e(TAG, message);
        }
    }

    public void close() {
        connected = false;
        connectionListeners.clear();
        purchaseListeners.clear();
        subscriptionListeners.clear();
    }
}
