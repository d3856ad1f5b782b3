// Stand-in for the com.limurse:iap library: BillingClientConnectionListener.
package com.limurse.iap;

public interface BillingClientConnectionListener {
    void onConnected(boolean status, int billingResponseCode);
}
