package androidx.datastore.preferences.protobuf;

import java.util.Set;

/**
 * The set of names a PolicyScope in mode 0 was opened for.
 */
public final class u401b_2 {
    public final Set set;

    public u401b_2(Set set) {
        this.set = set;
    }
}
