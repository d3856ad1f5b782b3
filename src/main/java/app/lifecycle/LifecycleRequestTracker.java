/*
 * Bridges an androidx Lifecycle to a set of LifecycleListeners. The constructor registers this
 * object as an observer, and ON_START, ON_STOP and ON_DESTROY are forwarded to every listener.
 * Listeners added later get the callback for the current state at once, and on destroy the tracker
 * detaches itself from the owner's lifecycle.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.Utils;

import java.util.HashSet;
import java.util.Iterator;

public final class LifecycleRequestTracker implements ListenerRegistry, LifecycleObserver {
    public final Lifecycle lifecycle;
    public final HashSet listeners = new HashSet();


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        // Iterates Utils.snapshot of the set rather than the live HashSet while the listeners are
        // called.
        Iterator it = Utils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Iterator it = Utils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        Iterator it = Utils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onDestroy();
        }
        // Removing itself after destroy stops further events reaching the tracker; the listener
        // set is left as it is.
        owner.getLifecycle().removeObserver(this);
    }

    public LifecycleRequestTracker(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(this);
    }

    // a new listener is brought to the current lifecycle state right away
    @Override
    public void addListener(LifecycleListener listener) {
        // A listener already in the set is not added twice, but it still receives the state
        // callback again.
        this.listeners.add(listener);
        // The lifecycle must be a LifecycleRegistry, or this cast throws ClassCastException.
        Lifecycle.State currentState = ((LifecycleRegistry) this.lifecycle).getCurrentState();
        if (currentState == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        this.listeners.remove(listener);
    }
}
