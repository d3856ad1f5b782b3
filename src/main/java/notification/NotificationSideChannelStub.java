/*
 * Binder base for the service side of the side channel.
 */
package notification;

import android.os.Binder;

public abstract class NotificationSideChannelStub extends Binder implements INotificationManager
{
    /**
     * The only transaction code defined here.
     */
    public static final int transactionCode = 0;
}
