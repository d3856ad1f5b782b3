/*
 * Tracks connectivity from broadcasts and tells the wrapped client of the owning
 * NetworkMonitorClient when the device goes from disconnected to connected. connected starts
 * false, so the first broadcast that finds a connected network also triggers the notification.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Broadcast receiver for connectivity changes, used when the default network callback is not available.
 */
@SuppressWarnings("deprecation")
public final class ConnectivityReceiver extends BroadcastReceiver {
    
    public final NetworkMonitorClient client;
    
    public boolean connected = false;

    public ConnectivityReceiver(NetworkMonitorClient client) {
        this.client = client;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        
        boolean wasConnected = connected;
        // A null active network counts as disconnected; further broadcasts while still connected
        // do not notify again, because wasConnected is then true.
        connected = activeNetwork != null && activeNetwork.isConnected();
        
        // Notify network available when connectivity is restored
        if (connected && !wasConnected) {
            client.delegate.onNetworkAvailable();
        }
    }

}
