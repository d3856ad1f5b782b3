/*
 * Stand-in for com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
 * (firebase-config), which no registry here serves: tells the rollouts subscribers (Crashlytics)
 * the active rollouts. 㰧 turns an activated container into the rollouts state, ㅞ is the executor
 * the subscribers are called on.
 */
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class RolloutsStateSubscriptionsHandler {
    public final RolloutsStateFactory 㰧 = new RolloutsStateFactory();
    public final Executor ㅞ;

    public RolloutsStateSubscriptionsHandler(Executor executor) {
        this.ㅞ = executor;
    }

    /** Reads the rollouts a container activates; 㗒 is getActiveRolloutsState. */
    public static final class RolloutsStateFactory {
        public RolloutsState 㗒(ConfigContainer container) throws FirebaseRemoteConfigException {
            if (container == null) {
                throw new FirebaseRemoteConfigException("No config container to read rollouts from");
            }
            // The stand-in's containers hold config values only and carry no rollout metadata,
            // so they activate no rollout.
            Set<RolloutAssignment> assignments = new HashSet<>();
            return RolloutsState.create(assignments);
        }
    }
}
