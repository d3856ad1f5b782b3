package netcore;

/**
 * Builds NetworkClient instances.
 */
public abstract class ClientFactory {
    public abstract NetworkClient createClient();
}
