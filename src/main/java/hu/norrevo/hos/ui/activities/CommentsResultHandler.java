/*
 * Reacts to the result of a thread request made from the comments screen. On OK it copies the
 * new-comment count from the matching cached user topic onto the open thread. It then closes the
 * activity with finish or finishCancelled, depending on finishOnOk. On any other code it shows a
 * warning dialog with the error text and three buttons: cancel, a retry listener built from this
 * handler with listMode and finishOnOk, and an exit button.
 */
package hu.norrevo.hos.ui.activities;

import android.text.TextUtils;

import com.talrobex.isolated.R;

import app.settings.Logger2;
import alert.AlertDialogBuilder;
import errors.ErrorMessages;
import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;
import app.dialog.ActionClickListener;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicThread;

import java.util.Objects;

import java.util.List;

public final class CommentsResultHandler implements ThreadCallback {
    public final ActivityComments comments;
    public final boolean finishOnOk;
    public final int listMode;

    public CommentsResultHandler(int listMode, ActivityComments comments, boolean finishOnOk) {
        this.comments = comments;
        this.finishOnOk = finishOnOk;
        this.listMode = listMode;
    }

    @Override
    public void onResponse(TopicThread topicThread, ResultCode resultCode) {
        Logger2.getInstance();
        Objects.toString(resultCode);
        if (resultCode == ResultCode.OK) {
            // The list searched depends on where the screen was opened from. openedFrom 1 reads
            // COMMENTED topics, and any other value reads FAVOURITE.
            List<Topic> topics = (List<Topic>) UserTopicsProvider.store.getTopics(comments.openedFrom == 1 ? TopicType.COMMENTED : TopicType.FAVOURITE);
            // Every topic whose id equals the thread id is applied in turn, so with duplicates the
            // last match's count wins. With no match, the thread keeps its current count.
            for (Topic topic : topics) {
                if (TextUtils.equals(topic.getId(), comments.topicDetailed.getThreadId())) {
                    int comments = topic.getNewComments();
                    this.comments.topicDetailed.setNewComments(comments);
                }
            }
            if (finishOnOk) {
                comments.finish();
            } else {
                comments.finishCancelled();
            }
        } else {
            // The error text comes from a string resource chosen by the result code, followed on a
            // new line by a question asking whether to leave or retry.
            String msg = "Hiba: " + comments.getString(ErrorMessages.getErrorStringRes(resultCode)) +
                    "\nKilépsz megjelölés nélkül, vagy újra próbálkozol?";
            AlertDialogBuilder builder = new AlertDialogBuilder(comments);
            builder.setTitle(R.string.warn);
            builder.setMessage(msg);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.retry, new UrlType(this, listMode, finishOnOk));
            builder.setNeutralButton("Kilép", new ActionClickListener(this, 1));
            builder.create().show();
        }
    }
}
