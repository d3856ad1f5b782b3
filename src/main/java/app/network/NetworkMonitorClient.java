package app.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.google.firebase.firestore.remote.NetworkResponseListener;

import netcore.CallOptions;
import netcore.NetworkClient;
import netcore.RemoteCall;
import netcore.RemoteMethod;
import netcore.RequestInfo;

import netwatch.NetworkCallback;

import ui.search.DeferredRegistration;

/**
 * A NetworkClient wrapper that listens for connectivity changes while it is active
 * and forwards its calls to the wrapped client.
 */
public final class NetworkMonitorClient extends NetworkClient {
    
    /**
     * Every request method below forwards here unchanged; this class adds only the connectivity
     * listener.
     */
    public final NetworkClient delegate;
    public final ConnectivityManager connectivityManager;
    public final Context context;
    
    // Holder for the network callback or receiver to be unregistered later
    public DeferredRegistration pendingCallback;
    
    // Lock for thread-safe access to pendingCallback
    public final Object lock = new Object();
    
    /**
     * With a null context nothing is registered and pendingCallback stays null.
     */
    public NetworkMonitorClient(NetworkClient delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
        if (context != null) {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // A thrown SecurityException leaves pendingCallback null, so flushPending later
                // has nothing to unregister.
                registerNetworkCallback();
            } catch (SecurityException e) {
                // Monitoring stays off when registration is not permitted
            }
        } else {
            this.connectivityManager = null;
        }
    }
    
    @Override
    public RequestInfo getRequestInfo() {
        return delegate.getRequestInfo();
    }
    
    @Override
    public void sendRequest(RequestInfo request, NetworkResponseListener responseHandler) {
        delegate.sendRequest(request, responseHandler);
    }
    
    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }
    
    /**
     * Register for network availability notifications.
     * For SDK >= 24 with a ConnectivityManager, uses a default network callback.
     * Otherwise, uses a BroadcastReceiver for CONNECTIVITY_CHANGE.
     */
    public void registerNetworkCallback() {
        // Also takes the receiver path when getSystemService returned null, which needs a non-null
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && connectivityManager != null) {
            // Use NetworkCallback for SDK >= 24
            NetworkCallback callback = new NetworkCallback(this);
            connectivityManager.registerDefaultNetworkCallback(callback);
            // Stored so flushPending can unregister the same callback instance that was
            // registered.
            pendingCallback = new DeferredRegistration(24, this, callback);
        } else {
            // Use BroadcastReceiver otherwise
            ConnectivityReceiver receiver = new ConnectivityReceiver(this);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver stays registered until flushPending runs the stored registration.
            context.registerReceiver(receiver, filter);
            pendingCallback = new DeferredRegistration(25, this, receiver);
        }
    }
    
    @Override
    public void onNetworkAvailable() {
        // Delegate the onNetworkAvailable call to the underlying client
        delegate.onNetworkAvailable();
    }
    
    @Override
    public NetworkClient flushPending() {
        // Clean up the network callback/receiver
        synchronized (lock) {
            // Read and cleared under the lock so the unregister runs at most once, even if two
            // threads flush together.
            DeferredRegistration pending = pendingCallback;
            if (pending != null) {
                pending.run();
                pendingCallback = null;
            }
        }
        // The listener is removed before the wrapped client is flushed, and the wrapped client is
        // flushed on every call.
        return delegate.flushPending();
    }

    @Override
    public RemoteCall createCall(RemoteMethod method, CallOptions options) {
        return delegate.createCall(method, options);
    }

}
