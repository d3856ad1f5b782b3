package app.notify;

import android.os.RemoteException;

import notification.INotificationManager;

/**
 * One queued call to a notification side channel (the listener service of a notification-sharing
 * app), sent once the channel is bound.
 */
public interface NotifyAction {
    void send(INotificationManager notificationManager) throws RemoteException;
}
