package app.parsing;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * A parsed forum page (relative links resolve against the main host) and the selector of a field
 * of the profile form.
 */
public final class PageParser {
    public final Document document;

    public PageParser(Document document) {
        this.document = document;
    }

    public static PageParser parse(String html) {
        return new PageParser(Jsoup.parse(html == null ? "" : html, "https://garrilia.hu"));
    }

    /**
     * The element holding the profile field with the given form name, e.g. "realname".
     */
    public static String fieldSelector(String name) {
        return "[name=" + name + "]";
    }
}
