/*
 * Takes the result of a comment screen and updates the ActivityComments it holds. Any result that
 * has extras marks a refresh as requested and keeps returned reply or private text. It then picks
 * a branch by the ordinal of the returned CommentSendMode: refresh the current page, report a
 * failed refresh for the returned comment, reopen a just-created topic, or rebuild the header list
 * around a summary comment. finishIfTopicCreated closes the activity while the topic still carries
 * a CREATE_NOW url.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.comments.ui.ExpandableCommentAdapter;
import app.settings.Logger2;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.TopicStatus;
import results.ActivityResultHandler;

/* Handles the result of the new comment screen. */
public final class CommentResultHandler extends ActivityResultHandler {

    public final ActivityComments comments;

    public CommentResultHandler(final ActivityComments comments) {
        this.comments = comments;
    }

    @Override
    public final void finishIfTopicCreated() {
        // Case 2 of handleIntent removes this url, so once that branch has run this method no
        // longer finishes the activity.
        if(comments.topicDetailed.hasUrl(EventType.CREATE_NOW)) comments.finish();
    }

    @Override
    public final void handleIntent(@Nullable final Intent data) {
        // Without result data nothing changes, not even refreshRequested.
        if(data == null) return;
        final Bundle bundle = data.getExtras();
        if(bundle == null) {
            Logger2.getInstance().log("comment response nok");
            return;
        }

        // Set before the action is read, so a result with extras requests a refresh even when no
        // case below matches.
        comments.refreshRequested = true;

        final CommentSendMode action = (CommentSendMode) bundle.getSerializable("EXTRA_ACTION");
        // Only the reply and private modes store the returned text; other modes leave replyText
        // and privateText as they were.
        if(action == CommentSendMode.SEND_REPLY) comments.replyText = bundle.getString("EXTRA_TEXT");
        else if(action == CommentSendMode.SEND_PRIVATE) comments.privateText = bundle.getString("EXTRA_TEXT");

        final Comment comment = (Comment) bundle.get("EXTRA_COMMENT");
        // The switch works on ordinals, so reordering the CommentSendMode constants changes which
        // branch runs for a given mode.
        switch(action.ordinal()) {
            case 0:
                // The page is refreshed only when openedFrom equals 4; otherwise this mode does
                // nothing beyond the steps above.
                if(comments.openedFrom == 4)
                    comments.refreshCurrentPage();
                break;
            case 1:
                comments.onCommentRefreshFailed(comment);
                break;
            case 2:
                if(comments.topicDetailed.hasUrl(EventType.CREATE_NOW)) {
                    // The url is removed and the status set to OPEN before reloadComments, so the
                    // reload sees an open topic and finishIfTopicCreated stops finishing.
                    comments.topicDetailed.removeUrl(EventType.CREATE_NOW);
                    comments.topicDetailed.setStatus(TopicStatus.OPEN);
                    comments.reloadComments();
                } else comments.onCommentRefreshFailed(comment);
                break;
            case 3:
                // A comment by any author other than this fixed name only refreshes the page; only
                // a comment with this name is placed in the header list.
                if(!"T\u00e9ma összefoglaló".equals(comment.getAuthorName())) comments.refreshCurrentPage();
                else {
                    @NonNull ExpandableCommentAdapter adapter = new ExpandableCommentAdapter(comments);
                    comments.headerRecycler.setAdapter(adapter);
                    // replace the adapter's items with the edited summary comment
                    final ArrayList items = adapter.items;
                    final int size = items.size();
                    items.clear();
                    items.add(comment);
                    // The removal notice uses the count taken before clear and the insert notice
                    // uses the new count, e.g. 3 old items give remove(0, 3) then insert(0, 1);
                    // with a new, empty adapter size is 0 and the removal covers nothing.
                    adapter.notifyItemRangeRemoved(0, size);
                    adapter.notifyItemRangeInserted(0, items.size());
                    adapter.expandedStates.clear();
                }
                break;
        }
    }
}
