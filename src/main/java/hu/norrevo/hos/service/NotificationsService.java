/*
 * A sticky, unbindable service: on creation it sets PHApplication.serviceStarted once the app
 * context exists, and on destruction it broadcasts "ph.start".
 */
package hu.norrevo.hos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import hu.norrevo.hos.data.api.ph.PHApplication;

public final class NotificationsService extends Service {

    @Override
    public final void onCreate() {
        super.onCreate();

        if (!PHApplication.serviceStarted && PHApplication.appContext != null) {
            PHApplication.serviceStarted = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("ph.start"));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind.
        return null;
    }

}
