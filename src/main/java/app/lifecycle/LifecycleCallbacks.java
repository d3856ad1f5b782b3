package app.lifecycle;

/**
 * A lifecycle listener that watches something (such as connectivity) only while started.
 */
public interface LifecycleCallbacks extends LifecycleListener {
}
