package app.future;

/**
 * Completes a WeakListenableFuture (as a callback-to-future completer): {@link #value} is its tag,
 * {@link #task} the future it completes, and {@link #queue} the future that settles when that one
 * is cancelled. The future holds its owner only weakly.
 */
public final class LoadOwner {
    public Object value;
    public WeakListenableFuture task;
    public final FutureDelegate queue = new FutureDelegate(this);

}
