package netwatch;

import android.net.ConnectivityManager;
import android.net.Network;

import app.network.NetworkMonitorClient;

/**
 * Tells the monitored client's wrapped client when the default network becomes available.
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitorClient client;

    public NetworkCallback(NetworkMonitorClient client) {
        this.client = client;
    }

    @Override
    public void onAvailable(Network network) {
        client.delegate.onNetworkAvailable();
    }
}
