package parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.u5e8_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.HtmlAttributeOwner;
import hu.norrevo.hos.data.models.Topic;

/**
 * Reads the logged-in user's page (the private message list, which also carries the user's topic
 * lists). Each list is a div.user-thread-list (-fav: favourites, -hwfav: HardverApró favourites,
 * -commented: commented topics) of li items; the private conversations are the li items of
 * div#center ul.private-list. An item holds a.thread-title (title and address), span.badge (new
 * comments), time[datetime], img.thread-avatar, and action links: data-rios-action-thread-fav
 * (remove favourite), data-rios-action-thread-del (remove from commented),
 * data-rios-action-private-del / -private-ignore (conversation), a.thread-new and a.thread-last
 * (first new and last comment); in a favourites list the favourite action link comes first in its item
 * (FavouriteTask reads the list's first link). The page states the number of conversations as
 * "... privát beszélgetései - N"; the identifier is input[name=fidentifier].
 */
public final class UserPageParser {
    public final Object page;

    public UserPageParser(Document page) {
        this.page = page;
    }

    public static UserPageParser parse(String html) {
        return new UserPageParser(Jsoup.parse(html == null ? "" : html, "https://garrilia.hu"));
    }

    private Document document() {
        return (Document) page;
    }

    public ArrayList<Topic> getTopics(TopicType type) {
        String list;
        switch (type) {
            case FAVOURITE_HW:
                list = "div.user-thread-list.user-thread-list-hwfav";
                break;
            case COMMENTED:
                list = "div.user-thread-list.user-thread-list-commented";
                break;
            case MESSAGE:
                list = "div#center ul.private-list";
                break;
            default:
                list = "div.user-thread-list.user-thread-list-fav";
                break;
        }
        ArrayList<Topic> topics = parseList(document().selectFirst(list));
        // the order the user set in the list's reorder mode (titles, kept by FragmentFavourites and FragmentCommented);
        // topics it doesn't name follow in the page's order
        String key = type == TopicType.FAVOURITE ? "preferences_default_favourites_topics_sort_2"
                : type == TopicType.COMMENTED ? "preferences_default_commented_topics_sort_2" : null;
        String order = key == null ? null : u5e8_2.㡉("hu.norrevo.hos_preferences_default").getString(key, null);
        if (order != null) {
            List<String> titles = new Gson().fromJson(order, new TypeToken<List<String>>() { }.getType());
            topics.sort(Comparator.comparingInt(t -> titles.contains(t.getTitleText()) ? titles.indexOf(t.getTitleText()) : titles.size()));
        }
        return topics;
    }

    public ArrayList<Topic> getCommented() {
        return getTopics(TopicType.COMMENTED);
    }

    public ArrayList<Topic> getMessages() {
        return getTopics(TopicType.MESSAGE);
    }

    /** The number of conversations the page states, or null when it states none. */
    public Integer getMessageCount() {
        Matcher matcher = Pattern.compile("priv\u00e1t besz\u00e9lget\u00e9sei - (\\d+)").matcher(document().text());
        return matcher.find() ? Integer.valueOf(matcher.group(1)) : null;
    }

    public static String extractFid(Document page) {
        Element input = page.selectFirst("input[name=fidentifier]");
        return input == null ? null : input.attr("value");
    }

    /** The li items of a list, in order; an absent list gives an empty one. */
    public static ArrayList<Topic> parseList(Element list) {
        ArrayList<Topic> topics = new ArrayList<>();
        if (list != null) {
            for (Element item : list.select("li")) {
                if (item.selectFirst("a.thread-title") != null) {
                    topics.add(parseTopic(item));
                }
            }
        }
        return topics;
    }

    public static Topic parseTopic(Element item) {
        Topic topic = new Topic();
        Element title = item.selectFirst("a.thread-title");
        topic.setTitle(title.text());
        topic.putUrl(EventType.TOPIC, HtmlAttributeOwner.link(title));
        Element badge = item.selectFirst("span.badge");
        if (badge != null) {
            topic.setBadge(badge.text());
            String digits = badge.text().replaceAll("\\D", "");
            if (!digits.isEmpty() && digits.length() < 9) {
                topic.setNewComments(Integer.parseInt(digits));
            }
        }
        Element time = item.selectFirst("time[datetime]");
        if (time != null) {
            topic.setLastUpdateTime(time.text());
            Date date = HtmlAttributeOwner.parseDate(time.attr("datetime"));
            if (date != null) {
                topic.setLastMessage(date);
            }
        }
        Element avatar = item.selectFirst("img.thread-avatar");
        if (avatar != null) {
            String src = avatar.absUrl("src");
            topic.putUrl(EventType.TOPIC_AVATAR, TextUtils.isEmpty(src) ? avatar.attr("src") : src);
        }
        putAction(topic, item, "data-rios-action-thread-fav", EventType.FAVOURITE_DELETE);
        putAction(topic, item, "data-rios-action-thread-del", EventType.COMMENTED_DELETE);
        putAction(topic, item, "data-rios-action-private-del", EventType.MESSAGE_DELETE);
        putAction(topic, item, "data-rios-action-private-ignore", EventType.MESSAGE_IGNORE);
        topic.putUrl(EventType.TOPIC_NEW_COMMENT, HtmlAttributeOwner.link(item.selectFirst("a.thread-new")));
        topic.putUrl(EventType.TOPIC_LAST_COMMENT, HtmlAttributeOwner.link(item.selectFirst("a.thread-last")));
        topic.setArchived(item.hasClass("archived"));
        topic.setFeatured(item.hasClass("featured"));
        return topic;
    }

    private static void putAction(Topic topic, Element item, String attribute, EventType type) {
        Element link = item.selectFirst("a[" + attribute + "]");
        if (link != null) {
            String path = link.attr(attribute);
            topic.putUrl(type, path.startsWith("/") ? "https://garrilia.hu" + path : path);
        }
    }
}
