package maps;

import androidx.collection.ArrayMap;

/** The map of Glide's model-to-resource class cache, created with the given capacity. */
public final class SizeBoundedPool extends ArrayMap<Object, Object> {

    public SizeBoundedPool(int capacity) {
        super(capacity);
    }
}
