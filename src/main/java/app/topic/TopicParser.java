package app.topic;

import android.text.TextUtils;

import com.talrobex.isolated.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import app.forum.request.ResultCode;

import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.ResponseCallback;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.data.models.TopicStatus;

/**
 * Fills a TopicDetails from its topic page and reports it to the callback. The page states its
 * facts on div#center div.thread-info: data-thread-id, data-size (comments in the topic),
 * data-per-page, data-status (open/closed) and data-increment (true when the oldest comment comes
 * first); the title is div#center h1, the owners are the a.user-name links of div.thread-owners,
 * the identifier is input[name=fidentifier]. A div.msg-list.thread-content block is the summary,
 * a div.msg-list[data-section=anchor] block holds anchored comments, and the data-id values of the
 * comments give the first and last number on the page. A login-required page (div.login-required)
 * is reported as ERROR_INCOGNITO, a page without comments as OK_NOT_FOUND.
 */
public final class TopicParser {
    public final TopicDetails topicDetails;
    public final ResponseCallback callback;
    public final boolean tryCache;

    public TopicParser(TopicDetails topicDetails, ResponseCallback callback, boolean tryCache) {
        this.topicDetails = topicDetails;
        this.callback = callback;
        this.tryCache = tryCache;
    }

    public final void parseTopicPage(String html) {
        TopicDetails details = topicDetails;
        try {
            Document page = Jsoup.parse(html == null ? "" : html, "https://garrilia.hu");
            if (page.selectFirst("div.login-required") != null) {
                details.setData(ResultCode.ERROR_INCOGNITO);
                callback.onComplete(details, TextResult.ofResource(R.string.need_to_login));
                return;
            }
            Element info = page.selectFirst("div#center div.thread-info");
            if (info == null) {
                details.setData(ResultCode.OK_NOT_FOUND);
                callback.onComplete(details, TextResult.ofResource(R.string.failed_to_load));
                return;
            }
            Element title = page.selectFirst("div#center h1");
            if (title != null) {
                details.setTitle(title.text());
            }
            if (!TextUtils.isEmpty(info.attr("data-thread-id"))) {
                details.setThrId(info.attr("data-thread-id"));
            }
            details.setTopicSize(number(info.attr("data-size"), 0));
            details.setCommentsPerPageSize(number(info.attr("data-per-page"), 50));
            details.setStatus("closed".equalsIgnoreCase(info.attr("data-status")) ? TopicStatus.CLOSED : TopicStatus.OPEN);
            details.setCommentsIncrement(Boolean.parseBoolean(info.attr("data-increment")));
            for (Element owner : page.select("div.thread-owners a.user-name")) {
                details.addTopicOwner(owner);
            }
            Element post = page.selectFirst("div#center form[action*=uj.php]");
            if (post != null) details.putUrl(EventType.TOPIC_NEW_COMMENT, post.absUrl("action"));
            Element fid = page.selectFirst("input[name=fidentifier]");
            if (fid != null) {
                details.setFid(fid.attr("value"));
            }
            if (page.selectFirst("div#center div.msg-list.thread-content") != null) {
                details.markSummary();
            }
            if (page.selectFirst("div#center div.msg-list[data-section=anchor]") != null) {
                details.enableAnchorBlock();
            }
            int min = Integer.MAX_VALUE;
            int max = 0;
            for (Element item : page.select("div#center div.msg-list:not(.thread-content):not([data-section=anchor]) li[data-id]")) {
                int id = number(item.attr("data-id"), 0);
                if (id > 0) {
                    min = Math.min(min, id);
                    max = Math.max(max, id);
                }
            }
            details.setCurrentMinPosition(max == 0 ? 0 : min);
            details.setCurrentMaxPosition(max);
            if (max == 0) {
                // a topic or a search without comments: the app's "no results" outcome
                details.setData(ResultCode.OK_NOT_FOUND);
                callback.onComplete(details, TextResult.of(null, false));
                return;
            }
            if (TextUtils.isEmpty(details.getTopicOriginUrl())) {
                details.setTopicOriginUrl(details.getUrl(EventType.TOPIC));
            }
            details.setData(ResultCode.OK);
            callback.onComplete(details, TextResult.of(null, false));
        } catch (Exception e) {
            details.setData(ResultCode.ERROR_LOAD);
            callback.onComplete(details, TextResult.ofResource(R.string.failed_to_load));
        }
    }

    private static int number(String value, int fallback) {
        try {
            return TextUtils.isEmpty(value) ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
