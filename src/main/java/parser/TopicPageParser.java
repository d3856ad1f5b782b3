package parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.HtmlAttributeOwner;

import sections.CommentSection;

/**
 * Reads a topic (or private conversation) page. Its comments sit in div#center div.msg-list
 * blocks, each holding a ul of comment items (see HtmlAttributeOwner). A block's data-section
 * (summary, anchor, main) says which part it is; the block with class thread-content holds the
 * topic summary. The page links its pages in ul.pagination a[href]. A page that asks for a login
 * (div.login-required) hides the topic.
 */
public final class TopicPageParser {
    public final Document document;

    public TopicPageParser(Document document) {
        this.document = document;
    }

    public static TopicPageParser parse(String html) {
        return new TopicPageParser(Jsoup.parse(html == null ? "" : html, "https://garrilia.hu"));
    }

    /** An answer to a post: the new comment's page (or JSON with it under "html"). */
    public static TopicPageParser parseSummary(String answer) {
        String html = answer;
        if (answer != null && answer.trim().startsWith("{")) {
            try {
                html = new org.json.JSONObject(answer).optString("html", answer);
            } catch (org.json.JSONException ignored) {
                // not JSON: read as a page
            }
        }
        return parse(html);
    }

    public boolean isIncognito() {
        return document.selectFirst("div.login-required") != null;
    }

    /** Separators, ads and other items without a comment number. */
    public static boolean shouldSkip(Element item) {
        return !item.hasAttr("data-id") || item.hasClass("msg-separator");
    }

    private static List<Comment> readBlock(Element block, boolean anchored) {
        List<Comment> comments = new ArrayList<>();
        Element list = block.selectFirst("ul");
        if (list == null) {
            return comments;
        }
        for (Element item : list.children()) {
            if (!shouldSkip(item)) {
                comments.add(HtmlAttributeOwner.parseComment(item, anchored));
            }
        }
        return comments;
    }

    public TreeMap<CommentSection, List<Comment>> getCommentsBySection() {
        TreeMap<CommentSection, List<Comment>> sections = new TreeMap<>();
        for (Element block : document.select("div#center div.msg-list[data-section]")) {
            CommentSection section;
            switch (block.attr("data-section")) {
                case "summary":
                    section = CommentSection.SUMMARY;
                    break;
                case "anchor":
                    section = CommentSection.ANCHOR;
                    break;
                case "main":
                    section = CommentSection.MAIN;
                    break;
                default:
                    continue;
            }
            List<Comment> comments = readBlock(block, section == CommentSection.ANCHOR);
            if (sections.containsKey(section)) {
                sections.get(section).addAll(comments);
            } else {
                sections.put(section, comments);
            }
        }
        return sections;
    }

    /** The comments of every block but the summary. */
    public List<Comment> getMainComments() {
        List<Comment> comments = new ArrayList<>();
        for (Element block : document.select("div#center div.msg-list")) {
            if (!block.hasClass("thread-content")) {
                comments.addAll(readBlock(block, false));
            }
        }
        return comments;
    }

    /** A private conversation's messages, in page order. */
    public List<Comment> getComments() {
        return getMainComments();
    }

    public Comment getSummary() {
        Element block = document.selectFirst("div#center div.msg-list.thread-content");
        if (block == null) {
            return null;
        }
        List<Comment> comments = readBlock(block, false);
        return comments.isEmpty() ? null : comments.get(0);
    }

    public Comment getFirstComment() {
        List<Comment> comments = getMainComments();
        if (!comments.isEmpty()) {
            return comments.get(0);
        }
        Element item = document.selectFirst("li[data-id]");
        return item == null ? null : HtmlAttributeOwner.parseComment(item, false);
    }

    /** The page links, in order and without repeats. */
    public static List<String> parsePages(Document document) {
        LinkedHashSet<String> pages = new LinkedHashSet<>();
        for (Element link : document.select("ul.pagination a[href]")) {
            String url = HtmlAttributeOwner.link(link);
            if (!TextUtils.isEmpty(url)) {
                pages.add(url);
            }
        }
        return new ArrayList<>(pages);
    }
}
