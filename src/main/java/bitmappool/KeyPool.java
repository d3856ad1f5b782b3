/*
 * Takes back recycled size/config keys through offer and drops any key that arrives once twenty
 * are queued. The queue starts with room for at least twenty, so an initial capacity of 4 still
 * gives 20.
 */
package bitmappool;

import java.util.ArrayDeque;
import java.util.Queue;

/** A pool of at most 20 reusable size/config keys. */
public final class KeyPool {

    private static final int MAX_SIZE = 20;

    public final Queue<PoolEntry> queue;

    public KeyPool(int initialCapacity) {
        queue = new ArrayDeque<>(Math.max(initialCapacity, MAX_SIZE));
    }

    public PoolEntry create() {
        return new SizeConfigKey(this);
    }

    public void offer(PoolEntry key) {
        if (queue.size() < MAX_SIZE) {
            queue.offer(key);
        }
    }
}
