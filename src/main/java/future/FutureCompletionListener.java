package future;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import app.menu.AbstractMenuTask;
import app.settings.Logger2;

/**
 * Runs when the future a task waits on (its payload) is done, and hands the future's value to the
 * task. A failed or cancelled future is only logged.
 */
public final class FutureCompletionListener implements Runnable {
    public final AbstractMenuTask task;

    public FutureCompletionListener(AbstractMenuTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ListenableFuture future = (ListenableFuture) task.payload;
        try {
            task.onResult(future.get());
        } catch (ExecutionException | InterruptedException | java.util.concurrent.CancellationException e) {
            Logger2.getInstance().logThrowable(e);
        }
    }
}
