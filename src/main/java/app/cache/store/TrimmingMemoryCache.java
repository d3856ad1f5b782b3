/*
 * Size-bounded cache that runs in one of two modes, fixed by the constructor used. In mode 0 it
 * weighs entries as Resources and reports each eviction to a ForumWatcher listener. In mode 1 it
 * holds up to 500 entries, and each evicted key goes back to the shared Recyclable pool.
 * trimMemory shrinks the cache according to the level it is passed.
 */
package app.cache.store;

import java.util.ArrayDeque;

import app.garrilia.util.SizeBoundedCache;

import com.bumptech.glide.load.engine.Resource;

import engine.ForumWatcher;

import recycle.Recyclable;

import screen.ScreenDimensions;

import com.bumptech.glide.load.Key;

public final class TrimmingMemoryCache extends SizeBoundedCache {
  public Object listener;
  // 0: evicted resources go to the listener; 1: evicted keys go back to the Recyclable pool
  public final int receiver;

  public TrimmingMemoryCache(long maxSize) {
    super(maxSize);
    this.receiver = 0;
  }

  /**
   * Every entry weighs 1 in this mode, so the limit of 500 means 500 entries; the mode 1 paths
   * never read the stored screen dimensions.
   */
  public TrimmingMemoryCache(ScreenDimensions screenSizes) {
    super((long) 500);
    this.receiver = 1;
    this.listener = screenSizes;
  }

  /**
   * Level 40 or above empties the cache. Levels 20 to 39, and 15, halve it, so a maxSize of 1000
   * trims to 500. Any other level, such as 10, does nothing.
   */
  public final void trimMemory(int level) {
    if (level >= 40) {
      this.trimToSize(0L);
    } else if (level >= 20 || level == 15) {
      long currentMax;
      // maxSize is read under the cache's own monitor, the same lock a synchronized base class
      // would hold.
      synchronized (this) {
        currentMax = maxSize;
      }
      this.trimToSize(currentMax / 2L);
    }
  }

  @Override
  public final void entryRemoved(Object key, Object value) {
    switch (this.receiver) {
      case 0:
        Key cacheKey = (Key) key;
        Resource asset = (Resource) value;
        ResponseMarker listener = (ResponseMarker) this.listener;
        // The listener is notified only when both it and the evicted value are non-null.
        if (listener != null && asset != null) {
          ForumWatcher ib = (ForumWatcher) listener;
          ib.notifier.onEvicted(asset, true);
        }

        return;
      default:
        Recyclable rc = (Recyclable) key;
        ArrayDeque contextList = Recyclable.pool;
        // The Recyclable pool is a shared ArrayDeque, so each offer locks on the deque itself.
        synchronized (contextList) {
          contextList.offer(rc);
        }
    }
  }

  @Override
  public final int sizeOf(Object key) {
    switch (this.receiver) {
      case 0:
        // The argument is weighed as a Resource despite its name; a null counts as 1, so it still
        // uses space.
        Resource asset = (Resource) key;
        return asset != null
            ? asset.getSize()
            : 1;
      default:
        return 1;
    }
  }
}
