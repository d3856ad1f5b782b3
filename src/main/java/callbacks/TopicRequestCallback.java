package callbacks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;

import com.talrobex.isolated.R;

import java.util.concurrent.CountDownLatch;

import app.forum.request.StatusListener;

/**
 * Takes the status of the background topic check (ForumRequests.checkIdentifier) into the
 * worker's result and releases the waiting worker. 1: the topic lists were stored (the update
 * broadcast refreshes badge, notifications and widgets); 2: the login has expired, which is told
 * in a notification and ends the run; anything else (3, a network error): retry later.
 */
public final class TopicRequestCallback implements StatusListener {
    public static final int NOTIFICATION_ID_LOGIN = 9997;

    public final boolean inactivity;
    public final Context context;
    public final ListenableWorker.Result[] result;
    public final NotificationManagerCompat notificationSender;
    public final CountDownLatch latch;

    public TopicRequestCallback(boolean inactivity, Context context, ListenableWorker.Result[] result,
                                NotificationManagerCompat notificationSender, CountDownLatch latch) {
        this.inactivity = inactivity;
        this.context = context;
        this.result = result;
        this.notificationSender = notificationSender;
        this.latch = latch;
    }

    @Override
    public void onStatusChanged(int status) {
        try {
            if (status == 1) {
                result[0] = ListenableWorker.Result.success();
            } else if (status == 2) {
                notifyLoginExpired();
                result[0] = ListenableWorker.Result.failure();
            } else {
                result[0] = ListenableWorker.Result.retry();
            }
        } finally {
            latch.countDown();
        }
    }

    private void notifyLoginExpired() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "TopicUpdater")
                .setSmallIcon(R.drawable.ic_notif_alert)
                .setContentTitle(context.getString(R.string.expired_login))
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID_LOGIN, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        try {
            notificationSender.notify(NOTIFICATION_ID_LOGIN, builder.build());
        } catch (SecurityException noPermission) {
            // notifications not allowed: the expired login shows when the app is opened
        }
    }
}
