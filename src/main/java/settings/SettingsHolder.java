package settings;

/**
 * A network callback's link to the connectivity flag it reports into (DeferredAction kind 0 posts
 * the new state to the main thread and stores it there).
 */
public final class SettingsHolder {
    /** A connectivity.ConnectivityFlag. */
    public Object flag;
}
