package app.lifecycle;

/**
 * Implements every callback as a no-op, for places needing LifecycleCallbacks.
 */
public final class NoOpLifecycleListener implements LifecycleCallbacks {

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }
}
