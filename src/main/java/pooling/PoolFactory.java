/*
 * Pools lock on themselves, so acquire and release never interleave.
 */
package pooling;

import java.util.ArrayDeque;

import app.linkpreview.MultiHolder;

import objectpool.Pool;

/** Makes thread-safe pools that keep up to maxSize released objects and create new ones when empty. */
public final class PoolFactory {

    private PoolFactory() {
    }

    public static Pool synchronizedPool(final int maxSize, final MultiHolder factory) {
        return new Pool() {
            private final ArrayDeque<Object> free = new ArrayDeque<>(maxSize);

            @Override
            public synchronized Object acquire() {
                // An empty deque polls null, which falls through to a new instance; push and poll
                // share the head, so the newest release is reused first.
                Object instance = free.poll();
                return instance != null ? instance : factory.create();
            }

            @Override
            public synchronized void release(Object instance) {
                // A full pool drops the object; ArrayDeque rejects null, so release(null) throws.
                if (free.size() < maxSize) {
                    free.push(instance);
                }
            }
        };
    }
}
