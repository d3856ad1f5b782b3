package netcore;

/**
 * Supplies the client that a factory wraps.
 */
public interface ClientProvider {
    NetworkClient getClient();
}
