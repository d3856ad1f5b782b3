package com.google.firebase.remoteconfig.internal;

import android.app.Activity;
import android.content.IntentSender;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.forum.request.ThreadCallback;
import hu.norrevo.hos.data.api.ph.PHApplication;
import loader.PageLoader;

import java.util.concurrent.CountDownLatch;

/**
 * Response listeners of the background page loads, chosen by the constructor used; kind 1 is the
 * step after a config container was written to its cache, kind 2 the required app update.
 */
public final class u3c27_2 implements Response.Listener<Object>, SuccessContinuation<Object, ConfigContainer>, OnSuccessListener {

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

    /**
     * The remote MIN_VERSION asks for a newer build (kind 2): once the update info is there, the
     * immediate (blocking) update flow starts on the activity.
     */
    public u3c27_2(Activity activity, AppUpdateManager manager) {
        this.kind = 2;
        this.first = activity;
        this.second = manager;
        this.third = null;
    }

    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        // 2 is UpdateAvailability.UPDATE_AVAILABLE and 1 is AppUpdateType.IMMEDIATE; 101 is the
        // update request code ActivityHome uses too.
        if (info.updateAvailability() == 2) {
            try {
                ((AppUpdateManager) this.second).startUpdateFlowForResult(info, 1, (Activity) this.first, 101);
            } catch (IntentSender.SendIntentException e) {
                com.bumptech.glide.u5e8_2.ண(e);
            }
        }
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
            case 0:
                // The full thread page (comments, summary, anchors, pages) goes to the callback;
                // the loading flag raised for a shown progress is cleared, then the fetch thread
                // waiting on the latch goes on.
                new PageLoader(0, (ThreadCallback) this.second).loadPage((String) response);
                if ((Boolean) this.first) {
                    PHApplication.instance.topicRepository.setLoading(false);
                }
                ((CountDownLatch) this.third).countDown();
                return;
            default:
                throw new UnsupportedOperationException("response kind " + this.kind);
        }
    }
}
