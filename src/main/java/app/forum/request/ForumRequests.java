/*
 * Builds and queues the app's HTTP requests to the forum site: posting comments and private
 * messages, loading topics, news, subtopics, profile data and private message lists, editing
 * favourites and the user profile. Most methods pair a response listener with an
 * ApiCallbackWrapper error listener, build a TopicListRequest or MultipartRequest, and pass it to
 * PHApplication.instance.addToRequestQueue with a log label and a cache flag. Form posts carry the
 * fidentifier read from Credentials, and syncUserData reads that value back from a fetched page
 * and saves it, while also filling UserTopicsProvider.store with favourites, commented topics and
 * private messages. A single-thread executor runs background tasks, and the shared lastRequestTime
 * sets the priority of paged private-message lists.
 */
package app.forum.request;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;

import androidx.privacysandbox.ads.adservices.java.internal.u35d2;
import androidx.work.impl.UserDataSyncTask;

import com.bumptech.glide.u5e8_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.core.u3c27_2;
import com.talrobex.misc.TaskRunnable;

import app.garrilia.util.AppUtils;
import app.notify.MultiCallback;
import app.profile.ProfileHtmlLoader;
import app.response.PostResponseHandler;
import app.response.SummaryResponseHandler;
import app.topic.TopicParser;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import form.FormField;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsCallback;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.ui.activities.BaseActivity;
import hu.norrevo.hos.ui.activities.CommentActionCallback;
import hu.norrevo.hos.ui.activities.NewCommentCallback;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.utils.TopicListRequest;
import hu.norrevo.hos.utils.UrlUtils;
import html.HtmlUtils;
import loader.PageLoader;
import loader.ThreadListLoader;
import app.settings.Logger2;
import androidx.activity.result.ActivityResultLauncher;
import com.android.volley.Request;
import com.android.volley.Response;
import parser.UserPageParser;
import subtopic.SubtopicResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Singleton used for accessing the forum's API. It wraps all calls for easier handling
 */
public final class ForumRequests {

    /**
     * One worker thread, so tasks from runInBackground and scheduleSync run one at a time in
     * submission order and never overlap each other.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Shared instance for the instance methods (scheduleSync, checkIdentifier,
     * buildPrivateListRequest, sendComment); each instance keeps its own lastRequestTime.
     */
    public static final ForumRequests instance = new ForumRequests();
    /**
     * SystemClock.elapsedRealtime() value of the last paged private-list request; read and written
     * only inside a block synchronized on this object.
     */
    public final AtomicLong lastRequestTime = new AtomicLong(0L);

    public ForumRequests() {
        new AtomicInteger(0);
    }

    /**
     * Returns at once; the CommentFetchTask runs later on the executor and reports through the
     * given callbacks.
     */
    public static void runInBackground(Response.ErrorListener errorCallback, ThreadCallback callback, String url, boolean tryCache) {
        executor.execute(new CommentFetchTask(errorCallback, callback, url, tryCache));
    }

