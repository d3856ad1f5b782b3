/*
 * Holds the per-component state for one listener: the component name fixed at construction, its
 * manager binder, a bound flag, a queue of pending tasks and a retry count.
 */
package app.notify;

import android.content.ComponentName;

import notification.INotificationManager;

import java.util.ArrayDeque;

public final class ListenerRecord {
    public INotificationManager binder;
    public boolean bound = false;
    public final ComponentName componentName;
    public final ArrayDeque pendingTasks = new ArrayDeque();
    public int retryCount = 0;

    public ListenerRecord(ComponentName componentName) {
        this.componentName = componentName;
    }
}
