/*
 * A queued notify request carrying a package name, a notification id and a Notification. When
 * sent, it writes them into a one-way binder transaction on the notification side channel. The
 * Parcel is recycled even if the transact call throws.
 */
package app.notify;

import android.app.Notification;
import android.os.Parcel;
import android.os.RemoteException;

import notification.INotificationManager;
import notification.NotificationSideChannelProxy;

import text.Interpolations;
public final class NotifyTask implements NotifyAction {
    public final Notification notification;
    public final int id;
    public final String packageName;
    public final String tag;

    /**
     * The tag is fixed to null, so send always writes a null string in that slot.
     */
    public NotifyTask(String str, int i, Notification notification) {
        this.packageName = str;
        this.id = i;
        this.tag = null;
        this.notification = notification;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotifyTask[packageName:");
        sb.append(this.packageName);
        sb.append(", id:");
        sb.append(this.id);
        sb.append(", tag:");
        return Interpolations.appendAndClose(sb, this.tag, "]");
    }

    @Override // app.notify.NotifyAction
    public final void send(INotificationManager iNotificationManager) throws RemoteException {
        // The cast means send only works with the proxy implementation; any other
        // INotificationManager throws ClassCastException.
        NotificationSideChannelProxy notificationSideChannelProxy = (NotificationSideChannelProxy) iNotificationManager;
        String str = this.packageName;
        int i = this.id;
        String str2 = this.tag;
        Notification notification = this.notification;
        notificationSideChannelProxy.getClass();
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(INotificationManager.DESCRIPTOR);
            obtain.writeString(str);
            obtain.writeInt(i);
            obtain.writeString(str2);
            // A leading 1 or 0 tells the reader whether a Notification follows, the usual marker
            // for a nullable Parcelable.
            if (notification != null) {
                obtain.writeInt(1);
                notification.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            // Transaction code 1, no reply parcel and flag 1 (FLAG_ONEWAY) make this a
            // fire-and-forget call that does not wait for the remote side.
            notificationSideChannelProxy.binder.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
