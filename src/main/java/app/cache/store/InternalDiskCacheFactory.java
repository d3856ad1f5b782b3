/*
 * Fixes CacheDirFactory's DirSpec to hold the context and the subdirectory name, and passes the
 * size limit through.
 */
package app.cache.store;

import android.content.Context;

import app.util.DirSpec;

public final class InternalDiskCacheFactory extends CacheDirFactory {

  public InternalDiskCacheFactory(final Context context, final String diskCacheName, final long diskCacheSize) {
    super(new DirSpec(8, context, diskCacheName), diskCacheSize);
  }
}
