/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient (firebase-config), which
 * no registry here serves: one cached config container (fetched, active or defaults). The
 * stand-in keeps it in memory; 㗒 is the executor its reads and writes run on.
 */
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.ExecutorService;

public final class ConfigCacheClient {
    public final ExecutorService 㗒;
    private ConfigContainer stored;
    private ConfigContainer inMemory;

    public ConfigCacheClient(ExecutorService executor) {
        this.㗒 = executor;
    }

    /** Stores the container (the library's storage write); runs on 㗒. */
    public synchronized Void write(ConfigContainer container) {
        stored = container;
        return null;
    }

    /** Makes the container the one reads answer from without going to storage. */
    public synchronized void updateInMemoryConfigContainer(ConfigContainer container) {
        inMemory = container;
    }

    /** The cached container, or null when nothing was stored. */
    public synchronized ConfigContainer getBlocking() {
        return inMemory != null ? inMemory : stored;
    }

    public synchronized void clear() {
        stored = null;
        inMemory = null;
    }
}
