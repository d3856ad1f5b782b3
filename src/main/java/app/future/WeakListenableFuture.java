/*
 * Exposes a FutureDelegate as a ListenableFuture while holding the LoadOwner that created it only
 * through a weak reference. Listeners, waiting, completion checks and toString all go to the
 * delegate, which is built with this wrapper. When cancel succeeds, it also clears the owner's
 * value, task and queue.
 */
package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakListenableFuture implements ListenableFuture {
  public final WeakReference owner;
  public final FutureDelegate delegate;

  public WeakListenableFuture(LoadOwner owner) {
    this.delegate = new FutureDelegate(this);
    this.owner = new WeakReference(owner);
  }

  @Override public final void addListener(Runnable listener, Executor executor) {
    this.delegate.addListener(listener, executor);
  }

  @Override public final boolean cancel(boolean mayInterruptIfRunning) {
    // The owner is pinned before cancelling so it cannot be collected between the cancel and the
    // cleanup; if it is already gone, only the delegate is cancelled.
    LoadOwner strong = (LoadOwner) this.owner.get();
    boolean result = this.delegate.cancel(mayInterruptIfRunning);
    if (result && strong != null) {
      strong.value = null;
      strong.task = null;
      strong.queue.set(null);
    }
    return result;
  }

  @Override public final boolean isCancelled() {
    return this.delegate.value instanceof Cancellation;
  }

  @Override public final boolean isDone() {
    return this.delegate.isDone();
  }

  @Override public final Object get() throws InterruptedException, java.util.concurrent.ExecutionException {
    return this.delegate.get();
  }

  @Override public final Object get(long timeout, TimeUnit unit) throws InterruptedException, java.util.concurrent.ExecutionException, TimeoutException {
    return this.delegate.get(timeout, unit);
  }

  @Override public final String toString() {
    return this.delegate.toString();
  }
}
