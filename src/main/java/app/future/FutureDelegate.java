package app.future;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * The future that holds a WeakListenableFuture's state. {@link #value} is what it settled on: the
 * result, the failure, or a {@link Cancellation} once cancelled (null while pending).
 */
public final class FutureDelegate extends AbstractFuture<Object> {
    public final Object owner;
    public volatile Object value;

    public FutureDelegate(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean set(Object result) {
        if (super.set(result)) {
            value = result;
            return true;
        }
        return false;
    }

    @Override
    public boolean setException(Throwable failure) {
        if (super.setException(failure)) {
            value = failure;
            return true;
        }
        return false;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (super.cancel(mayInterruptIfRunning)) {
            value = new Cancellation(mayInterruptIfRunning);
            return true;
        }
        return false;
    }
}
