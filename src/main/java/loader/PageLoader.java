/*
 * Parses fetched topic HTML with TopicPageParser, fills the inherited data field cast to
 * TopicThread, and reports a ResultCode through postResult. Mode 0 handles a full page. It rejects
 * empty input, then reads main, summary and anchor comments, preferring the per-section map over
 * the parser's own getters, followed by the page list, the spoiler flag and the sort order. Every
 * other mode only adds the parser's comments and pages. In both modes a login-limited topic ends
 * with ERROR_INCOGNITO.
 */
package loader;

import android.text.TextUtils;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TopicThread;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import base.BaseLoader;


import parser.TopicPageParser;

import sections.CommentSection;

import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;

public final class PageLoader extends BaseLoader {

    /**
     * 0 selects full-page parsing; every other value takes the default branch of loadPage.
     */
    public final int mode;

    public PageLoader(int mode, ThreadCallback instance) {
        super(instance, new ArrayList());
        this.mode = mode;
    }

    public final void loadPage(String str) {
        // The code starts as ERROR_LOAD and becomes OK only once every step has finished. So an
        // exception posts ERROR_LOAD, and changes already made to data stay in place.
        ResultCode resultCode = ResultCode.ERROR_LOAD;
        switch (mode) {
            case 0:
                // Only mode 0 checks for null or empty input and posts ERROR_SERVER. The default
                // branch passes such input straight to TopicPageParser.parse.
                if (TextUtils.isEmpty(str)) {
                    postResult(ResultCode.ERROR_SERVER);
                    return;
                }

                try {
                    final TopicPageParser parser = TopicPageParser.parse(str);

                    // The flag is stored before the early return, so it is set on the thread even
                    // when ERROR_INCOGNITO is posted.
                    final boolean incognito = parser.isIncognito();
                    ((TopicThread) data).setLoginLimitedTopic(incognito);

                    if (incognito) {
                        // Returning here skips the postResult at the end of the case, so one
                        // result is posted per call.
                        postResult(ResultCode.ERROR_INCOGNITO);
                        return;
                    }
                    final TreeMap<CommentSection, List<Comment>> commentsBySection = parser.getCommentsBySection();

                    CommentSection mainCommentType = CommentSection.MAIN;
                    // Without a MAIN key the code falls back to getMainComments; otherwise the
                    // map's list is used.
                    if (!commentsBySection.containsKey(mainCommentType)) {
                        ((TopicThread) data).addComments(parser.getMainComments());
                    } else {
                        ((TopicThread) data).addComments(commentsBySection.get(mainCommentType));
                    }

                    CommentSection summaryCommentType = CommentSection.SUMMARY;
                    // With a SUMMARY entry, only its first comment becomes the summary. If that
                    // list is empty, get(0) throws and the call ends in ERROR_LOAD.
                    if (!commentsBySection.containsKey(summaryCommentType)) {
                        ((TopicThread) data).setSummary(parser.getSummary());
                    } else {
                        ((TopicThread) data).setSummary(commentsBySection.get(summaryCommentType).get(0));
                    }

                    ((TopicThread) data).setAnchorComments(commentsBySection.get(CommentSection.ANCHOR));

                    ((TopicThread) data).setPages(TopicPageParser.parsePages(parser.document));
                    // The flag is true when any button's text contains SP, because selectFirst
                    // returns null when nothing matches.
                    final boolean hasSpButton =
                            parser.document.selectFirst("button:contains(SP)") != null;
                    ((TopicThread) data).setSpoiler(hasSpButton);

                    // sort order label: ascending or descending
                    final String sortLabel =
                            parser.document.select("li.dropdown > a > b:nth-child(2)").text();
                    // The first matching label wins. A label containing neither string stores
                    // null, so the order stays unknown instead of defaulting to one direction.
                    if (sortLabel.contains("n\u00f6vekv\u0151")) {
                        ((TopicThread) data).setTopicIncrementOrder(Boolean.TRUE);
                    } else if (sortLabel.contains("cs\u00f6kken\u0151")) {
                        ((TopicThread) data).setTopicIncrementOrder(Boolean.FALSE);
                    } else {
                        ((TopicThread) data).setTopicIncrementOrder(null);
                    }
                    resultCode = ResultCode.OK;
                } catch (Exception e) {
                    // The exception is handed to 㽨 and not rethrown here, so execution continues
                    // and posts the unchanged ERROR_LOAD.
                    com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
                }
                postResult(resultCode);
                break;
            default:
                try {
                    final TopicPageParser parser = TopicPageParser.parse(str);
                    final boolean incognito = parser.isIncognito();
                    ((TopicThread) data).setLoginLimitedTopic(incognito);
                    if (incognito) {
                        postResult(ResultCode.ERROR_INCOGNITO);
                        return;
                    }
                    ((TopicThread) data).addComments(parser.getComments());
                    ((TopicThread) data).setPages(TopicPageParser.parsePages(parser.document));
                    resultCode = ResultCode.OK;
                } catch (Exception e) {
                    com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
                }
                postResult(resultCode);
                break;
        }
    }

    @Override
    public void parseResponse(Object response) {
        // Both branches do the same thing because loadPage itself switches on mode. The String
        // cast happens here, outside loadPage's try block.
        switch (mode) {
            case 0:
                loadPage((String) response);
                return;
            default:
                loadPage((String) response);
        }
    }
}
