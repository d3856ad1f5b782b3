/*
 * Handles long presses on links in comment text and returns whether the press was consumed. An
 * empty URL shows an error. Image links open an image viewer over all non-emoji images in the
 * text. Forum topic links either reload the overall topic, load the link inside the current topic
 * in the background, or open a new comments screen. Other URLs return false so that default
 * handling can take over.
 */
package app.comments.ui;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.forum.request.ForumRequests;
import app.settings.Logger2;

import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityImage;
import hu.norrevo.hos.ui.activities.CommentsCancelListener;
import hu.norrevo.hos.utils.HtmlTextParser;

import java.util.ArrayList;

import text.links.LinkLongClickListener;
import text.links.LinkHit;
import text.spans.EmojiSpan;

public final class LinkClickHandler implements LinkLongClickListener {

    public final CommentListAdapter adapter;

    public LinkClickHandler(CommentListAdapter commentsAdapter) {
        this.adapter = commentsAdapter;
    }

    @Override
    public final boolean onLinkLongClick(TextView textView, String url, LinkHit hit) {
        CommentListAdapter listAdapter = this.adapter;
        listAdapter.getClass();
        boolean emptyUrl = TextUtils.isEmpty(url);
        ActivityComments comments = listAdapter.comments;
        // z starts true and is cleared only when no branch handles the URL, so every early return
        // reports the press as consumed.
        boolean z = true;
        if (emptyUrl) {
            // An empty URL counts as handled: the error is shown and true is returned.
            com.talrobex.misc.AppUtils.showUrlError(comments);
        } else {
            if (hit.hasImage) {
                ArrayList urls = new ArrayList<>();
                Spanned text = (Spanned) textView.getText();
                // Every URL span that covers a non-emoji ImageSpan and has a valid URL is
                // gathered, which gives the viewer the whole image set of the text.
                for (URLSpan span : text.getSpans(0, textView.getText().length(), URLSpan.class)) {
                    ImageSpan[] spans = text.getSpans(text.getSpanStart(span), text.getSpanEnd(span), ImageSpan.class);
                    if (spans != null && spans.length > 0 && !(spans[0] instanceof EmojiSpan)) {
                        if (HtmlTextParser.isValidUrl(span.getURL())) {
                            urls.add(span.getURL());
                        } else {
                            Logger2 logger = Logger2.getInstance();
                            span.getURL();
                            logger.getClass();
                        }
                    }
                }
                // If no image URL passes the filters, the method falls through and returns false.
                if (urls.size() > 0) {
                    Logger2.getInstance().getClass();
                    // The viewer starts at the pressed URL's index in the gathered list.
                    ActivityImage.start(textView.getContext(), urls, urls.indexOf(url), true);
                    return z;
                }
            } else {
                String baseUrl = HtmlTextParser.BASE_URL;
                // Only http or https topic URLs under /tema/ on one of the listed .hu hosts, with
                // or without an m. prefix, are handled here.
                if(url.matches("^https?://(?:m\\.)?(?:garrilia|prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/tema/\\S+$")) {
                    Topic topic = comments.getTopicDetailed();
                    // Both slugs are taken the same way; for example, ".../tema/foo/page.html"
                    // becomes "foo". So equal is true when the link points into the topic already
                    // shown.
                    String set = topic.getUrl(EventType.TOPIC).replaceFirst(".+/(?:tema|apro)/(.+)/.+", "$1");
                    String set2 = url.replaceFirst(".+/(?:tema|apro)/(.+)/.+", "$1");
                    boolean equal = TextUtils.equals(set, set2);
                    // An overall-topic link reloads the current screen instead of opening another
                    // one, and passes the inverse of incognito.
                    if (HtmlTextParser.isOverallTopicUrl(url)) {
                        comments.loadTopicOverall(!comments.incognito);
                        return z;
                    }
                    if (url.matches("^https?://(?:m\\.)?(?:garrilia|prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/tema/\\S+$")) {
                        int[] ids = HtmlTextParser.parseTopicIds(url);
                        // The link is loaded in place only when parsing yields exactly two equal
                        // ids and it belongs to the current topic.
                        if (ids != null && ids.length == 2 && ids[0] == ids[1]) {
                            if (equal) {
                                boolean z1 = !comments.incognito;
                                // The progress dialog is made cancellable, and its cancel listener
                                // is attached before the background request starts.
                                comments.progressDialog.show();
                                comments.progressDialog.setCancelable(true);
                                comments.progressDialog.setOnCancelListener(new CommentsCancelListener(comments, 4));
                                ForumRequests forum = ForumRequests.instance;
                                LinkCommentCallback callback = new LinkCommentCallback(comments, url, equal);
                                forum.getClass();
                                // The request gets the link, the inverse of incognito, and a
                                // callback that carries the link and the same-topic flag.
                                ForumRequests.runInBackground(comments, callback, url, z1);
                                return z;
                            }
                            // A link of that shape into another topic opens a new comments screen
                            // with 9 and the URL.
                            ActivityComments.start(comments, 9, url);
                            return z;
                        }
                    }
                    ActivityComments.start(comments, 9, url);
                    return z;
                }
            }
            z = false;
        }
        return z;
    }
}
