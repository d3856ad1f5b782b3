package threading;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the threads an executor's factory has made, for their names.
 */
public final class ThreadCounter {
    public final AtomicInteger count = new AtomicInteger();
}
