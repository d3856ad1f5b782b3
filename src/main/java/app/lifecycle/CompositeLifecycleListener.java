/*
 * Fans lifecycle events out to a weakly held set of callbacks: each of the three events walks
 * Utils.snapshot of the set, not the live set, and calls the matching method on every element,
 * which must be a callback.LifecycleCallback or the cast throws.
 */
package app.lifecycle;

import app.util.Utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class CompositeLifecycleListener implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a callback drops out once nothing else references it, and adding
     * the same callback twice keeps one entry.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());


    @Override
    public void onStart() {
        Iterator it = Utils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((callback.LifecycleCallback) it.next()).onStart();
        }
    }

    @Override
    public void onStop() {
        Iterator it = Utils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((callback.LifecycleCallback) it.next()).onStop();
        }
    }

    @Override
    public void onDestroy() {
        Iterator it = Utils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((callback.LifecycleCallback) it.next()).onDestroy();
        }
    }
}
