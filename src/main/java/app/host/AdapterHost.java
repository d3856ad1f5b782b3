package app.host;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.Topic;

/**
 * A topic list adapter as its rows' helpers see it: which stored list it shows and whether a topic
 * is among the favourites.
 */
public interface AdapterHost {
    TopicType getTopicType();

    boolean isFavorite(Topic topic);
}
