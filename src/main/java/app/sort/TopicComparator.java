package app.sort;

import java.util.Comparator;

import app.newslist.TopicAdapter;
import hu.norrevo.hos.data.models.Topic;

/**
 * "Unread on top" order of a topic list: topics with new comments come before the others. Kind 4
 * sorts the commented topics, kind 5 the favourites; both keep the stored order within each group
 * (the sort is stable).
 */
public final class TopicComparator implements Comparator<Topic> {
    public final TopicAdapter adapter;
    public final int kind;

    public TopicComparator(TopicAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final int compare(Topic first, Topic second) {
        boolean firstUnread = first.getNewComments() > 0;
        boolean secondUnread = second.getNewComments() > 0;
        return Boolean.compare(secondUnread, firstUnread);
    }
}
