package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.u1262_2;

import menu.MenuItemModel;

import helper.LifecycleHelper;

/**
 * Runs work through MenuItemModel over the given ExecutorService. mainHandler always targets the
 * main looper, whichever thread builds this.
 */
public final class MainDispatcher implements MainExecutor {

    public final u1262_2 coroutineDispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LifecycleHelper lifecycleHelper = new LifecycleHelper(this);
    public final MenuItemModel executor;

    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    /**
     * The coroutine dispatcher is built over the same MenuItemModel, so both paths share one
     * executor.
     */
    public MainDispatcher(ExecutorService executorService) {
        this.executor = new MenuItemModel(executorService);
        this.coroutineDispatcher = new u1262_2(this.executor);
    }
}
