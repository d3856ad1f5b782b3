// Stand-in for com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener (Firebase
// Crashlytics, not served here): keeps the latest remote config rollouts to attach to crash reports.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class CrashlyticsRemoteConfigListener implements RolloutsStateSubscriber {
    private volatile RolloutsState rolloutsState;

    @Override
    public void onRolloutsStateChanged(RolloutsState state) {
        rolloutsState = state;
    }

    public RolloutsState getRolloutsState() {
        return rolloutsState;
    }
}
