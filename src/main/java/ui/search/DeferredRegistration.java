package ui.search;

import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;

import app.network.NetworkMonitorClient;

/**
 * Undoes one registration of a NetworkMonitorClient when run: kind 24 unregisters its default
 * network callback, kind 25 its connectivity broadcast receiver.
 */
public final class DeferredRegistration implements Runnable {
    public final int kind;
    public final NetworkMonitorClient client;
    public final Object registered;

    public DeferredRegistration(int kind, NetworkMonitorClient client, Object registered) {
        this.kind = kind;
        this.client = client;
        this.registered = registered;
    }

    @Override
    public void run() {
        if (kind == 24) {
            client.connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) registered);
        } else {
            client.context.unregisterReceiver((BroadcastReceiver) registered);
        }
    }
}
