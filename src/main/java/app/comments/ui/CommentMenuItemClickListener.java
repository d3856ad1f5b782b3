/*
 * Carries out the item picked from a comment's popup menu, acting on the comment, row view and
 * holder captured at construction. With kind 0 each menu id is sent to the adapter or to one of
 * its two activity references. The moderator on/off toggle builds and queues an authenticated
 * request here, and delete builds a confirmation dialog. Every path returns true, so the click
 * counts as handled even when the id matches no branch.
 */
package app.comments.ui;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import app.anim.DelegatingCallback;
import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ForumRequests;
import app.notify.MultiCallback;
import app.sections.ActionCallback;
import alert.AlertDialogBuilder;
import app.ui.holder.CommentViewHolder;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.CommentSendMode;
import hu.norrevo.hos.ui.activities.ConfirmActionListener;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.TopicListRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * Kind 0 handles the full comment options menu. Any other kind handles only reply, copy and
 * screenshot, and in that case adapter must be a ExpandableCommentAdapter.
 */
public final class CommentMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

	/**
	 * Supplies both activity references used below, comments and commentsActivity, plus the reply,
	 * flag and restore actions.
	 */
	public final CommentListAdapter adapter;

	public final Comment comment;
	/**
	 * The row view whose context backs clipboard copies and which anchors the seen-marking
	 * callback.
	 */
	public final View anchorView;
	/**
	 * Gives the row's itemView for screenshots and its adapter position when flagging.
	 */
	public final CommentViewHolder holder;

	public final int kind;

	public CommentMenuItemClickListener(CommentListAdapter adapter, Comment comment, View view,
	                                    CommentViewHolder holder, int i) {
		kind = i;
		this.adapter = adapter;
		this.comment = comment;
		anchorView = view;
		this.holder = holder;
	}

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (kind) {
            case 0: {
                // Ids are matched in an if chain, and an id matching none of them does nothing.
                int itemId = menuItem.getItemId();
                ActivityComments comments = adapter.comments;
                if (itemId == R.id.menu_comment_options_set_seen) {
                    comments.markSeen(comment.getNewUrl(), new ActionCallback(adapter, anchorView));
                } else if (itemId == R.id.menu_comment_options_send_reply) {
                    adapter.sendReply(comment);
                } else {
                    ActivityComments commentsActivity = adapter.commentsActivity;
                    if (itemId == R.id.menu_comment_options_send_private) {
                        commentsActivity.openCommentEditor(comment, comment.getPrivateUrl(), CommentSendMode.SEND_PRIVATE);
                    } else if (itemId == R.id.menu_comment_options_copy) {
                        ThemedActivity.copyToClipboard(anchorView.getContext(), comment.getContent());
                    } else if (itemId == R.id.menu_comment_options_answers) {
                        comments.loadCommentAnswer(comment);
                    } else if (itemId == R.id.menu_comment_options_screenshot) {
                        ThemedActivity.saveScreenshotWithPermission(comment, holder.itemView, comments);
                    } else if (itemId == R.id.menu_comment_options_edit) {
                        commentsActivity.openCommentEditor(comment, null, CommentSendMode.EDIT);
                    } else if (itemId == R.id.menu_comment_options_flag) {
                        adapter.flagComment(comment, holder.getAdapterPosition());
                    } else if (itemId == R.id.menu_comment_options_comment_on_off) {
                        String toggleUrl = comment.getModeratorOffOnUrl();
                        // The presence of =off picks the direction, so a link ending in state=off
                        // becomes state=on, and a link with neither text is left unchanged by
                        // replaceFirst.
                        boolean disabled = toggleUrl.contains("=off");
                        // Code 12 selects what this callback does with the adapter, comment and
                        // holder, and it runs through the MultiCallback response listener below.
                        DelegatingCallback onToggled = new DelegatingCallback(12, adapter, comment, holder);
                        // flip the state parameter of the toggle link
                        String url = androidx.activity.u41fa_2.ⳑ("https://garrilia.hu",
                                disabled ? toggleUrl.replaceFirst("=off", "=on") : toggleUrl.replaceFirst("=on", "=off"));
                        HashMap authParams = ForumRequests.createAuthParams(true);
                        MultiCallback responseListener = new MultiCallback(onToggled, 27);
                        ApiCallbackWrapper errorListener = new ApiCallbackWrapper(comments, 27);
                        // The same url is passed twice with the auth params, and the success and
                        // error listeners both carry code 27; the request is queued under the tag
                        // OnOff.
                        TopicListRequest httpRequest = new TopicListRequest(1, url, responseListener, errorListener,
                                authParams, 1, true, url);
                        PHApplication.instance.addToRequestQueue(httpRequest, "OnOff", true);
                    } else if (itemId == R.id.menu_comment_options_comment_delete) {
                        String content = comment.getContent();
                        // The set holds only the moderator delete id, and ConfirmActionListener
                        // receives it with code 0 when the user confirms.
                        Set ids = Collections.singleton(comment.getModeratorDeleteId());
                        AlertDialogBuilder builder = new AlertDialogBuilder(comments);
                        builder.setTitle(R.string.delete);
                        // The comment text becomes the dialog message only when it is non-empty;
                        // otherwise no message is set.
                        if (!TextUtils.isEmpty(content)) {
                            builder.setMessage(HtmlTextParser.parse(comments, content));
                        }
                        builder.setPositiveButton(R.string.confirm, new ConfirmActionListener(comments, ids, 0));
                        builder.create().show();
                    } else if (itemId == R.id.menu_comment_options_comment_recover) {
                        adapter.showRestoreDialog(comment);
                    }
                }
                break;
            }
            default: {
                // Throws ClassCastException unless adapter is a ExpandableCommentAdapter.
                CommentListAdapter adapter = (ExpandableCommentAdapter) this.adapter;
                // Here every id other than reply, copy and screenshot is ignored.
                int id = menuItem.getItemId();
                if (id == R.id.menu_comment_options_send_reply) {
                    // Reply opens the editor directly in SEND_REPLY mode with no target url, while
                    // kind 0 goes through adapter.sendReply.
                    adapter.commentsActivity.openCommentEditor(comment, null, CommentSendMode.SEND_REPLY);
                } else if (id == R.id.menu_comment_options_copy) {
                    ThemedActivity.copyToClipboard(anchorView.getContext(), comment.getContent());
                } else if (id == R.id.menu_comment_options_screenshot) {
                    ThemedActivity.saveScreenshotWithPermission(comment, holder.itemView, adapter.comments);
                }
                break;
            }
        }
         return true;
    }

}
