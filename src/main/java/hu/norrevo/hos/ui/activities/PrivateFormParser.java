package hu.norrevo.hos.ui.activities;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import app.forum.request.ResponseListener;
import app.forum.request.ResultListener;
import hu.norrevo.hos.data.models.TextResult;

/**
 * Reads the private message page of a user (the page a "send private message" link opens) and
 * hands the address its send form posts to, the one naming the recipient by dstid, to the
 * listener. A page without such a form gives an error result.
 */
public final class PrivateFormParser implements ResultListener {

    public final ResponseListener listener;
    public final String pageUrl;
    public final int kind;

    public PrivateFormParser(ResponseListener listener, String pageUrl, int kind) {
        this.listener = listener;
        this.pageUrl = pageUrl;
        this.kind = kind;
    }

    @Override
    public void onResult(Object object) {
        String html = object == null ? "" : String.valueOf(object);
        Element form = Jsoup.parse(html, pageUrl).selectFirst("form[action*=dstid]");
        if (form == null) {
            listener.onResponse(TextResult.of("A címzett nem található", true));
        } else {
            listener.onResponse(TextResult.of(form.absUrl("action"), false));
        }
    }
}
