package subtopic;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

import app.forum.request.ResultCode;
import app.forum.request.ResultListener;
import app.garrilia.util.AppUtils;

import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicListResult;

/**
 * Turns a forum (or forum search) page into the list of its topics (AppUtils.parseForumList) for
 * the callback. The next page is the page's ul.pagination a[rel=next] (DATA_CAN_LOAD while there
 * is one); offset is the page asked for. An empty answer (a failed request) or a page that can't be read reports ERROR_LOAD.
 */
public final class SubtopicResponseHandler implements ResultListener {
    public final ResultCallback callback;
    public final int offset;
    public final int kind;

    public SubtopicResponseHandler(ResultCallback callback, int offset, int kind) {
        this.callback = callback;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response) {
        String html = response == null ? "" : response.toString();
        if (html.isEmpty()) {
            callback.onResult(new TopicListResult(new ArrayList<Topic>(), ResultCode.ERROR_LOAD, null));
            return;
        }
        try {
            Document page = Jsoup.parse(html, "https://garrilia.hu");
            ArrayList<Topic> topics = AppUtils.parseForumList(page);
            Element next = page.selectFirst("ul.pagination a[rel=next]");
            String nextUrl = next == null ? null : next.absUrl("href");
            callback.onResult(new TopicListResult(topics, nextUrl == null ? ResultCode.OK : ResultCode.DATA_CAN_LOAD, nextUrl));
        } catch (Exception e) {
            callback.onResult(new TopicListResult(new ArrayList<Topic>(), ResultCode.ERROR_LOAD, null));
        }
    }
}
