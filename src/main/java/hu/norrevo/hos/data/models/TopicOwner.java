package hu.norrevo.hos.data.models;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.Serializable;

/**
 * Builds an owner from a jsoup element: the element's text becomes the name, and the first link
 * and image supply the page URL, tooltip and avatar.
 */
public final class TopicOwner implements Serializable {
    private String name;
    private String userPageUrl;
    private String info;
    private String avatarUrl;

    public TopicOwner(Element elem) {
        try {
            name = elem.text();
            Elements links = elem.select("a");
            // Elements.attr reads the first matching element that has the attribute and returns an
            // empty string if none does, so the getters below then return just the site root.
            userPageUrl = links.attr("href");
            info = links.attr("title");
            avatarUrl = elem.select("img").attr("src");
        } catch (Exception e) {
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }
    }

    public final String getUserPageUrl() {
        return "https://garrilia.hu" + userPageUrl;
    }

    public final String getName() {
        return name;
    }

    public final String getAvatarUrl() {
        return "https://garrilia.hu" + avatarUrl;
    }

    public final String getInfo() {
        return info;
    }
}
