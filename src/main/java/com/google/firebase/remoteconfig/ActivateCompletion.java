package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * The last step of activating fetched config values: once the values were written to the
 * activated cache, the fetched cache is emptied. The task's answer is whether the write succeeded.
 */
public final class ActivateCompletion implements Continuation<Object, Boolean> {
    public final FirebaseRemoteConfig remoteConfig;

    public ActivateCompletion(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Boolean then(Task<Object> putTask) {
        if (!putTask.isSuccessful()) {
            return false;
        }
        remoteConfig.fetchedConfigsCache.clear();
        return true;
    }
}
