package com.google.firebase.remoteconfig.internal;

import com.android.volley.Response;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.CountDownLatch;

/**
 * Response listeners of the background page loads, chosen by the constructor used; kind 1 is the
 * step after a config container was written to its cache.
 */
public final class u3c27_2 implements Response.Listener<Object>, SuccessContinuation<Object, ConfigContainer> {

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

    /** After a config container is written: kept as the cache's in-memory copy when asked. */
    public u3c27_2(ConfigCacheClient cacheClient, ConfigContainer container, boolean updateInMemory) {
        this.kind = 1;
        this.first = cacheClient;
        this.second = container;
        this.third = updateInMemory;
    }

    /** The written container is handed on as the task's result. */
    @Override
    public Task<ConfigContainer> then(Object unused) {
        ConfigCacheClient cacheClient = (ConfigCacheClient) this.first;
        ConfigContainer container = (ConfigContainer) this.second;
        if ((Boolean) this.third) {
            cacheClient.updateInMemoryConfigContainer(container);
        }
        return Tasks.forResult(container);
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
