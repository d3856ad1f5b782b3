package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.util.ScrollerHolder;

/**
 * Runs tasks on the main thread. The task posted last is kept as pendingTask until it has run;
 * scrollerHolder is the scroller that such a task restarts.
 */
public final class TaskExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScrollerHolder scrollerHolder;
    public Runnable pendingTask;

    @Override
    public final void execute(Runnable task) {
        pendingTask = task;
        handler.post(task);
    }
}
