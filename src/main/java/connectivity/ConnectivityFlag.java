package connectivity;

/**
 * The last known connected state of a network monitor and the listener told when it flips.
 */
public final class ConnectivityFlag {
    public boolean connected;
    /** An app.lifecycle.ConnectivityListener. */
    public Object listener;
}
