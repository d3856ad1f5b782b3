package sorting;

import java.util.Comparator;
import java.util.Date;

import hu.norrevo.hos.data.models.Topic;

/**
 * Orders of the private message list, chosen by kind: 11 newest last message first, 12 unread
 * conversations (with new comments) first.
 */
public final class SortComparator implements Comparator<Topic> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Topic first, Topic second) {
        switch (kind) {
            case 11: {
                Date a = first.getLastMessage();
                Date b = second.getLastMessage();
                if (a == null || b == null) {
                    return a == null ? (b == null ? 0 : 1) : -1;
                }
                return b.compareTo(a);
            }
            case 12:
                return Boolean.compare(second.getNewComments() > 0, first.getNewComments() > 0);
            default:
                throw new UnsupportedOperationException("comparator kind " + kind);
        }
    }
}
