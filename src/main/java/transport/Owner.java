package transport;

import connectivity.Callback;

/** A transport and the listener it tells of its shutdown. */
public final class Owner {

    /** Told when the transport has shut down. */
    public interface ShutdownListener {
        void onShutdown(Callback status);
    }

    public final ShutdownListener listener;

    public Owner(ShutdownListener listener) {
        this.listener = listener;
    }
}
