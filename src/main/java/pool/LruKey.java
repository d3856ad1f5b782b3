package pool;

/** A key of a grouped LRU map that goes back to its key pool when the map no longer needs it. */
public interface LruKey {
    void recycle();
}
