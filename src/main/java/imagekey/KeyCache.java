/*
 * Holds one concurrent map shared across the program.
 */
package imagekey;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache
{
    /**
     * Untyped and process-wide; ConcurrentHashMap rejects null keys and values.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    
}
