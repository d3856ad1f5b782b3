/*
 * Parses a thread list HTML response. For each div.msg-list under div#center that is not
 * thread-content, it adds the first comment with a positive id to the TopicThread in data. It then
 * either posts a result, after dropping banned comments that are not revealed, or passes the
 * callback, the ordered comments and forceReload to ForumRequests.loadCommentAnswers.
 */
package loader;

import com.bumptech.glide.u12bc_2;

import hu.norrevo.hos.data.models.HtmlAttributeOwner;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TopicThread;

import java.util.ArrayList;
import java.util.List;

import base.BaseLoader;

import org.jsoup.nodes.Element;

import parser.TopicPageParser;

import app.forum.request.ForumRequests;
import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;

public final class ThreadListLoader extends BaseLoader {

    /**
     * Passed unchanged to loadCommentAnswers and not read anywhere else in this class.
     */
    public final boolean forceReload;

    public ThreadListLoader(ThreadCallback instance, List loadedPostCheckList, boolean forceReload) {
        super(instance, loadedPostCheckList);
        this.forceReload = forceReload;
    }

    @Override
    public void parseResponse(Object response) {
        final String html = (String) response;
        // Holds the last comment parsed in any block, including one skipped because its id is not
        // positive. Its content decides below whether loading stops.
        Comment checkPage = null;
        ResultCode resultCode = ResultCode.OK;

        try {
            for (Element comment : u12bc_2.ਲ(html).body().select("div#center div.msg-list")) {

                if (comment.className().contains("thread-content")) {
                    continue;
                }

                // If a block has no ul, selectFirst returns null. The resulting exception is
                // caught below and becomes ERROR_LOAD.
                for (Element commentElement : comment.selectFirst("ul").children()) {
                    if (TopicPageParser.shouldSkip(commentElement)) {
                        continue;
                    }

                    checkPage = HtmlAttributeOwner.parseComment(commentElement, false);
                    if (checkPage.getId() > 0) {
                        ((TopicThread) data).addComment(checkPage);
                        // This break leaves only the inner loop, so each block adds at most one
                        // comment.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
            resultCode = ResultCode.ERROR_LOAD;
        }

        // Empty content or a parse error ends loading here with a post. Otherwise no result is
        // posted; loadComments continues with the same callback.
        if (resultCode != ResultCode.OK || (checkPage != null && checkPage.getContent().isEmpty())) {
            // Copying before clearing lets the filter iterate the copy while it rebuilds the
            // original. For example, [a, banned b, banned and revealed c] becomes [a, c].
            final List<Comment> tempList = new ArrayList<>(((TopicThread) data).getComments());
            ((TopicThread) data).getComments().clear();

            for (Comment comment : tempList) {
                if (comment.isBanned() && !comment.isRevealed()) {
                    continue;
                }
                ((TopicThread) data).getComments().add(comment);
            }
            // Comments added before a parse error are kept, after filtering, when ERROR_LOAD is
            // posted.
            postResult(resultCode);
        } else {
            ForumRequests.loadCommentAnswers(
                    (ThreadCallback) callback,
                    ((TopicThread) data).orderComments(false),
                    forceReload);
        }
    }
}
