// Stand-in for Google Play's side of billing, used by the com.limurse:iap stand-in: the product
// catalogue with prices and the purchases the account owns. Nothing is ever paid here: only test
// code may mark a product as paid (setPaidForTests), so purchase flows answer "unpaid" otherwise.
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
    private static final Map<String, DataWrappers.PurchaseInfo> owned = new LinkedHashMap<>();
    private static boolean paid;
    private static int orders;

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
        return new LinkedHashMap<>(owned);
    }

    /**
     * Runs the payment step of a purchase. Without a paid answer (the default) the purchase is not
     * made and USER_CANCELED is returned; with one the product becomes owned.
     */
    public static synchronized int pay(String sku) {
        if (!products.containsKey(sku)) {
            return ITEM_UNAVAILABLE;
        }
        if (owned.containsKey(sku)) {
            return ITEM_ALREADY_OWNED;
        }
        if (!paid) {
            return USER_CANCELED;
        }
        orders++;
        owned.put(sku, new DataWrappers.PurchaseInfo(sku, "GPA.0000-" + orders, "token-" + sku + "-" + orders,
                System.currentTimeMillis(), true));
        return OK;
    }

    /** For tests only: whether the next payments succeed. */
    public static synchronized void setPaidForTests(boolean value) {
        paid = value;
    }

    /** For tests only: forget every owned purchase. */
    public static synchronized void resetForTests() {
        paid = false;
        owned.clear();
    }
}
