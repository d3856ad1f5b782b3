package app.garrilia.util;

/**
 * A cached value with the size it counts for in SizeBoundedCache.
 */
public final class CacheEntry {
    public final Object value;
    public final int size;

    public CacheEntry(Object value, int size) {
        this.value = value;
        this.size = size;
    }
}
