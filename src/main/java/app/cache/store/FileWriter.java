/*
 * Callback that fills the given cache file and reports success as a boolean.
 */
package app.cache.store;

import java.io.File;

public interface FileWriter {
  boolean write(File cacheFile);
}
