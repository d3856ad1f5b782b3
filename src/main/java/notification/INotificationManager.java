/*
 * Binder interface marker for a notification side channel, carrying only its descriptor.
 */
package notification;

import android.os.IInterface;

public interface INotificationManager extends IInterface
{
    /**
     * Built by swapping '$' for '.', giving android.support.v4.app.INotificationSideChannel.
     */
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace( '$', '.' );
}
