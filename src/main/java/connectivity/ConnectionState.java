package connectivity;

/** The states of a connection to one address group. */
public enum ConnectionState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
