package history;

import java.util.ArrayList;
import java.util.List;

import changelog.Release;

/**
 * The releases read from a changelog resource, in file order.
 */
public final class ChangelogList {
    public final int kind;
    public final List<Release> entries = new ArrayList<>();

    public ChangelogList(int kind) {
        this.kind = kind;
    }
}
