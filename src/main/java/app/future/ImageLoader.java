package app.future;

/**
 * A thread waiting for a resolvable future, and the next waiter in its stack.
 */
public final class ImageLoader {
    public volatile Thread thread;
    public volatile ImageLoader next;
}
