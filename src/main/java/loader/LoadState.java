package loader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a preview load is running.
 */
public final class LoadState {
    public final AtomicBoolean loading = new AtomicBoolean(false);
}
