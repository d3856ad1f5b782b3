package app.future;

/**
 * The state of a resolvable future that an AtomicHelper updates: its listeners, its value and
 * the threads waiting for it.
 */
public class HtmlDocument {
    public volatile ListenerEntry listeners;
    public volatile Object value;
    public volatile ImageLoader waiters;
}
