/*
 * Builds a FileDiskCache in the context's cache directory, or in a named subdirectory of it, with
 * the size limit given at construction. Subclasses supply the DirSpec, whose context and path are
 * stored untyped and cast here. createDiskCache returns null when there is no cache directory, or
 * when the target is missing and cannot be created.
 */
package app.cache.store;

import android.content.Context;

import java.io.File;

import disk.FileDiskCache;

import app.util.DirSpec;

public abstract class CacheDirFactory {
  public final long maxSize;
  public final DirSpec config;

  public CacheDirFactory(final DirSpec dirSpec, final long maxSize) {
    super();
    this.maxSize = maxSize;
    this.config = dirSpec;
  }

  public final FileDiskCache createDiskCache() {
    DirSpec cfg = this.config;
    File cacheDirectory;

    File cacheDir = ((Context) cfg.context).getCacheDir();
    if (cacheDir == null) {
      cacheDirectory = null;
    } else {
      String dirName = (String) cfg.path;
      // A null name uses the cache directory itself, so no subdirectory is created.
      cacheDirectory = dirName == null ? cacheDir : new File(cacheDir, dirName);
    }

    FileDiskCache diskCache;
    if (cacheDirectory == null) {
      diskCache = null;
    } else {
      boolean isDirectory = cacheDirectory.isDirectory();

      // If the path exists but is not a directory, such as a plain file, then mkdirs fails and
      // null is returned.
      diskCache = !isDirectory && !cacheDirectory.mkdirs() ? null : new FileDiskCache(cacheDirectory, maxSize);
    }
    return diskCache;
  }
}
