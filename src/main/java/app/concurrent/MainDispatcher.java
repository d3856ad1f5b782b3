package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import androidx.work.impl.utils.SerialExecutorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;


import helper.LifecycleHelper;

/**
 * Runs work through a SerialExecutorImpl over the given ExecutorService. mainHandler always targets the
 * main looper, whichever thread builds this.
 */
public final class MainDispatcher implements MainExecutor {

    public final CoroutineDispatcher coroutineDispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LifecycleHelper lifecycleHelper = new LifecycleHelper(this);
    public final SerialExecutorImpl executor;

    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    /**
     * The coroutine dispatcher is built over the same SerialExecutorImpl, so both paths share one
     * executor.
     */
    public MainDispatcher(ExecutorService executorService) {
        this.executor = new SerialExecutorImpl(executorService);
        this.coroutineDispatcher = ExecutorsKt.from(this.executor);
    }
}
