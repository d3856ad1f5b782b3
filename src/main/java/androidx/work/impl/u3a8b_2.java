package androidx.work.impl;

/**
 * The user-data sync that ForumRequests runs on its background executor: requests the user's page
 * and waits until the answer has been stored and the callback told.
 */
public final class u3a8b_2 implements Runnable {

    public final Object requests;
    public final boolean showProgress;
    public final Object callback;

    public u3a8b_2(Object requests, boolean showProgress, Object callback) {
        this.requests = requests;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Filled in once ForumRequests, TopicListRequest and LoginCompletion are in the build.
        throw new UnsupportedOperationException("user data sync");
    }
}
