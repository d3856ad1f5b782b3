package app.comments.ui;

import android.view.View;

import app.forum.request.ResultCode;
import app.newslist.TopicAdapter;
import app.sections.HotTopicsFragment;

/**
 * Tap on the error row of the hot topics list (kind 3): the row turns into the loading row and the
 * list is requested again.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final TopicAdapter adapter;

    public RetryClickListener(int position, int kind, TopicAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.status = ResultCode.DATA_LOADING;
        adapter.notifyItemChanged(position);
        ((HotTopicsFragment) adapter.typeSource).refresh();
    }
}
