package app.startup;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.limurse.iap.BillingClientConnectionListener;
import com.limurse.iap.BillingService;
import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.SubscriptionServiceListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The billing session of the app: connects to Play billing (through com.limurse.iap) at start-up,
 * learns which support subscriptions the account owns and their prices, and publishes them for
 * the support screen and the ad/Pro checks. A subscription counts only once the store reports it
 * purchased or restored.
 */
public final class AppBootstrap implements BillingClientConnectionListener, SubscriptionServiceListener {
    /** The support subscriptions offered on the support screen. */
    public static final List<String> SUBSCRIPTIONS = Collections.unmodifiableList(Arrays.asList("ph_sub_monthly", "ph_sub_yearly"));

    /** Emits whenever the subscription state changes, so ad visibility is recomputed. */
    public static final MutableLiveData<Boolean> configMap = new MutableLiveData<>();
    /** Whether the billing client is connected. */
    public static final MutableLiveData<Boolean> connected = new MutableLiveData<>();
    /** Price phases of each product, by product id. */
    public static final MutableLiveData<Map<String, List<DataWrappers.ProductDetails>>> prices = new MutableLiveData<>();
    /** Owned subscriptions by product id (their buttons are disabled). */
    public static final MutableLiveData<Map<String, DataWrappers.PurchaseInfo>> owned = new MutableLiveData<>();
    /** True once the store has answered the first query (prices and owned purchases). */
    public static final MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    /** A purchase just completed (paid). */
    public static final MutableLiveData<DataWrappers.PurchaseInfo> purchased = new MutableLiveData<>();

    public static AppBootstrap instance;

    /** This session's owned subscriptions (a new session, as at a new start, knows none until the store says). */
    private final Map<String, DataWrappers.PurchaseInfo> ownedSubscriptions = new LinkedHashMap<>();

    public final IapConnector iap;
    /** The activity in the foreground, which a purchase flow is launched from. */
    public Activity activity;

    public AppBootstrap(Application application) {
        this.iap = new IapConnector(application, Collections.emptyList(), Collections.emptyList(), SUBSCRIPTIONS, null, false);
        this.iap.addBillingClientConnectionListener(this);
        this.iap.addSubscriptionListener(this);
        instance = this;
    }

    public static boolean isSubscribed() {
        AppBootstrap session = instance;
        if (session == null) {
            return false;
        }
        synchronized (session.ownedSubscriptions) {
            return !session.ownedSubscriptions.isEmpty();
        }
    }

    public BillingService getBillingService() {
        return iap.billingService;
    }

    /** Starts the subscription flow of the product from the given activity. */
    public void subscribe(Activity from, String sku) {
        iap.subscribe(from != null ? from : activity, sku);
    }

    @Override
    public void onConnected(boolean status, int billingResponseCode) {
        connected.postValue(status);
    }

    @Override
    public void onPricesUpdated(Map<String, List<DataWrappers.ProductDetails>> iapKeyPrices) {
        prices.postValue(iapKeyPrices);
        publishOwned();
        loaded.postValue(true);
        // the store's first answer settles the subscription state: the ad containers follow it
        configMap.postValue(true);
    }

    @Override
    public void onSubscriptionRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        addOwned(purchaseInfo);
    }

    @Override
    public void onSubscriptionPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        addOwned(purchaseInfo);
        purchased.postValue(purchaseInfo);
    }

    @Override
    public void onPurchaseFailed(DataWrappers.PurchaseInfo purchaseInfo, Integer billingResponseCode) {
        iap.billingService.log("onPurchaseFailed: " + billingResponseCode);
    }

    private void addOwned(DataWrappers.PurchaseInfo purchaseInfo) {
        synchronized (ownedSubscriptions) {
            ownedSubscriptions.put(purchaseInfo.sku, purchaseInfo);
        }
        publishOwned();
        configMap.postValue(true);
        // the store answered again: the support screen's title follows the new state
        loaded.postValue(true);
    }

    private void publishOwned() {
        synchronized (ownedSubscriptions) {
            owned.postValue(new LinkedHashMap<>(ownedSubscriptions));
        }
    }
}
