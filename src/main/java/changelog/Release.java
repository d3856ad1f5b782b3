/*
 * Holds one changelog release's code, version label, date and filter, with a mutable list that its
 * Item entries are added to.
 */
package changelog;

import java.util.ArrayList;
import java.util.List;

/**
 * One release of the changelog and its entries.
 */
public final class Release {
    public final int code;
    public final String version;
    public final String date;
    public final String filter;
    public final List<Item> items = new ArrayList<>();

    public Release(int code, String version, String date, String filter) {
        this.code = code;
        this.version = version;
        this.date = date;
        this.filter = filter;
    }
}
