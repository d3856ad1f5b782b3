/*
 * Stand-in for com.google.firebase.concurrent.UiExecutor (firebase-common), which no registry here
 * serves: runs each task on the main thread.
 */
package com.google.firebase.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum UiExecutor implements Executor {
    INSTANCE;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        HANDLER.post(command);
    }
}
