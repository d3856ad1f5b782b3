package com.google.common.util.concurrent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

/**
 * Background tasks of the remote config set-up, chosen by kind.
 */
public final class u35d2 implements Callable<Object> {

    public final int kind;
    public final Object target;
    public final Object value;

    public u35d2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 3:
                // Applies the fetch settings (minimum fetch interval) to the remote config.
                ((FirebaseRemoteConfig) this.target).setConfigSettingsAsync((FirebaseRemoteConfigSettings) this.value);
                return null;
            case 4:
                // Writes the container to the config cache (its storage write).
                return ((ConfigCacheClient) this.target).write((ConfigContainer) this.value);
            default:
                throw new UnsupportedOperationException("task kind " + this.kind);
        }
    }
}
