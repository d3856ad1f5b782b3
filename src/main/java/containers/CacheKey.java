package containers;

import androidx.collection.ArrayMap;

/** A small map of cached entries by key. */
public final class CacheKey extends ArrayMap<Object, Object> {
}
