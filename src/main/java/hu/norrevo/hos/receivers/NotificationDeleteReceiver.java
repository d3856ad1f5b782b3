/*
 * Receives broadcasts and ignores them, because onReceive has an empty body and does nothing.
 */
package hu.norrevo.hos.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

}
