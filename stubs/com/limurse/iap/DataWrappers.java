// Stand-in for the com.limurse:iap library (Play Billing wrapper): DataWrappers. Not served by any registry here.
package com.limurse.iap;

/**
 * The plain data the billing wrapper hands to its listeners.
 */
public final class DataWrappers {
    private DataWrappers() {
    }

    /** One price phase of a product (a subscription with an offer has several). */
    public static final class ProductDetails {
        public final String title;
        public final String description;
        /** Price in the currency's units, 0.0 for a free trial phase. */
        public final Double priceAmount;
        /** Formatted price, e.g. "990,00 Ft". */
        public final String price;
        public final String priceCurrencyCode;
        public final String billingPeriod;

        public ProductDetails(String title, String description, Double priceAmount, String price,
                              String priceCurrencyCode, String billingPeriod) {
            this.title = title;
            this.description = description;
            this.priceAmount = priceAmount;
            this.price = price;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        @Override
        public String toString() {
            return "ProductDetails(title=" + title + ", price=" + price + ", priceAmount=" + priceAmount
                    + ", billingPeriod=" + billingPeriod + ")";
        }
    }

    /** A completed (paid) purchase. */
    public static final class PurchaseInfo {
        public final String sku;
        public final String orderId;
        public final String purchaseToken;
        public final long purchaseTime;
        public final boolean isAutoRenewing;

        public PurchaseInfo(String sku, String orderId, String purchaseToken, long purchaseTime, boolean isAutoRenewing) {
            this.sku = sku;
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
            this.purchaseTime = purchaseTime;
            this.isAutoRenewing = isAutoRenewing;
        }

        public String getSku() {
            return sku;
        }

        @Override
        public String toString() {
            return "PurchaseInfo(sku=" + sku + ", orderId=" + orderId + ")";
        }
    }
}
