package callback;

import app.lifecycle.LifecycleListener;

/**
 * A load target that follows the lifecycle of the screen it belongs to.
 */
public interface LifecycleCallback extends LifecycleListener {
}
