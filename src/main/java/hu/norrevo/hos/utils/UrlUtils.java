package hu.norrevo.hos.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Forum address helpers: absolute and normalized addresses, topic summary addresses and query
 * encoding.
 */
public final class UrlUtils {

    /** The main host; relative addresses are resolved against it. */
    public static final String MAIN_HOST = "garrilia.hu";
    /** The sister sites' host names, folded into the main host by normalizeUrl. */
    private static final String[] HOST_NAMES = {
            "prohardver.hu", "hardverapro.hu", "mobilarena.hu", "gamepod.hu", "itcafe.hu", "logout.hu"};

    /** A topic address on one of the forum hosts. */
    public static final String pattern =
            "^https?://(?:m\\.)?(?:garrilia|prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/tema/\\S+$";

    /** The summary of a topic: its folder, with no page in it (…/tema/name/). */
    private static final Pattern SUMMARY = Pattern.compile(
            "^https?://(?:m\\.|www\\.)?[\\w.-]+\\.hu/tema/[^/?#]+/?$");

    private UrlUtils() {
    }

    public static String toAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:".concat(url);
        }
        return url.startsWith("/") ? ("https://" + MAIN_HOST).concat(url) : url;
    }

    /**
     * The address on the main host, over https. Classified-ad addresses (.hu/apro/) keep their
     * host.
     */
    public static String normalizeUrl(String url) {
        if (!url.contains(".hu/apro/")) {
            for (String hostName : HOST_NAMES) {
                url = url.replace(hostName, MAIN_HOST);
            }
        }
        return url.replace("http:", "https:");
    }

    public static boolean isSummaryUrl(String url) {
        return url != null && SUMMARY.matcher(url).matches();
    }

    /** The topic's newest comments page for its summary address. */
    public static String toTopicUrl(String summaryUrl) {
        return summaryUrl.endsWith("/") ? summaryUrl + "friss.html" : summaryUrl + "/friss.html";
    }

    /** The topic address of the comments first..last (one-based, inclusive). */
    public static String buildPageUrl(int first, int last, String url) {
        return HtmlTextParser.getRangeUrl(first, last, url);
    }

    /** The new-comment address of a topic; throws when the thread id is missing. */
    public static String buildTopicUrl(String threadId) {
        return buildTopicUrl(threadId, "");
    }

    /** The address of a reply to the comment commentId of a topic. */
    public static String buildReplyUrl(String threadId, Object commentId) {
        return buildTopicUrl(threadId, "&rfrid=" + encode(String.valueOf(commentId)));
    }

    /** The topic to come back to goes last: the send's answer handler reads everything after "url=" as its page. */
    private static String buildTopicUrl(String threadId, String reply) {
        if (TextUtils.isEmpty(threadId)) {
            throw new IllegalArgumentException("No thread id");
        }
        return "https://" + MAIN_HOST + "/muvelet/hsz/uj.php?thrid=" + encode(threadId) + reply + "&url=" + encode("/tema/" + threadId + "/friss.html");
    }

    /** The confirmation text for deleting the selected comments, with the reason when there is one. */
    public static CharSequence buildDeleteMessage(android.content.Context context, String reason) {
        String message = "Biztosan törölni szeretnéd a kijelölt hozzászólásokat?";
        return TextUtils.isEmpty(reason) ? message : message + "\n" + reason;
    }

    public static String encode(CharSequence text) {
        try {
            return URLEncoder.encode(String.valueOf(text), HtmlTextParser.CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeText(CharSequence text) {
        return encode(text == null ? "" : text.toString().trim());
    }

    public static String encodeId(Object id) {
        return encode(String.valueOf(id));
    }
}
