// Stand-in for Google Play's side of billing, used by the com.limurse:iap stand-in: the product
// catalogue with prices and the purchases the account owns. Nothing is ever paid here: the account
// owns nothing and every payment answers "unpaid" (a test that needs a paid purchase hands one to
// the app's listener itself).
package com.limurse.iap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayCatalog {
    /** BillingResponseCode values as Play Billing defines them. */
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ITEM_ALREADY_OWNED = 7;

    private static final Map<String, List<DataWrappers.ProductDetails>> products = new LinkedHashMap<>();

    static {
        // the app's subscriptions as listed in its Play store entry: monthly and yearly support
        product("ph_sub_monthly", "Havi támogatás", 0.0, "0,00 Ft", 490.0, "490,00 Ft", "P1M");
        product("ph_sub_yearly", "Éves támogatás", null, null, 4990.0, "4 990,00 Ft", "P1Y");
    }

    private PlayCatalog() {
    }

    /** A product with an optional free-trial phase ahead of its paid phase. */
    private static void product(String sku, String title, Double trialAmount, String trialPrice,
                                double amount, String price, String period) {
        List<DataWrappers.ProductDetails> phases = new ArrayList<>();
        if (trialPrice != null) {
            phases.add(new DataWrappers.ProductDetails(title, title, trialAmount, trialPrice, "HUF", "P1W"));
        }
        phases.add(new DataWrappers.ProductDetails(title, title, amount, price, "HUF", period));
        products.put(sku, Collections.unmodifiableList(phases));
    }

    public static synchronized List<DataWrappers.ProductDetails> details(String sku) {
        return products.get(sku);
    }

    public static synchronized Map<String, DataWrappers.PurchaseInfo> ownedPurchases() {
        return new LinkedHashMap<>();
    }

    /** Runs the payment step of a purchase: no payment is made here, so it answers USER_CANCELED. */
    public static synchronized int pay(String sku) {
        if (!products.containsKey(sku)) {
            return ITEM_UNAVAILABLE;
        }
        return USER_CANCELED;
    }
}
