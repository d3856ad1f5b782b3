/*
 * Builds a named thread pool from mutable settings. Callers set name, corePoolSize and maxPoolSize
 * on the public fields, then call build, which rejects a missing name and returns the pool wrapped
 * in DelegatingExecutorService.
 */
package executor;

import android.text.TextUtils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorBuilder {
    public int corePoolSize;
    public final boolean daemon;
    public int maxPoolSize;
    public String name;
    public final threading.ThreadCounter threadCounter = new threading.ThreadCounter();

    public ExecutorBuilder(boolean z) {
        this.daemon = z;
    }

    public final DelegatingExecutorService build() {
        if (TextUtils.isEmpty(this.name)) {
            throw new IllegalArgumentException("Name must be non-null and non-empty, but given: " + this.name);
        }
        // The PriorityBlockingQueue is unbounded, so its offer never fails and ThreadPoolExecutor
        // never grows past corePoolSize. maxPoolSize is only checked: the constructor throws if it
        // is zero or below corePoolSize.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new ToastHelper(this.threadCounter, this.name, this.daemon));
        return new DelegatingExecutorService(threadPoolExecutor);
    }
}
