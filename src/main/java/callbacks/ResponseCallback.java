package callbacks;

import app.forum.request.ResultListener;

import hu.norrevo.hos.data.models.ResultCallback;

import subtopic.SubtopicResponseHandler;

/**
 * Reads a topic list page (kind 0: the forum index, kind 1: the hot topics) into a
 * TopicListResult for the callback. Both pages list their topics as the forum index does, so the
 * page is read as SubtopicResponseHandler reads a forum page.
 */
public final class ResponseCallback implements ResultListener {
    public final ResultCallback callback;
    public final int kind;

    public ResponseCallback(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response) {
        new SubtopicResponseHandler(callback, 0, kind).onResult(response);
    }
}
