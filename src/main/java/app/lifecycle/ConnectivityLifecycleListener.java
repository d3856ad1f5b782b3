/*
 * Ties one ConnectivityListener to the shared TaskBuilder for the application context. Starting
 * adds the listener and may query the monitor; stopping removes it and unregisters the monitor
 * once the set is empty. Both steps lock the TaskBuilder, so the listener set and its connected
 * flag change together.
 */
package app.lifecycle;

import android.content.Context;

import java.util.Set;

public final class ConnectivityLifecycleListener implements LifecycleCallbacks {

    public final Context appContext;
    public final ConnectivityListener listener;

    public ConnectivityLifecycleListener(Context context, ConnectivityListener connectivityListener) {
        // The application context is kept, so a short-lived context passed in is not retained by
        // this object.
        this.appContext = context.getApplicationContext();
        this.listener = connectivityListener;
    }

    @Override
    public void onStart() {
        TaskBuilder taskBuilder = TaskBuilder.get(this.appContext);
        ConnectivityListener listener = this.listener;
        synchronized (taskBuilder) {
            ((Set) taskBuilder.listeners).add(listener);
            // The flag is refreshed from isConnected only while it is false; once it is true,
            // later starts skip the monitor query.
            if (!taskBuilder.connected && !((Set) taskBuilder.listeners).isEmpty()) {
                boolean isConnected = ((ConnectivityMonitor) taskBuilder.monitor).isConnected();
                taskBuilder.connected = isConnected;
            }
        }
    }

    @Override
    public void onStop() {
        TaskBuilder taskBuilder = TaskBuilder.get(this.appContext);
        ConnectivityListener listener = this.listener;
        synchronized (taskBuilder) {
            ((Set) taskBuilder.listeners).remove(listener);
            // Unregisters only when the last listener leaves and the flag is set; for example,
            // with two listeners, one stop leaves one in the set and nothing is unregistered.
            if (taskBuilder.connected && ((Set) taskBuilder.listeners).isEmpty()) {
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) taskBuilder.monitor;
                connectivityMonitor.unregister();
                taskBuilder.connected = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // do nothing
    }
}
