/*
 * Wraps one delivery of a RolloutsState to a RolloutsStateSubscriber as a Runnable, so the
 * notification can be passed to anything that runs Runnables and carried out later. Both switch
 * branches make the same onRolloutsStateChanged call, so type does not change what run does.
 */
package app.rollout;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutRunnable implements Runnable {
    public final int type;

    public final RolloutsState state;

    public final RolloutsStateSubscriber subscriber;

    public RolloutRunnable(final RolloutsStateSubscriber rolloutsstatesubscriber, final RolloutsState rolloutsstate, final int i) {
        super();
        this.type = i;
        this.subscriber = rolloutsstatesubscriber;
        this.state = rolloutsstate;
    }

    @Override
    public final void run() {
        final int i = this.type;
        final RolloutsState rolloutsstate = this.state;
        final RolloutsStateSubscriber rolloutsstatesubscriber = this.subscriber;
        switch (i) {
            case 0: {
                rolloutsstatesubscriber.onRolloutsStateChanged(rolloutsstate);
                return;
            }
            default: {
                rolloutsstatesubscriber.onRolloutsStateChanged(rolloutsstate);
                return;
            }
        }
    }
}
