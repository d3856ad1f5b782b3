/*
 * Empty marker type; TrimmingMemoryCache casts its listener to it, then treats it as a
 * ForumWatcher.
 */
package app.cache.store;

public interface ResponseMarker {
}
