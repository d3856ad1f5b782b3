/*
 * Wraps one of two jobs in a Runnable: a blocking comment fetch in mode 0, or a user search in any
 * other mode. The four fields are typed Object, and run casts each one back to the type that mode
 * calls for. In mode 0, run normalizes the URL and wraps the response and error callbacks around
 * one shared single-count latch. It then queues the request on the application queue and waits on
 * that latch. Other modes pass the Editable, progress flag and result type straight to
 * UserSearchWatcher.searchUsers.
 */
package app.forum.request;

import android.text.Editable;
import android.text.TextWatcher;

import app.garrilia.util.AppUtils;
import app.settings.Logger2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.UserSearchWatcher;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of two jobs chosen by mode: mode 0 fetches comments and blocks, any other mode runs a
 * user search on a UserSearchWatcher.
 */
public final class CommentFetchTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final boolean showProgress;
    public final Object listener;
    public final int mode;

    /**
     * Sets mode 0, so run casts target to String, payload to ThreadCallback and listener to a
     * Volley ErrorListener. The parameter order here differs from the field order.
     */
    public CommentFetchTask(com.android.volley.Response.ErrorListener listener, ThreadCallback payload, String target, boolean showProgress) {
        this.mode = 0;
        this.target = target;
        this.showProgress = showProgress;
        this.payload = payload;
        this.listener = listener;
    }

    /**
     * Target must be a UserSearchWatcher, because run casts it to that type. Mode 0 must not come
     * through this constructor: run would then cast the watcher to String and throw
     * ClassCastException.
     */
    public CommentFetchTask(TextWatcher target, Editable payload, boolean showProgress, adapters.ResultType listener, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean showProgress = this.showProgress;
        int mode = this.mode;
        Object listener = this.listener;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                String url = (String) target;
                ThreadCallback responseCallback = (ThreadCallback) payload;
                com.android.volley.Response.ErrorListener errorCallback = (com.android.volley.Response.ErrorListener) listener;
                CountDownLatch latch = new CountDownLatch(1);
                String normalizedUrl = AppUtils.normalizeUrl(url);
                Map map = Collections.emptyMap();
                com.google.firebase.remoteconfig.internal.u3c27_2 responseWrapper = new com.google.firebase.remoteconfig.internal.u3c27_2(showProgress, responseCallback, latch);
                androidx.privacysandbox.ads.adservices.java.internal.u35d2 switchingCallback = new androidx.privacysandbox.ads.adservices.java.internal.u35d2(10, errorCallback, latch);
                hu.norrevo.hos.utils.TopicListRequest request = new hu.norrevo.hos.utils.TopicListRequest(0, normalizedUrl, responseWrapper, switchingCallback, map, 0, showProgress, normalizedUrl);
                // The loading flag is raised before the request is queued, so observers already
                // see loading before any response can arrive.
                if (showProgress) {
                    PHApplication.instance.topicRepository.setLoading(true);
                }
                PHApplication.instance.addToRequestQueue(request, "Get comments", showProgress);
                // Blocks until the response or the error callback counts the latch down.
                try {
                    // await has no timeout, so the calling thread stays blocked until a callback
                    // releases the latch. run therefore belongs on a worker thread, not the main
                    // thread.
                    latch.await();
                    return;
                } catch (InterruptedException e) {
                    Logger2.getInstance().getClass();
                    // On interrupt the exception is only logged, and run returns without any
                    // result having arrived.
                    Logger2.logThrowable(e);
                    return;
                }
            case 1:
                ((UserSearchWatcher) target).searchUsers((Editable) payload, showProgress, (adapters.ResultType) listener);
                return;
            default:
                ((UserSearchWatcher) target).searchUsers((Editable) payload, showProgress, (adapters.ResultType) listener);
                return;
        }
    }
}
