package com.google.firebase.remoteconfig.internal;

import com.android.volley.Response;

import java.util.concurrent.CountDownLatch;

/**
 * Response listeners of the background page loads, chosen by the constructor used.
 */
public final class u3c27_2 implements Response.Listener<Object> {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /** A comment page loaded on ForumRequests' background thread: parse it, answer the callback, release the waiting thread. */
    public u3c27_2(boolean showProgress, Object callback, CountDownLatch latch) {
        this.kind = 0;
        this.first = showProgress;
        this.second = callback;
        this.third = latch;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            default:
                // Filled in once loader.PageLoader and ResponseCallback2 are in the build.
                throw new UnsupportedOperationException("response kind " + this.kind);
        }
    }
}
