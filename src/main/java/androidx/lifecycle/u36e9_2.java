package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * R8-merged cache of the app's model-loader registry (MultiHolder kind 8 keeps one in its store):
 * a map of at most {@code maxEntries} entries that drops the least recently used one when full.
 */
public final class u36e9_2 extends LinkedHashMap<Object, Object> {

    public final int maxEntries;

    public u36e9_2(int maxEntries) {
        super(16, 0.75f, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxEntries;
    }
}
