package androidx.work.impl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.forum.request.ForumRequests;
import app.forum.request.LoginCompletion;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsCallback;
import hu.norrevo.hos.utils.TopicListRequest;

/**
 * The user-data sync that ForumRequests runs on its background executor: requests the user's page
 * and waits until the answer has been stored and the callback told.
 */
public final class UserDataSyncTask implements Runnable {

    public final Object requests;
    public final boolean showProgress;
    public final Object callback;

    public UserDataSyncTask(Object requests, boolean showProgress, Object callback) {
        this.requests = requests;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The user's page (private list, first page, no filter) carries the favourites, the commented topics, the
        // bells and the private messages; LoginCompletion stores them and tells the callback.
        CountDownLatch latch = new CountDownLatch(1);
        LoginCompletion completion = new LoginCompletion((UserTopicsCallback) callback, latch);
        if (showProgress) PHApplication.instance.topicRepository.setLoading(true);
        TopicListRequest request = ((ForumRequests) requests).buildPrivateListRequest(0, "", completion, completion);
        PHApplication.instance.addToRequestQueue(request, "Sync user data", true);
        try {
            // Volley answers within its timeouts (5 s, one retry); an answer that never comes doesn't hold the queue.
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
