package androidx.datastore.preferences.protobuf;

import java.util.Set;

/**
 * The set of names a PolicyScope in mode 0 was opened for.
 */
public final class ScopeNames {
    public final Set set;

    public ScopeNames(Set set) {
        this.set = set;
    }
}
