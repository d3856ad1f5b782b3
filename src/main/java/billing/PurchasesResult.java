/*
 * Pairs a billing result with a purchases list, both required non-null, with value-based equals
 * and hashCode over the two fields.
 */
package billing;

import java.util.List;
import util.exceptions.Preconditions2;

public final class PurchasesResult {

    public final BillingResult billingResult;

    public final List purchasesList;

    public PurchasesResult(BillingResult billingResult, List purchasesList) {
        Preconditions2.checkNotNull(billingResult, "billingResult");
        // Unlike ProductDetailsResult, the list is required here, so hashCode below needs no null
        // check.
        Preconditions2.checkNotNull(purchasesList, "purchasesList");
        this.billingResult = billingResult;
        this.purchasesList = purchasesList;
    }

    @Override
    public final boolean equals(Object other) {
        // Reference identity short-circuits to true; otherwise the billing results must match
        // before the lists are compared.
        if (this != other) {
            if (!(other instanceof PurchasesResult)) {
                return false;
            } else {
                PurchasesResult that = (PurchasesResult) other;
                boolean equal;
                BillingResult otherBillingResult = that.billingResult;
                equal = Preconditions2.areEqual(this.billingResult, otherBillingResult);
                if (!equal) {
                    return false;
                } else {
                    equal = Preconditions2.areEqual(this.purchasesList, that.purchasesList);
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
        // The hash is 31 times the billing hash plus the list hash; a billing hash of 3 and a list
        // hash of 4 give 97.
        hash *= 31;
        List purchases = this.purchasesList;
        return hash + purchases.hashCode();
    }

    @Override
    public final String toString() {
        return "PurchasesResult(billingResult=" + this.billingResult + ", purchasesList=" + this.purchasesList + ")";
    }
}
