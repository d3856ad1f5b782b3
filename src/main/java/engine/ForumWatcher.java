package engine;

import com.bumptech.glide.load.engine.Resource;

import app.cache.store.ResponseMarker;

/**
 * Listens to the memory cache: a resource the cache evicts is handed to notifier, which releases
 * it.
 */
public final class ForumWatcher implements ResponseMarker {
    public final EvictionListener notifier;

    public ForumWatcher(EvictionListener notifier) {
        this.notifier = notifier;
    }

    public interface EvictionListener {
        void onEvicted(Resource<?> resource, boolean forceNextFrame);
    }
}
