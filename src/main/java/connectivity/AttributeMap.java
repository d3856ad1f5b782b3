/*
 * An immutable map of named attributes, compared by content, with EMPTY as the shared instance
 * that holds none.
 */
package connectivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Named attributes attached to an address group; EMPTY holds none. */
public final class AttributeMap {

    public static final AttributeMap EMPTY = new AttributeMap(Collections.emptyMap());

    public final Map<String, Object> values;

    public AttributeMap(Map<String, Object> values) {
        // The map is copied before it is wrapped, so changes the caller makes to its map
        // afterwards do not reach this one.
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeMap && values.equals(((AttributeMap) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
