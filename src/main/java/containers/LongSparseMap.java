package containers;

import androidx.collection.LongSparseArray;

/** A map from long keys to values. */
public final class LongSparseMap extends LongSparseArray<Object> {
}
