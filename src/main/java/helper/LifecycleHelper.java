package helper;

import java.util.concurrent.Executor;

import app.concurrent.MainDispatcher;

/**
 * Runs work on the main thread, through the dispatcher's main-looper handler.
 */
public final class LifecycleHelper implements Executor {
    public final MainDispatcher dispatcher;

    public LifecycleHelper(MainDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable runnable) {
        dispatcher.mainHandler.post(runnable);
    }
}
