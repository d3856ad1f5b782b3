/*
 * A Volley success and error listener that finishes a user-data sync and then releases a latch. A
 * string response goes to ForumRequests.syncUserData, and the optional UserTopicsCallback gets
 * onSynced. An error stores ERROR_SERVER in the topic store, broadcasts the update and calls
 * onFailed.
 */
package app.forum.request;

import app.settings.Logger2;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.concurrent.CountDownLatch;

public final class LoginCompletion implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public final hu.norrevo.hos.data.api.user.UserTopicsCallback userApi;
    public final CountDownLatch latch;

    public LoginCompletion(hu.norrevo.hos.data.api.user.UserTopicsCallback userApi, CountDownLatch latch) {
        this.userApi = userApi;
        this.latch = latch;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Logger2.getInstance().getClass();
        hu.norrevo.hos.data.api.user.UserTopicsProvider.store.setData(ResultCode.ERROR_SERVER, ResultCode.ERROR_SERVER);
        hu.norrevo.hos.data.api.user.UserTopicsStore.sendUpdateBroadcast();
        // userApi is optional; the store and loading flag are updated either way.
        if (userApi != null) {
            this.userApi.onFailed();
        }
        Logger2.getInstance().getClass();
        Logger2.logThrowable(error);
        PHApplication.instance.topicRepository.setLoading(false);
        // Counted down last on both paths, so a thread waiting on the latch resumes only after the
        // store, callbacks and loading flag are updated.
        latch.countDown();
    }

    @Override
    public final void onResponse(Object topicListUpdated) {
        String data = (String) topicListUpdated;
        Logger2.getInstance().getClass();
        ForumRequests.syncUserData(data, true);
        if (userApi != null) {
            userApi.onSynced();
        }
        PHApplication.instance.topicRepository.setLoading(false);
        latch.countDown();
    }
}
