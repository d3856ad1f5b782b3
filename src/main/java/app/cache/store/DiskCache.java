package app.cache.store;

import java.io.File;

import cachekey.DiskKey;

/**
 * A file cache keyed by DiskKey; put hands the writing of the file to a FileWriter.
 */
public interface DiskCache {
  File get(DiskKey key);

  void put(DiskKey key, FileWriter writer);

  void clear();
}
