/*
 * Stand-in for com.google.firebase.concurrent.ExecutorsRegistrar (firebase-common), which no
 * registry here serves: the shared scheduled executors Firebase components run on, each built on
 * first use. 㗒 is the background pool, ㅞ the lite pool, 㰧 the blocking pool.
 */
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> 㗒 =
            new Lazy<>(() -> Executors.newScheduledThreadPool(4, factory("Firebase Background")));
    public static final Lazy<ScheduledExecutorService> ㅞ =
            new Lazy<>(() -> Executors.newScheduledThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors()), factory("Firebase Lite")));
    public static final Lazy<ScheduledExecutorService> 㰧 =
            new Lazy<>(() -> Executors.newScheduledThreadPool(1, factory("Firebase Blocking")));

    private ExecutorsRegistrar() {
    }

    private static ThreadFactory factory(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + " Thread #" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
    }
}
