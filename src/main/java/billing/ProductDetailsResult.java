/*
 * Pairs a required billing result with a product-details list that may be null, with value-based
 * equals and hashCode over both fields.
 */
package billing;

import java.util.List;
import util.exceptions.Preconditions2;

public final class ProductDetailsResult {

    public final BillingResult billingResult;

    public final List productDetailsList;

    public ProductDetailsResult(BillingResult billingResult, List productDetailsList) {
        // Only billingResult is checked, so a null productDetailsList is accepted.
        Preconditions2.checkNotNull(billingResult, "billingResult");
        this.billingResult = billingResult;
        this.productDetailsList = productDetailsList;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise billing results are compared first and
        // the lists only if those match.
        if (this != other) {
            if (!(other instanceof ProductDetailsResult)) {
                return false;
            } else {
                ProductDetailsResult that = (ProductDetailsResult) other;
                boolean equal;
                BillingResult otherBillingResult = that.billingResult;
                equal = Preconditions2.areEqual(this.billingResult, otherBillingResult);
                if (!equal) {
                    return false;
                } else {
                    equal = Preconditions2.areEqual(this.productDetailsList, that.productDetailsList);
                    return equal;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        BillingResult result = this.billingResult;
        int hash = result.hashCode();
        // Combines as 31 times the billing hash plus the list hash, with a null list adding 0; a
        // billing hash of 2 and a list hash of 5 give 67.
        hash *= 31;
        List details = this.productDetailsList;
        if (details != null) {
            return hash + details.hashCode();
        } else {
            return hash;
        }
    }

    @Override
    public final String toString() {
        return "ProductDetailsResult(billingResult=" + this.billingResult + ", productDetailsList=" + this.productDetailsList + ")";
    }
}
