package app.cache.store;

import java.io.File;

import com.bumptech.glide.load.Key;

/**
 * A file cache keyed by Key; put hands the writing of the file to a FileWriter.
 */
public interface DiskCache {
  File get(Key key);

  void put(Key key, FileWriter writer);

  void clear();
}
