package callbacks;

import android.text.TextUtils;

import com.talrobex.misc.AppUtils;

import app.comments.ui.CommentListAdapter;
import app.forum.request.ResultListener;
import hu.norrevo.hos.data.models.Comment;

/**
 * Answer of the flag (favourite) toggle of a private message: a non-empty answer means the server
 * switched it, so the message's flag state flips and its row is redrawn.
 */
public final class ColorSelection implements ResultListener {

    public final CommentListAdapter adapter;
    public final Comment comment;
    public final int position;

    public ColorSelection(CommentListAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onResult(Object response) {
        if (response == null || TextUtils.isEmpty(String.valueOf(response))) {
            AppUtils.makeErrorToast(adapter.comments, "Sikertelen jelölés", 0).show();
            return;
        }
        comment.toggleFlaggable();
        adapter.notifyItemChanged(position);
    }
}
