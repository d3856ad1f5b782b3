package app.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One map shared process-wide; entries are raw Objects that callers must cast.
 */
public abstract class ObjectCache {
    /**
     * This constant represents a static, thread-safe cache.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

}
