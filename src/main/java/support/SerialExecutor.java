package support;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import androidx.activity.u8b0_2;

/**
 * Runs the commands given to it one after another on the backing executor: each command, once done,
 * hands the turn to the next queued one (androidx.activity.u8b0_2 kinds 1 and 10 call scheduleNext).
 */
public final class SerialExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;
    private final Object lock = new Object();

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.offer(new u8b0_2(10, command, this));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    /** Hands the next queued command, if any, to the backing executor. */
    public void scheduleNext() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
