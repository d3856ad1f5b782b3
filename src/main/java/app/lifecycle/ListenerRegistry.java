/*
 * Adds and removes LifecycleListeners that receive start, stop and destroy.
 */
package app.lifecycle;

public interface ListenerRegistry {
    void addListener(LifecycleListener lifecycleListener);

    void removeListener(LifecycleListener lifecycleListener);
}
