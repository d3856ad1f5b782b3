package recycle;

import java.util.ArrayDeque;

/**
 * A cache key object that is reused: released keys wait in pool (lock the pool to use it).
 */
public final class Recyclable {
    public static final ArrayDeque<Recyclable> pool = new ArrayDeque<>(0);
}
