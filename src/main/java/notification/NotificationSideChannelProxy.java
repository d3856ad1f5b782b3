/*
 * Client side of the side channel that only hands back its binder.
 */
package notification;

import android.os.IBinder;

public final class NotificationSideChannelProxy implements INotificationManager
{
    public IBinder binder;
    
    @Override
    public final IBinder asBinder ()
    {
        // Returns null until binder is assigned.
        return this.binder;
    }
}
