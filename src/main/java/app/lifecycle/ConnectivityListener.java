/*
 * Callback that receives the new connectivity state as a boolean.
 */
package app.lifecycle;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
