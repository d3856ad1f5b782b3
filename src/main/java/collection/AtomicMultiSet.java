package collection;

import app.linkpreview.MultiHolder;

import pool.LruKey;

/**
 * The grouped linked map of the bitmap pool: items grouped by key, the least recently requested
 * group evicted first. It is the map that MultiHolder plays with the same kind.
 */
public final class AtomicMultiSet {

    public final MultiHolder map;

    public AtomicMultiSet(int kind, Object unused) {
        map = new MultiHolder(kind, unused);
    }

    public void addToList(LruKey key, Object item) {
        map.addToList(key, item);
    }

    public Object removeLast(LruKey key) {
        return map.removeLast(key);
    }

    public Object evictLast() {
        return map.evictLast();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
