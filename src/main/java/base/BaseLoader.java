package base;

import java.util.List;

import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;
import app.forum.request.ResultListener;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TopicThread;

/**
 * Loads one response into a TopicThread (data) that starts with the given comments, and reports
 * the thread with the outcome to callback.
 */
public abstract class BaseLoader implements ResultListener {
    public final Object callback;
    public final Object data;

    public BaseLoader(ThreadCallback callback, List<Comment> comments) {
        this.callback = callback;
        this.data = new TopicThread(comments);
    }

    public abstract void parseResponse(Object response);

    @Override
    public void onResult(Object response) {
        parseResponse(response);
    }

    public final void postResult(ResultCode resultCode) {
        ((ThreadCallback) callback).onResponse((TopicThread) data, resultCode);
    }
}
