package options;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.Map;

/**
 * A mutable, serializable set of named parameters.
 */
public final class Options extends BaseOptions implements Serializable, Cloneable {

    private static final long serialVersionUID = -7086398485908701455L;

    /**
     * ConcurrentHashMap rejects null keys and values, so putParameter drops null keys and turns
     * null values into removals.
     */
    private Map<String, Object> parameters = new ConcurrentHashMap<>();

    public Options() {
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Options out = (Options) super.clone();
        // The copy gets its own map so later changes do not reach this instance.
        out.parameters = new ConcurrentHashMap<>();

        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            String key = entry.getKey();
            // Note the argument order: value, then key. Values are shared with the original; only
            // the map is new.
            out.putParameter(entry.getValue(), key);

        }

        return out;
    }

    @Override
    public final String toString() {
        return "[parameters=" + parameters + "]";
    }

    /**
     * Stores the value under the given key, or removes the key when the value is null. A null key
     * is ignored. Returns this instance.
     */
    public final Options putParameter(Object value, String key) {
        if (key == null ) {
            return this;
        }
        if (value != null) {
            parameters.put(key, value);
        } else {
            parameters.remove(key);
        }
        return this;
    }
}
