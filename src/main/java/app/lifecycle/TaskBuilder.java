package app.lifecycle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * One per process: watches the default network for the lifecycle-bound connectivity listeners
 * (ConnectivityLifecycleListener adds and removes them) while at least one is registered.
 * "connected" tells whether the network callback is registered. The same class also carries the
 * settings of a zip task (progress monitor, chunked mode, executor).
 */
public final class TaskBuilder {
    private static volatile TaskBuilder instance;

    public final Set listeners = new HashSet();
    public boolean connected;
    public Object monitor;

    public Object progressMonitor;
    public boolean chunked;
    public Object executorService;

    public TaskBuilder() {
    }

    private TaskBuilder(Context context) {
        this.monitor = new NetworkMonitor(context.getApplicationContext(), this);
    }

    public static TaskBuilder get(Context context) {
        if (instance == null) {
            synchronized (TaskBuilder.class) {
                if (instance == null) {
                    instance = new TaskBuilder(context);
                }
            }
        }
        return instance;
    }

    /** Tells every listener, on the main thread, whether a network is now available. */
    void notifyListeners(final boolean isConnected) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList copy;
            synchronized (TaskBuilder.this) {
                copy = new ArrayList(listeners);
            }
            for (Object listener : copy) {
                ((ConnectivityListener) listener).onConnectivityChanged(isConnected);
            }
        });
    }

    /** The default-network callback; isConnected registers it and answers whether that worked. */
    static final class NetworkMonitor implements ConnectivityMonitor {
        private final Context context;
        private final TaskBuilder owner;
        private ConnectivityManager.NetworkCallback callback;

        NetworkMonitor(Context context, TaskBuilder owner) {
            this.context = context;
            this.owner = owner;
        }

        @Override
        public boolean isConnected() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    owner.notifyListeners(true);
                }

                @Override
                public void onLost(Network network) {
                    owner.notifyListeners(false);
                }
            };
            try {
                manager.registerDefaultNetworkCallback(callback);
                return true;
            } catch (RuntimeException e) {
                // too many callbacks or no permission: connectivity is not watched
                callback = null;
                return false;
            }
        }

        @Override
        public void unregister() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null && callback != null) {
                manager.unregisterNetworkCallback(callback);
            }
            callback = null;
        }
    }
}
