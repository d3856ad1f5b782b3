package bitset;

import java.io.Closeable;

public final class NoopCloseable implements Closeable {
    /**
     * One shared instance, since close keeps no state of its own.
     */
    public static final NoopCloseable INSTANCE = new NoopCloseable();

    @Override
    public final void close() {
        // Only touches the shared instance, failing if it is null.
        SharedInstance.INSTANCE.getClass();
    }
}
