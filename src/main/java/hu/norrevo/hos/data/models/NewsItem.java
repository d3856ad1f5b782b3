package hu.norrevo.hos.data.models;

import java.io.Serializable;
import java.util.Date;

/**
 * One article of a news or tests list: title, lead, date, picture and comment count, with the
 * article's own address and the place its comments live. kind > 0 means the comments are a topic
 * opened by topicId; otherwise they are a forum page at path on the main host.
 */
public final class NewsItem implements Serializable {
    private final String title;
    private final String content;
    private final Date date;
    private final String imageUrl;
    private final int commentCount;
    private final int kind;
    private final String path;
    private final String topicId;
    private final String url;

    public NewsItem(String title, String content, Date date, String imageUrl, int commentCount, int kind, String path,
            String topicId, String url) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.imageUrl = imageUrl;
        this.commentCount = commentCount;
        this.kind = kind;
        this.path = path;
        this.topicId = topicId;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** Null when the list gives no date. */
    public Date getDate() {
        return date;
    }

    /** Null when the article has no picture. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** -1 when the list gives no count. */
    public int getCommentCount() {
        return commentCount;
    }

    public int getKind() {
        return kind;
    }

    public String getPath() {
        return path;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }
}
