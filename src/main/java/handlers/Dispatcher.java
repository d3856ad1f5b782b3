package handlers;

/**
 * Hands a boolean result to its listener.
 */
public final class Dispatcher {
    public Listener listener;

    public interface Listener {
        void dispatch(boolean value);
    }
}
