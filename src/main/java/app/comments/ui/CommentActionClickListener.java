/*
 * Dispatches a click on one part of a comment row by the kind fixed at construction: 0 and 3 open
 * a user profile from the author or quoted link, 1 shows the restore dialog, 2 loads this
 * comment's answers behind a progress dialog, and any other kind asks the comments activity to
 * load the answer.
 */
package app.comments.ui;

import android.view.View;

import app.forum.request.ForumRequests;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityUser;

import java.util.ArrayList;

public final class CommentActionClickListener implements View.OnClickListener {

	public final CommentAdapter presenter;
	public final Comment comment;

    /**
     * Chooses the branch in onClick; any value outside 0 to 3 falls to the default branch.
     */
    public final int kind;

    public CommentActionClickListener(CommentAdapter adapter, Comment comment, int i) {
        this.kind = i;
        this.presenter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityUser.start(view.getContext(), comment.getAuthorUrl(), comment.getAuthorAvatarUrl());
                break;
            }
            case 1: {
                presenter.showRestoreDialog(comment);
                break;
            }
            case 2: {
                ActivityComments comments = presenter.comments;
                // The dialog is shown and made cancelable before the request starts, so the user
                // can dismiss it while the answers load.
                comments.progressDialog.show();
                ArrayList commentsToLoad = new ArrayList();
                commentsToLoad.add(comment);
                comments.progressDialog.setCancelable(true);
                comments.progressDialog.setOnCancelListener(new hu.norrevo.hos.ui.activities.CommentsCancelListener(comments, 2));

                // The request covers a one-element list holding only this comment, and its last
                // argument is true only when the activity is not in incognito mode.
                ForumRequests.loadCommentAnswers(new hu.norrevo.hos.ui.activities.CommentsLoadCallback(comments, comment, 0), commentsToLoad, !comments.incognito);
                break;
            }
            case 3: {
                ActivityUser.start(view.getContext(), comment.getQuotedUrl(), null);
                break;
            }
            default: {
               presenter.comments.loadCommentAnswer(comment);
                break;
            }
        }
    }

}
