package hu.norrevo.hos.ui.activities;

import android.view.View;

public final class CommentLongClickListener2 implements View.OnLongClickListener {

    public CommentLongClickListener2() {
    }

    /**
     * Returns false, so the long click is never consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        int topicIndex = ActivityNewComment.NO_ACTION;
        return false;
    }
}
