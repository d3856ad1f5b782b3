/*
 * Source of the current connectivity state, and a way to unregister it.
 */
package app.lifecycle;

public interface ConnectivityMonitor {
    void unregister();

    boolean isConnected();
}
