/*
 * Publishes a Boolean that tells whether the device has a usable internet connection. When
 * observed, onActive posts the current state from the active network and registers a
 * NetworkMonitor callback for internet-capable networks, VPNs included. onInactive cancels the
 * monitor's pending check, clears its queued networks and unregisters it. A network is usable when
 * it is a non-VPN network, or a VPN that also reports a physical transport, and it has the
 * internet capability and, from API 23, is validated. isRegistered and networkCallback link the
 * two lifecycle calls, so the callback is registered at most once per active period.
 */
package com.talrobex.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.StrictMode;

import androidx.lifecycle.LiveData;

import connectivity.StateObserver;
import app.settings.Logger2;
import policy.PolicyScope;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Future;

public final class NetworkStateLiveData extends LiveData<Boolean> {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set to true in the constructor, so teardown in onInactive depends only on isRegistered.
     */
    public final boolean supportsMultiNetwork;
    public final ConnectivityManager connectivityManager;
    /**
     * Created in onActive and set to null in onInactive, so it is null whenever isRegistered is
     * false.
     */
    public NetworkMonitor networkCallback;
    public boolean isRegistered;

    /**
     * Returns true if the given network capabilities indicate a usable transport.
     *
     * <p> A VPN only counts as usable when it also reports one of the known physical transports.
     */
    public static boolean hasUsableTransport(NetworkCapabilities nc) {
        // Non-VPN capabilities are accepted here, and so are null capabilities, since isVpn
        // returns false for null. isNetworkUsable rejects null separately.
        if (!isVpn(nc)) {
            return true;
        }

        // For example, a VPN that also carries TRANSPORT_WIFI returns true, while a VPN with none
        // of the listed transports returns false. Newer transport constants are added only on the
        // API levels that define them.
        ArrayList<Integer> transportTypes = new ArrayList<>(Arrays.asList(
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET,
            NetworkCapabilities.TRANSPORT_BLUETOOTH));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            transportTypes.add(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            transportTypes.add(NetworkCapabilities.TRANSPORT_LOWPAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            transportTypes.add(NetworkCapabilities.TRANSPORT_USB);
        }

        for (Integer type : transportTypes) {
            if (nc.hasTransport(type)) {
                Logger2.getInstance();
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if a socket can be bound to the given network.
     */
    public static boolean isNetworkValid(Network network) {
        // The socket exists only for the bind test and is closed by try-with-resources. The
        // StrictMode VM policy is set to LAX for the bind, and the saved policy is handed to a
        // PolicyScope that closes right after. An IOException yields false, and other exceptions
        // propagate.
        try (Socket s = new Socket()) {
            StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
            try (PolicyScope unused = new PolicyScope(vmPolicy)) {
                network.bindSocket(s);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Null-safe, because null capabilities count as not a VPN.
     */
    public static boolean isVpn(NetworkCapabilities nc) {
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public NetworkStateLiveData(final Context context) {
        Runtime.getRuntime();
        // Only the ConnectivityManager obtained from the application context is kept, so the
        // passed context is not held.
        Context applicationContext = context.getApplicationContext();
        supportsMultiNetwork = true;
        connectivityManager = (ConnectivityManager)applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Runs three checks, each on freshly fetched capabilities: a usable transport, the internet
     * capability and, from API 23, validation. Below API 23 the validation step always passes. A
     * network that has gone away yields null capabilities, which pass the first check but return
     * false at the second.
     */
    public final boolean isNetworkUsable(Network network) {
        if (!hasUsableTransport(connectivityManager.getNetworkCapabilities(network))) {
            return false;
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return false;
        }

        capabilities = connectivityManager.getNetworkCapabilities(network);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    public final void updateFromNetworkInfo(NetworkInfo activeNetworkInfo) {
        // From API 23 the argument is ignored, and the usability of the active network decides the
        // value.
        boolean useActiveNetwork = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (useActiveNetwork) {
            useActiveNetwork = isNetworkUsable(connectivityManager.getActiveNetwork());
        } else {
            // Below API 23, the current active info replaces the argument when it is connected or
            // connecting, when no argument was given, or when both agree on connecting state. For
            // example, with an argument that is connecting and a current info that is not, the
            // argument is kept.
            NetworkInfo currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (currentNetworkInfo != null && (currentNetworkInfo.isConnectedOrConnecting() || activeNetworkInfo == null
                    || currentNetworkInfo.isConnectedOrConnecting() == activeNetworkInfo.isConnectedOrConnecting())) {
                activeNetworkInfo = currentNetworkInfo;
            }
            // Only a fully connected info counts, so a network that is only connecting gives
            // false.
            useActiveNetwork = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        // postValue may be called off the main thread, and LiveData delivers the value on the main
        // thread.
        postValue(useActiveNetwork);
    }

    @Override
    public final void onInactive() {
        Logger2.getInstance();
        // Teardown runs once per registration, and the flag is cleared before the callback is
        // unregistered.
        if (supportsMultiNetwork && isRegistered) {
            isRegistered = false;

            NetworkMonitor networkMonitor = networkCallback;
            Future<?> future = networkMonitor.pendingCheck;
            if (future != null) {
                // Cancelling with true interrupts a check that is already running.
                future.cancel(true);
            }

            networkMonitor.pendingNetworks.clear();
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Override
    public final void onActive() {
        Logger2.getInstance();

        // Publishes the current state at once on every activation, before any callback arrives.
        updateFromNetworkInfo(null);

        // Guards against registering the callback a second time.
        if (!isRegistered) {
            isRegistered = true;

            networkCallback = new NetworkMonitor(this);

            new StateObserver(this);

            NetworkMonitor networkMonitor = networkCallback;
            NetworkStateLiveData monitor = networkMonitor.monitor;
            ConnectivityManager manager = monitor.connectivityManager;
            Network[] allNetworks = manager.getAllNetworks();
            // A null result is treated as no networks.
            if (allNetworks == null) {
                allNetworks = new Network[0x00];
            }

            // Keeps internet-capable non-VPN networks, unless a VPN that accepts a socket is found first
            Network[] networks = null;
            int count = 0;
            // Non-VPN matches are compacted in place at the front of allNetworks, with count as
            // the write index. For example, [Wi-Fi, VPN that binds, cellular] keeps only the VPN,
            // while [Wi-Fi, cellular] keeps both.
            for (int i = 0; i < allNetworks.length; i++) {
                Network network = allNetworks[i];
                if (!network.equals(null)) {
                    NetworkCapabilities nc = manager.getNetworkCapabilities(network);
                    if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        if (isVpn(nc)) {
                            // A VPN that fails the bind test is skipped and not kept.
                            if (isNetworkValid(network)) {
                                networks = new Network[] { network };
                                break;
                            }
                        } else {
                            allNetworks[count] = network;
                            count++;
                        }
                    }
                }
            }
            // When no VPN was chosen, the first count compacted entries are kept.
            if (networks == null) {
                networks = Arrays.copyOf(allNetworks, count);
            }

            // currentNetwork is set only when the single kept network is a VPN. A lone non-VPN
            // network, or several networks, leave it null.
            networkMonitor.currentNetwork = null;
            if (networks.length == 1) {
                Network network = networks[0];
                if (isVpn(monitor.connectivityManager.getNetworkCapabilities(network))) {
                    networkMonitor.currentNetwork = networks[0];
                }
            }

            // Removing NOT_VPN lets VPNs match the request. From API 23 only validated networks
            // are reported.
            NetworkRequest.Builder builder = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }

            NetworkRequest request = builder.build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

}