    /**
     * Posts with no forid and offtopic off; doType adds do_type=1. Note that buildPostRequest
     * wraps the error listener built here in a second ApiCallbackWrapper.
     */
    public static void sendPrivateMessage(final String url, String message, boolean doType, ResultCallback callback, boolean exit, Response.ErrorListener errorCallback) {
        SummaryResponseHandler responseHandler = new SummaryResponseHandler(callback, exit);
        Response.Listener responseListener = new MultiCallback(responseHandler, 26);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 20);
        MultipartRequest request = buildPostRequest(url, message, null, doType, false, responseListener, errorListener);
        PHApplication.instance.addToRequestQueue(request, "Send private message", true);
    }

    /**
     * Returns a new map each call: only fidentifier when needsIdentifier is true, otherwise empty,
     * which favourite edits use as their POST body.
     */
    public static HashMap createAuthParams(final boolean needsIdentifier) {
        HashMap<String, String> params = new HashMap<>();
        if (needsIdentifier) {
            params.put("fidentifier", Credentials.getFid());
        }
        return params;
    }

    /**
     * Assembles a multipart form. fidentifier is always added; do_type=1 only when doType is set;
     * forid only when userId is non-empty; the empty editor field and the body field name depend
     * on the URL path; offtopic=1 only when offtopic is set. For example, a url containing
     * /hsz/uj.php, userId 123 and offtopic true gives fidentifier, forid=123, mce_4 empty,
     * content=message and offtopic=1.
     */
    public static MultipartRequest buildPostRequest(final String url,
                                                    final String message,
                                                    final String userId,
                                                    boolean doType,
                                                    boolean offtopic,
                                                    final Response.Listener responseListener,
                                                    final ApiCallbackWrapper errorListener
    ) {

        Logger2.getInstance();
        MultipartRequest results = new MultipartRequest(url,
                responseListener,
                new ApiCallbackWrapper(errorListener, 22), 0);

        results.addField(new FormField("fidentifier", Credentials.getFid()));

        if (doType) {
            results.addField(new FormField("do_type", "1"));
        }
        if (!TextUtils.isEmpty(userId)) {
            results.addField(new FormField("forid", userId));
        }

        // Only the /hsz/uj.php path uses mce_4 as the empty editor field; every other URL sends
        // mce_0.
        if (url.contains("/hsz/uj.php"))
            results.addField(new FormField("mce_4", ""));
        else
            results.addField(new FormField("mce_0", ""));

        // The /tema/uj.php path takes the text as msg_content; all other paths take it as content.
        if (url.contains("/tema/uj.php"))
            results.addField(new FormField("msg_content", message));
        else
            results.addField(new FormField("content", message));

        if (offtopic) {
            results.addField(new FormField("offtopic", "1"));
        }
        return results;
    }

    public static void searchUserInTopic(String threadId,
                                         String userName,
                                         final boolean shouldCache,
                                         final u35d2 resultCallback,
                                         final BaseActivity errorCallback) {
        // An empty or one-character name returns quietly: no request is queued and neither
        // callback is called.
        if (TextUtils.isEmpty(userName) || userName.length() < 2)
            return;
        //https://garrilia.hu/muvelet/tag/listaz.php?type=thread&thrid=ONVSZA&stext=TEXT
        String url = String.format("https://garrilia.hu/muvelet/tag/listaz.php?type=thread&thrid=%s&stext=%s",
                UrlUtils.encodeId(threadId),
                UrlUtils.encodeText(userName));

        // A GET request, so the parameter map stays empty and the thread id and name travel in the
        // query string.
        Map<String, String> params = Collections.emptyMap();

        ResponseCallback responseListener = new ResponseCallback(resultCallback, 1);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 18);
        TopicListRequest request = new TopicListRequest(0, url, responseListener, errorListener, params, 0, shouldCache, url);

        // shouldCache is passed to both the request and the queue, so one flag sets caching at
        // both levels.
        PHApplication.instance.addToRequestQueue(request, "Search for user in topic. " + userName, shouldCache);
    }

    public static void updateUserProfile(HashMap<String, String> fields, final ResponseListener callback, final android.app.Activity errorCallback) {
        // The stored avatar URL is the source of the face field sent with the profile.
        SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
        HashMap<String, String> params = createAuthParams(true);

        final String avatarLink = prefs.getString("preferences_user_credentials_avatar_url", "");
        try {
            // Keeps the avatar file name without its path or extension, e.g. "x/y/abc.png" gives
            // "abc". An empty link makes the end index -1, so substring throws; the catch then
            // records the link in Crashlytics, passes a NullPointerException to u5e8_2.ண and sends
            // the form without face.
            params.put("face", avatarLink.substring(avatarLink.lastIndexOf("/") + 1, avatarLink.lastIndexOf(".")));
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey("myLog", avatarLink);
            u5e8_2.ண(new NullPointerException("avatarlink"));
        }

        // Maps each preference key to the site's form field name; the password key adds nothing,
        // and any unknown key is only logged, so the request still goes out without it.
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            switch (entry.getKey()) {
                case "preferences_user_credentials_about":
                    params.put("about", entry.getValue());
                    break;
                case "preferences_user_credentials_name":
                    params.put("realname", entry.getValue());
                    break;
                case "preferences_user_credentials_city":
                    params.put("location", entry.getValue());
                    break;
                case "preferences_user_credentials_homepage":
                    params.put("url", entry.getValue());
                    break;
                case "preferences_user_credentials_fb":
                    params.put("facebook", entry.getValue());
                    break;
                case "preferences_user_credentials_twitter":
                    params.put("twitter", entry.getValue());
                    break;
                case "preferences_user_credentials_skype":
                    params.put("skype", entry.getValue());
                    break;
                case "preferences_user_credentials_phone":
                    params.put("tel", entry.getValue());
                    break;
                case "preferences_user_credentials_stuff":
                    params.put("stuff", entry.getValue());
                    break;
                case "preferences_user_credentials_public_mail":
                    params.put("email_public", entry.getValue());
                    break;
                case "preferences_user_credentials_sign":
                    params.put("sign", entry.getValue());
                    break;
                case "preferences_user_credentials_password":
                    break;
                default:
                    Logger2.getInstance().logWarning("Unhandled key: " + entry.getKey());
                    break;
            }

        }

        u35d2 responseListener = new u35d2(12, callback, params);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 16);
        // POST (method 1) with json=1, so the profile form goes to the edit endpoint with its
        // return path encoded in the query.
        String url = "https://garrilia.hu/muvelet/tag/modosit.php?json=1&url=%2Ffiok%2Fadatlap.php";
        TopicListRequest request = new TopicListRequest(1, url, responseListener, errorListener, params, 1, true, url);

        PHApplication.instance.addToRequestQueue(request, "Set user Data", true);
    }

    public static String buildSearchUrl(final String baseUrl,
                                        final CharSequence text,
                                        final Editable userName,
                                        final Editable mentionedUserName,
                                        final Editable noText,
                                        final boolean oneWord,
                                        final boolean oneImage,
                                        final boolean onlyImage
    ) {

        // Keeps baseUrl up to and including its last slash and appends the search page, so
        // "a/b/c.html" becomes "a/b/keres.php?stext=". stext is always present, even when text is
        // empty.
        String url = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1) + "keres.php?stext=";
        if (null != text && !text.toString().trim().isEmpty()) {
            url += UrlUtils.encodeText(text);
        }
        // Each text filter is added only when it holds more than whitespace; the trim is used only
        // for that test, and the untrimmed text is encoded.
        if (userName != null && !userName.toString().trim().isEmpty()) {
            url += "&usrid_text=";
            url += UrlUtils.encodeText(userName);
        }
        if (mentionedUserName != null && !mentionedUserName.toString().trim().isEmpty()) {
            url += "&rto_usrid_text=";
            url += UrlUtils.encodeText(mentionedUserName);
        }
        if (noText != null && !noText.toString().trim().isEmpty()) {
            url += "&stext_none=";
            url += UrlUtils.encodeText(noText);
        }
        if (oneWord) {
            url += "&search_exac=1";
        }
        // oneImage maps to has_image and onlyImage to has_link; the trailing submit parameter is
        // always appended last.
        if (oneImage) {
            url += "&has_image=1";
        }
        if (onlyImage) {
            url += "&has_link=1";
        }
        url += "&submit=";
        return url;
    }

    /**
     * Builds but does not queue the request; the caller adds it. It is a POST whose body carries
     * only the fidentifier.
     */
    public static TopicListRequest createPrivateMessagesRequest(String shortUrl, ResponseListener responseHandler, FragmentPrivateMessages errorCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fidentifier", Credentials.getFid());

        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 14);

        return new TopicListRequest(1, shortUrl, new PageResultHandler(responseHandler, shortUrl, 1), errorListener, params, 1, true, shortUrl);
    }

    public static void loadCommentAnswers(ThreadCallback callback, List<Comment> comments, boolean tryCache) {
        // With a null or empty list, the callback gets a null result with ERROR_LOAD and no
        // request is made.
        if (comments == null || comments.size() == 0) {
            Logger2.getInstance().logWarning("empty list");
            callback.onResponse(null, ResultCode.ERROR_LOAD);
            return;
        }

        // Only the last comment's quoted id URL is fetched; ThreadListLoader receives the whole
        // list. The fixed tag "REQ" groups these requests.
        Request request = HtmlUtils.createHtmlHandlerWithNewCache(comments.get(comments.size() - 1).getIdUrlQuoted(), true, new ThreadListLoader(callback, comments, tryCache));
        request.setTag("REQ");
        PHApplication.instance.addToRequestQueue(request, "Get comment answer list", tryCache);
    }

    public static void loadNews(int offset, Response.ErrorListener errorCallback, hu.norrevo.hos.data.models.ResultCallback resultCallback, String shortUrl) {
        // Paging applies only when shortUrl is exactly the site's index page: it gets ajax=1 and
        // the offset as page. Any other URL is fetched as given, and offset is then ignored.
        String url = "https://logout.hu/index.html".equals(shortUrl) ? shortUrl + "?ajax=1&page=" + offset : shortUrl;
        Map<String, String> params = Collections.emptyMap();
        u35d2 responseListener = new u35d2(8, resultCallback, shortUrl);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 2);
        TopicListRequest request = new TopicListRequest(0, url, responseListener, errorListener, params, 0, false, url);

        PHApplication.instance.addToRequestQueue(request, "Get news", false);

    }

    /**
     * Cached GET; the page goes through PageLoader into the ThreadCallback.
     */
    public static void loadMessage(String shortUrl, ThreadCallback callback, Response.ErrorListener errorCallback) {
        TopicListRequest request = new TopicListRequest(0, shortUrl, new MultiCallback(new PageLoader(1, callback), 20), new ApiCallbackWrapper(errorCallback, 9), Collections.emptyMap(), 0, true, shortUrl);
        PHApplication.instance.addToRequestQueue(request, "Get message", true);
    }

    public static TaskRunnable loadTopic(TopicDetails topicDetails, hu.norrevo.hos.data.models.ResponseCallback callback, Response.ErrorListener errorCallback, boolean tryCache) {
        TopicParser loader = new TopicParser(topicDetails, callback, tryCache);
        // The topic URL is normalized before use, so the cache key and the fetched URL are the
        // same normalized string.
        String shortUrl = AppUtils.normalizeUrl(topicDetails.getUrl(EventType.TOPIC));

        Request request = new TopicListRequest(0, shortUrl, new MultiCallback(loader, 19), new ApiCallbackWrapper(errorCallback, 5), Collections.emptyMap(), 0, tryCache, shortUrl);
        // The tag is the current time in milliseconds and is returned in the TaskRunnable so the
        // caller can refer to this request; two calls in the same millisecond get the same tag.
        String tag = String.valueOf(System.currentTimeMillis());
        request.setTag(tag);
        PHApplication.instance.addToRequestQueue(request, "Get topic details", tryCache);
        return new TaskRunnable(tag, 2);
    }

    public static void searchSubtopics(int offset, Response.ErrorListener errorCallback, hu.norrevo.hos.data.models.ResultCallback resultCallback, String url) {
        // The offset goes only to the handler here; the url is fetched unchanged and never cached.
        SubtopicResponseHandler l = new SubtopicResponseHandler(resultCallback, offset, 4);
        Map<String, String> params = Collections.emptyMap();

        String shortUrl = url;
        TopicListRequest request = new TopicListRequest(0, shortUrl, new ResultForwarder(l, 0), new ApiCallbackWrapper(errorCallback, 0), params, 0, false, shortUrl);

        PHApplication.instance.addToRequestQueue(request, "Get subtopics search", false);
    }

    public static void loadSubtopics(int offset, Response.ErrorListener errorCallback, hu.norrevo.hos.data.models.ResultCallback resultCallback, String url) {

        SubtopicResponseHandler l = new SubtopicResponseHandler(resultCallback, offset, 4);

        // Here the offset becomes a query parameter, e.g. url plus "?offset=40".
        String shortUrl = url + "?offset=" + offset;
        Map<String, String> params = Collections.emptyMap();
        TopicListRequest request = new TopicListRequest(0, shortUrl, new ResultForwarder(l, 2), new ApiCallbackWrapper(errorCallback, 4), params, 0, false, shortUrl);

        PHApplication.instance.addToRequestQueue(request, "Get subtopics", false);
    }

    public static void loadUserData(ResponseListener callback, List fields, Response.ErrorListener errorCallback) {
        // The requested field list goes to ProfileHtmlLoader, which reads the values from the
        // returned profile page.
        ProfileHtmlLoader loader = new ProfileHtmlLoader(callback, fields);
        Map<String, String> params = Collections.emptyMap();
        MultiCallback responseListener = new MultiCallback(loader, 23);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 13);
        String url = "https://garrilia.hu/fiok/adatlap.php";
        TopicListRequest request = new TopicListRequest(0, url, responseListener, errorListener, params, 0, true, url);

        PHApplication.instance.addToRequestQueue(request, "Get user Data", true);
    }

    public final void scheduleSync(UserTopicsCallback callback, boolean force) {
        Logger2.getInstance();
        // The sync task receives this instance and the force flag and runs on the shared
        // single-thread executor.
        executor.execute(new UserDataSyncTask(this, force, callback));
    }

    public final void checkIdentifier(final StatusListener l, Response.ErrorListener callback) {
        Logger2.getInstance();

        // An unfiltered first page of the private list is used as the identifier check; the error
        // listener gets both the error callback and the status listener.
        MultiCallback responseListener = new MultiCallback(l, 24);
        u35d2 errorListener = new u35d2(11, callback, l);

        TopicListRequest request = buildPrivateListRequest(0, "", responseListener, errorListener);
        PHApplication.instance.addToRequestQueue(request, "Identifier is valid?", true);
    }

    /**
     * offset and an optional type filter form the query. Offset 0 keeps the request's default
     * priority and leaves lastRequestTime untouched. Any other offset gets priority 3 when it
     * comes within 1000 ms of the previous paged request, otherwise 4, and then records the
     * current time. For example, pages at 5000 ms and 5600 ms give the second one priority 3.
     */
    public final TopicListRequest buildPrivateListRequest(final int offset, final String filterType, final Response.Listener responseListener, final Response.ErrorListener errorListener) {
        Logger2.getInstance();

        boolean shouldCache = true;

        String shortUrl = "https://garrilia.hu/privatok/listaz.php?offset=" + offset;
        if (!TextUtils.isEmpty(filterType)) {
            shortUrl += "&type=" + filterType;
        }

        TopicListRequest request = new TopicListRequest(0, shortUrl, responseListener, errorListener, Collections.emptyMap(), 0, shouldCache, shortUrl);
        if (offset != 0) {
            // Pages requested in quick succession get a different priority
            synchronized (lastRequestTime) {
                long lastTime = lastRequestTime.get();
                if (SystemClock.elapsedRealtime() - lastTime < 1000L) {
                    Logger2.getInstance();
                    request.priority = 3;
                } else {
                    request.priority = 4;
                }
                lastRequestTime.set(SystemClock.elapsedRealtime());
            }
        }

        // Every private-list request carries the same "pm" tag, whatever its offset.
        request.setTag("pm");
        return request;
    }

    /**
     * A page request for the login flow: the login page (its form carries the fid) when url is
     * empty, the given page otherwise.
     */
    public final TopicListRequest createRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        String pageUrl = TextUtils.isEmpty(url) ? "https://garrilia.hu/muvelet/hozzaferes/belepes.php" : url;
        // GET with empty params, cached, keyed by the same URL it fetches.
        return new TopicListRequest(method, pageUrl, listener, errorListener, Collections.emptyMap(), 0, true, pageUrl);
    }

    /**
     * Posts to an action link (such as banning or unbanning a user) with the identifier.
     */
    public static TopicListRequest createRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // POST with the fidentifier as its only body field; the action itself is in the URL.
        return new TopicListRequest(1, url, listener, errorListener, createAuthParams(true), 1, true, url);
    }

    /**
     * The URL alone selects the action; the POST body is empty, since createAuthParams(false) adds
     * no identifier.
     */
    public static void removeFavourite(String url, ResponseListener callback, Response.ErrorListener errorCallback) {
        String urlt = url;
        PageResultHandler responseListener = new PageResultHandler(callback, urlt, 3);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 21);

        TopicListRequest request = new TopicListRequest(1, urlt, responseListener, errorListener, createAuthParams(false), 1, true, urlt);
        PHApplication.instance.addToRequestQueue(request, "Delete from favourites", true);
    }

    /**
     * Same request shape as removeFavourite; only the error wrapper code and the log label differ.
     */
    public static void addFavourite(String url, ResponseListener callback, final Response.ErrorListener errorCallback) {
        String urlt;
        urlt = url;
        PageResultHandler responseListener = new PageResultHandler(callback, urlt, 3);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 6);

        TopicListRequest request = new TopicListRequest(1, urlt, responseListener, errorListener, createAuthParams(false), 1, true, urlt);
        PHApplication.instance.addToRequestQueue(request, "Add to favourites", true);
    }

    public static void loadPage(Activity activity, ActivityResultLauncher pageCallback, String shortUrl) {
        // The page is fetched through HtmlUtils' new-cache handler, and the result goes to the
        // activity and launcher through a u35d2 listener.
        TopicListRequest request = HtmlUtils.createHtmlHandlerWithNewCache(shortUrl, true, new u35d2(9, activity, pageCallback));
        PHApplication.instance.addToRequestQueue(request, "Get page: " + shortUrl, true);
    }

    public static void deletePrivateMessages(String url, Set<String> selectedRowsIds, CommentActionCallback callback) {
        // TokenResponseHandler receives both success and error for the same callback.
        MultipartRequest request = new MultipartRequest(url, new TokenResponseHandler(callback), new TokenResponseHandler(callback), 2);
        // Each selected id becomes its own repeated ids[] field; an empty set sends only the
        // fidentifier.
        for (String id : selectedRowsIds) {
            request.addField(new FormField("ids[]", id));
        }
        request.addField(new FormField("fidentifier", Credentials.getFid()));
        PHApplication.instance.addToRequestQueue(request, "Delete privates...", true);
    }

    public static void syncUserData(String alt, final boolean fullUpdate) {

        // alt is parsed once, and every step below reads from parser.page.
        UserPageParser parser = UserPageParser.parse(alt);

        // A page whose text starts with the fixed login notice means the saved identifier no
        // longer works.
        boolean needsLogin = ((Document) parser.page).text().startsWith("Bel\u00e9p\u00e9s sz\u00fcks\u00e9ges");

        if (needsLogin) {
            Logger2.getInstance().logDebug("Identifier NOK");
        }
        if (needsLogin) {
            Logger2.getInstance().logDebug("NEED TO LOGIN");
            // The logout action is broadcast only to the named package, and the method returns
            // before touching the store.
            PHApplication.instance.sendBroadcast(new Intent("hu.norrevo.hos.action.ACTION_LOGOUT").setPackage("com.talrobex.ph"));
            return;
        } else {
            // The fidentifier found on the page is saved before any list is stored.
            Credentials.saveFid(UserPageParser.extractFid((Document) parser.page));
            ArrayList topics = parser.getTopics(TopicType.FAVOURITE);
            // On a partial update an empty list leaves the stored one as it is; a full update
            // always overwrites it, even with an empty list.
            if (fullUpdate || !topics.isEmpty())
                UserTopicsProvider.store.putTopics(TopicType.FAVOURITE, topics);
            topics = parser.getTopics(TopicType.FAVOURITE_HW);
            if (fullUpdate || !topics.isEmpty())
                UserTopicsProvider.store.putTopics(TopicType.FAVOURITE_HW, topics);
            topics = parser.getCommented();
            if (fullUpdate || !topics.isEmpty())
                UserTopicsProvider.store.putTopics(TopicType.COMMENTED, topics);
            if (fullUpdate)
                UserTopicsProvider.store.parseBells(((Document) parser.page).select("div.dropdown-menu.dropdown-menu-right div.user-notifs-items-container a.dropdown-item.dropdown-item-flex"));
        }
        //login checked

        boolean messageEnabled = ((Document) parser.page).text().contains(" priv\u00e1t besz\u00e9lget\u00e9sei - ");

        // Filled only when the page shows the private conversations heading; otherwise canLoadMore
        // stays false.
        ArrayList privates;

        boolean canLoadMore = false;

        // Stays null unless a full update finds a readable unread badge; null later selects the
        // fallback count.
        Integer newPrivates = null;
        if (fullUpdate) {
            Element element = ((Document) parser.page).selectFirst("a.dropdown-item[href='/privatok/listaz.php'] span.badge");
            if (element != null) {
                // The badge text is split on a fixed suffix; trailing empty parts are dropped, so
                // "3" followed by the suffix yields one chunk and a count of 3. A number that
                // fails to parse gives 0, and more than one chunk leaves newPrivates null.
                String[] chunks = element.text().split(" \u00faj");
                if (chunks.length == 1) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(chunks[0]);
                    } catch (Throwable ignored) {
                    }
                    Logger2.getInstance();
                    newPrivates = count;
                }
            }
            if (newPrivates != null) {
                UserTopicsProvider.store.setUnseenPrivates(newPrivates);
            }
        }
        if (messageEnabled) {
            privates = parser.getMessages();
            if (fullUpdate || !privates.isEmpty()) {
                UserTopicsStore store = UserTopicsProvider.store;
                // Limited mode is set from whether the right column shows a card header with a
                // fixed phrase.
                store.setLimited(((Document) parser.page).selectFirst("div#right div.card-header:contains(Cs\u00f6kkentett m\u00f3d!)") != null);
                Integer remotePrivates = parser.getMessageCount();
                if (remotePrivates != null) {
                    store.setAllPrivates(remotePrivates);
                }

                store.putTopics(TopicType.MESSAGE, privates);
                // With no badge count, the unread count falls back to the number of non-empty
                // message topics.
                if (newPrivates == null) {
                    store.setUnseenPrivates(AppUtils.countNonEmptyTopics(privates));
                    Logger2.getInstance();
                }
            }
            Integer messageCount = parser.getMessageCount();
            // More pages exist only when the server reports a total above the loaded count, e.g.
            // 20 loaded and 57 in total gives true.
            canLoadMore = messageCount != null && privates.size() < messageCount;
        }
        UserTopicsStore store = UserTopicsProvider.store;
        // The first code is always OK; the second is DATA_CAN_LOAD or OK. The store is saved
        // before the update broadcast is sent.
        store.setData(ResultCode.OK, canLoadMore ? ResultCode.DATA_CAN_LOAD : ResultCode.OK);
        store.save();
        UserTopicsStore.sendUpdateBroadcast();
    }

    public final void sendComment(final Response.ErrorListener errorCallback, final NewCommentCallback callback, final String url, String message, String userId, boolean onTopic) {
        PostResponseHandler responseListener = new PostResponseHandler(callback, url, 1);
        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(errorCallback, 15);
        // offtopic is the inverse of onTopic, and no doType is sent. The response goes to a
        // u3c27_2 listener built from this instance, the handler and both callbacks.
        MultipartRequest request = buildPostRequest(url, message, userId, false, !onTopic, new u3c27_2(this, responseListener, callback, errorCallback, 2), errorListener);
        PHApplication.instance.addToRequestQueue(request, "Send comment", true);
    }
}
