/*
 * Network callback that keeps pendingNetworks, a set of networks that passed the usability checks,
 * and schedules a debounced recheck after each change. Capability and link-property changes go
 * through updateNetwork, which adds or removes the network and then reschedules. A lost network is
 * removed and a recheck is scheduled; onUnavailable cancels any pending recheck and empties the
 * set. currentNetwork remembers the latest VPN network from onAvailable and limits which networks
 * handleCapabilities looks at. Methods that change the set or the schedule are synchronized, and
 * the set itself is concurrent.
 */
package com.talrobex.misc;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    /**
     * Owner that supplies the ConnectivityManager and the static classifiers isVpn,
     * hasUsableTransport and isNetworkValid.
     */
    public final NetworkStateLiveData monitor;
    public static final int NO_FLAGS = 0;
    /**
     * Backed by a ConcurrentHashMap, so removeNetwork can delete entries while iterating;
     * membership means the network passed the checks in updateNetwork.
     */
    public final Set pendingNetworks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Each instance gets its own single-thread scheduler.
     */
    public final ScheduledExecutorService scheduler = newScheduler();
    /**
     * Most recent scheduled recheck, cancelled and replaced by each scheduleRecheck call.
     */
    public ScheduledFuture pendingCheck;
    /**
     * Null until a VPN network appears in onAvailable; while null, handleCapabilities processes
     * every network.
     */
    public Network currentNetwork;

    public NetworkMonitor(final NetworkStateLiveData monitor) {
        super();
        this.monitor = monitor;
    }

    private static ScheduledExecutorService newScheduler() {
        // One core thread that may time out after 1 second idle, so no thread lingers between
        // bursts and a new one starts on the next schedule.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.setKeepAliveTime(1L, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    public final void onAvailable(final Network network) {
        super.onAvailable(network);
        NetworkCapabilities nc;
        NetworkStateLiveData monitor = this.monitor;
        ConnectivityManager cm = monitor.connectivityManager;
        // May be null if the network is already gone; handleCapabilities then queries again
        // itself.
        nc = cm.getNetworkCapabilities(network);
        handleCapabilities(network, nc);
        boolean vpn = NetworkStateLiveData.isVpn(nc);
        if (vpn) {
            // Only VPN networks become currentNetwork; a non-VPN network never replaces it here.
            if (currentNetwork == null || !network.equals(currentNetwork)) currentNetwork = network;
        }
        // On O and later the method stops here and the set is updated from onCapabilitiesChanged;
        // before O the capabilities are read again and applied under the lock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }

        synchronized (this) {
            ConnectivityManager cm1 = this.monitor.connectivityManager;
            NetworkCapabilities networkCapabilities = cm1.getNetworkCapabilities(network);
            this.updateNetwork(network, networkCapabilities);
        }
    }

    @Override
    public final void onBlockedStatusChanged(final Network network,
                                             final boolean blocked) {
        super.onBlockedStatusChanged(network, blocked);
        NetworkStateLiveData monitor = this.monitor;
        ConnectivityManager cm = monitor.connectivityManager;
        NetworkCapabilities nc = cm.getNetworkCapabilities(network);
    }

    @Override
    public final void onCapabilitiesChanged(final Network network,
                                              final NetworkCapabilities nc) {
        super.onCapabilitiesChanged(network, nc);
        // Each capability change runs both steps, so the set and the recheck schedule follow every
        // change.
        this.handleCapabilities(network, nc);
        this.updateNetwork(network, nc);
    }

    @Override
    public final void onLinkPropertiesChanged(final Network network,
                                              final LinkProperties lp) {
        super.onLinkPropertiesChanged(network, lp);
        NetworkStateLiveData monitor = this.monitor;
        ConnectivityManager cm = monitor.connectivityManager;
        NetworkCapabilities nc = cm.getNetworkCapabilities(network);
        // Link changes re-read the capabilities and re-run updateNetwork while holding this
        // object's lock.
        synchronized (this) {
            ConnectivityManager connectivityManager = this.monitor.connectivityManager;
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            this.updateNetwork(network, networkCapabilities);
        }
    }

    @Override
    public final void onLosing(final Network network,
                               final int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public final void onLost(final Network network) {
        super.onLost(network);
        int cmp = 0;
        if (currentNetwork != null && !currentNetwork.equals(network)) cmp = cmp + 1;
        NetworkCapabilities nc;
        ConnectivityManager cm = monitor.connectivityManager;
        if (cmp != 0) {
            nc = cm.getNetworkCapabilities(network);
        } else {
            nc = cm.getNetworkCapabilities(network);
        }
        // The lost network leaves the set and a recheck is scheduled; currentNetwork is not
        // cleared here.
        this.removeNetwork(network);
        this.scheduleRecheck();
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        // cancel(true) may interrupt a recheck that is already running.
        ScheduledFuture pending = pendingCheck;
        if (pending != null) {
            pending.cancel(true);
        }
        pendingNetworks.clear();
    }

    /**
     * Matches by network handle on M and later and by the integer parsed from toString before M,
     * removing every entry that matches.
     */
    public final synchronized void removeNetwork(Network network) {
        int count = 0;
        long targetNetworkId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
            network.getNetworkHandle() : Integer.parseInt(network.toString());
        // Removal during this loop is allowed because the iterator of a ConcurrentHashMap-backed
        // set is weakly consistent and does not throw ConcurrentModificationException.
        for (Object obj : pendingNetworks) {
            Network pending = (Network) obj;
            long networkId_ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                pending.getNetworkHandle() : Integer.parseInt(pending.toString());
            boolean match = targetNetworkId == networkId_;
            if (match) {
                pendingNetworks.remove(pending);
                ++count;
            }
        }
        if (count == 0) return;
    }

    /**
     * Acts only when no VPN network is current or the given network is the current one; null
     * capabilities are fetched again before the VPN check.
     */
    public final void handleCapabilities(Network network, NetworkCapabilities nc1) {
        if (currentNetwork == null || currentNetwork.equals(network)) {
            NetworkStateLiveData monitor = this.monitor;
            if (nc1 == null) {
                ConnectivityManager cm = monitor.connectivityManager;
                nc1 = cm.getNetworkCapabilities(network);
            }
            if (nc1 != null) {
                boolean isVpn = NetworkStateLiveData.isVpn(nc1);
                if (isVpn) {
                    boolean isValid = NetworkStateLiveData.isNetworkValid(network);
                }
            }
        }
    }

    /**
     * Debounce: each call cancels the pending recheck and schedules a new one 500 ms later, so
     * calls at 0, 200 and 400 ms give a single run at about 900 ms unless an earlier run had
     * already started.
     */
    public final synchronized void scheduleRecheck() {
        androidx.activity.u3f68_2 recheck = new androidx.activity.u3f68_2(this, 19);
        ScheduledFuture pending1 = pendingCheck;
        long interval = 500L;
        if (pending1 != null) {
            pending1.cancel(true);
        }
        pendingCheck = scheduler.schedule(recheck, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * A network stays in the set only with a usable transport, non-null capabilities, INTERNET,
     * and on M and later also VALIDATED; for example a network with INTERNET but not yet VALIDATED
     * is removed and added back when a later change reports VALIDATED.
     */
    public final synchronized void updateNetwork(Network network,
                                            NetworkCapabilities caps) {
        if (!NetworkStateLiveData.hasUsableTransport(caps) ||
            caps == null ||
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            this.removeNetwork(network);
        } else {
            // Adding a network that is already present leaves the set unchanged.
            this.pendingNetworks.add(network);
        }
        boolean usable = monitor.isNetworkUsable(network);
        if (NetworkStateLiveData.hasUsableTransport(caps)) {
            if (caps != null
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }

        // A recheck is scheduled whether the network was added or removed.
        this.scheduleRecheck();
    }
}
