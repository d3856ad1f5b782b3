// Stand-in for com.google.android.datatransport.runtime.synchronization.SynchronizationGuard (Google
// datatransport runtime, not served here): runs a critical section under the event store's lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    /** A body run while the guard is held; its result is handed back by runCriticalSection. */
    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> criticalSection);
}
