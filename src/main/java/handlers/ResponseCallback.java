package handlers;

import android.net.Uri;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

import app.forum.request.ResultCode;
import app.forum.request.ResultListener;

import hu.norrevo.hos.data.models.HtmlAttributeOwner;
import hu.norrevo.hos.data.models.NewsItem;
import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.data.models.TopicListResult;

/**
 * Reads a news or tests list page of a sister site (url: the page asked for) into NewsItems for
 * the callback. An article is an li.media of div.list-articles: h4.media-heading a (title and
 * address), p.media-lead (lead), img (picture), time[datetime] (date); a link into a forum topic
 * (a[href*=/tema/]) is its discussion, opened by address, and the digits of that link are the
 * comment count. Without one, the discussion is reached from the article's path on the main host.
 * The next page is ul.pagination a[rel=next]; logout.hu's index pages by number instead, so there
 * more can be loaded while a page brings articles. An empty answer (a failed request) or a page
 * that can't be read reports ERROR_LOAD.
 */
public final class ResponseCallback implements ResultListener {
    public final ResultCallback callback;
    public final String url;

    public ResponseCallback(ResultCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResult(Object response) {
        String html = response == null ? "" : response.toString();
        if (html.isEmpty()) {
            callback.onResult(new TopicListResult(new ArrayList<NewsItem>(), ResultCode.ERROR_LOAD, null));
            return;
        }
        try {
            Document page = Jsoup.parse(html, url);
            ArrayList<NewsItem> items = new ArrayList<>();
            for (Element article : page.select("div.list-articles li.media")) {
                Element link = article.selectFirst("h4.media-heading a[href]");
                if (link == null) {
                    continue;
                }
                String address = HtmlAttributeOwner.link(link);
                Element lead = article.selectFirst("p.media-lead");
                Element image = article.selectFirst("img[src]");
                Element time = article.selectFirst("time[datetime]");
                Element topic = article.selectFirst("a[href*=/tema/]");
                String digits = topic == null ? "" : topic.text().replaceAll("\\D", "");
                int count = digits.isEmpty() || digits.length() > 9 ? -1 : Integer.parseInt(digits);
                items.add(new NewsItem(link.text(), lead == null ? "" : lead.text(),
                        time == null ? null : HtmlAttributeOwner.parseDate(time.attr("datetime")),
                        image == null ? null : image.absUrl("src"), count, topic == null ? 0 : 1,
                        Uri.parse(address).getPath(), topic == null ? null : HtmlAttributeOwner.link(topic), address));
            }
            Element next = page.selectFirst("ul.pagination a[rel=next]");
            String nextUrl = next == null ? null : next.absUrl("href");
            boolean more = nextUrl != null || ("https://logout.hu/index.html".equals(url) && !items.isEmpty());
            callback.onResult(new TopicListResult(items, more ? ResultCode.DATA_CAN_LOAD : ResultCode.OK, nextUrl));
        } catch (Exception e) {
            callback.onResult(new TopicListResult(new ArrayList<NewsItem>(), ResultCode.ERROR_LOAD, null));
        }
    }
}
