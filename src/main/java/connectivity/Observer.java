package connectivity;

/** Hands out the system's connectivity manager. */
public interface Observer {
    Object getConnectivityManager();
}
