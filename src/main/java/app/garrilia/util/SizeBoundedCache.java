/*
 * A size-bounded cache that evicts entries in least-recently-used order. Each value is weighed by
 * sizeOf, which is 1 by default, so maxSize counts entries unless a subclass overrides it. size
 * holds the total weight of the stored entries. put, get and trimToSize lock on the instance.
 */
package app.garrilia.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizeBoundedCache {

    public final long maxSize;
    // Access-ordered, so iteration starts at the least recently used entry
    public final LinkedHashMap<Object, CacheEntry> map = new LinkedHashMap<>(100, 0.75f, true);
    public long size;

    public SizeBoundedCache(long maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * A value weighing at least maxSize is not stored: it is passed to entryRemoved and null is
     * returned. Replacing a key subtracts the old weight and reports the old value only if it
     * differs. With maxSize 3, a fourth distinct key raises size to 4, and the trim evicts the
     * least recently used one.
     */
    public final synchronized Object put(Object key, Object value) {
        int size = sizeOf(value);
        if (size >= maxSize) {
            entryRemoved(key, value);
            return null;
        }
        if (value != null) {
            this.size += size;
        }
        CacheEntry cacheEntry = map.put(key, value == null ? null : new CacheEntry(value, size));
        if (cacheEntry != null) {
            this.size -= cacheEntry.size;
            if (!cacheEntry.value.equals(value)) {
                entryRemoved(key, cacheEntry.value);
            }
        }
        trimToSize(maxSize);
        return cacheEntry != null ? cacheEntry.value : null;
    }

    public final synchronized void trimToSize(long maxSize) {
        // The iterator is recreated on each pass so eviction always takes the current head, which
        // is the least recently used entry.
        while (size > maxSize) {
            Iterator toEvict = map.entrySet().iterator();
            Map.Entry<Object, CacheEntry> toRemove = (Map.Entry<Object, CacheEntry>) toEvict.next();
            CacheEntry cacheEntry = toRemove.getValue();
            size -= cacheEntry.size;
            Object key = toRemove.getKey();
            toEvict.remove();
            entryRemoved(key, cacheEntry.value);
        }
    }

    /**
     * No-op hook that subclasses override; it runs while the cache lock is held.
     */
    public void entryRemoved(Object key, Object oldMapAttributes) {
    }

    public final synchronized Object get(Object key) {
        // A hit moves the entry to the most-recent end, so reads change the eviction order.
        CacheEntry cacheEntry = map.get(key);
        return cacheEntry != null ? cacheEntry.value : null;
    }

    /**
     * An entry's weight is recorded at put time, so sizeOf must return a stable value for the same
     * object.
     */
    public int sizeOf(Object value) {
        return 1;
    }

}
