/*
 * A mutable key that groups pooled bitmaps by width, height and config. It is equal by value, so
 * keys built apart still match in lookups, and recycling hands it back to the pool that made it.
 */
package bitmappool;

import android.graphics.Bitmap;

import pool.LruKey;

/** The key of pooled bitmaps: width, height and config; it goes back to its pool when recycled. */
public final class SizeConfigKey implements PoolEntry, LruKey {

    public final KeyPool pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public SizeConfigKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public void recycle() {
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SizeConfigKey)) {
            return false;
        }
        SizeConfigKey other = (SizeConfigKey) o;
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        // A null config hashes as 0, which agrees with equals, where two null configs compare
        // equal.
        return 31 * result + (config != null ? config.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "[" + width + "x" + height + "], " + config;
    }
}
