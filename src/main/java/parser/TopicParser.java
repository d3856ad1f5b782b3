package parser;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.Topic;

/**
 * Reads the topic lists of a page fragment in the layout UserPageParser describes.
 */
public final class TopicParser {
    public final Document page;

    public TopicParser(Document page) {
        this.page = page;
    }

    public List<Topic> parseTopics(TopicType type) {
        return new UserPageParser(page).getTopics(type);
    }

    /** Every listed topic of the page. */
    public List<Topic> getTopics() {
        List<Topic> topics = new ArrayList<>();
        for (Element list : page.select("div.user-thread-list, ul.private-list")) {
            topics.addAll(UserPageParser.parseList(list));
        }
        return topics;
    }
}
