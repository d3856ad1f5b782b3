// Stand-in for com.google.firebase.firestore.util.AsyncQueue (Firebase Firestore, not served here): runs
// Firestore's work one task at a time, in order, on its own thread.
package com.google.firebase.firestore.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FirestoreWorker");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues the task; a failure in it is not reported back to the caller. */
    public void enqueueAndForget(Runnable task) {
        executor.execute(task);
    }
}
