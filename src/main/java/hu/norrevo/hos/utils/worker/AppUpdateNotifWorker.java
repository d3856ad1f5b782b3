/*
 * Posts a notification listing changelog entries for version code 47700 when the stored changelog
 * version differs from that code, then logs a "new_version_not_opened" analytics event. The text
 * is built by passing the changelog entries through a stream of filter and map stages, joining the
 * survivors with <br> and turning that string into a Spanned. The title comes from the worker's
 * input data. Tapping the notification opens the app's launch activity. Both paths end by
 * returning success.
 */
package hu.norrevo.hos.utils.worker;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.u36e9_2;

import com.google.android.material.color.utilities.OwnerFunction;
import com.google.android.material.color.utilities.MappingFunction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrobex.isolated.R;

import app.dialog.PredicateFilter;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.NotificationUtils;
import app.garrilia.util.AppUtils;

import java.util.List;
import java.util.stream.Collectors;

import options.ChangelogOptions;
public class AppUpdateNotifWorker extends Worker {

    public AppUpdateNotifWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // When the stored changelog version already equals 47700, the whole block is skipped and
        // the worker only returns success.
        if (AppUtils.getChangelogVersion(getApplicationContext()) != 47700) {
            final String titleKey = "title";
            String appUpdateNotifTitle = getInputData().getString(titleKey);

            Context changelogContext = getApplicationContext();
            ChangelogOptions changelogOptions = new ChangelogOptions();
            // The options are pinned to the same version code that the check above compares
            // against.
            changelogOptions.versionCode = 47700;

            // Entries go through two filter stages and two map stages in this order. If no entry
            // survives, TextUtils.join yields an empty string and the notification is still posted
            // with empty content.
            String appUpdateNotifText = TextUtils.join("<br>",
                    (List) changelogOptions
                            .getEntries(changelogContext)
                            .stream()
                            .filter(new PredicateFilter(0))
                            .map(new MappingFunction(19))
                            .filter(new PredicateFilter(4))
                            .map(new OwnerFunction(this, 1))
                            .collect(Collectors.toList()));

            Context applicationContext = getApplicationContext();

            int visibility = NotificationUtils.visibility;
            Context appContext = applicationContext.getApplicationContext();
            // Notification channels exist only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtils.createChannel(appContext);
            }

            String package_name = applicationContext.getPackageName();
            PackageManager  pm  = applicationContext.getPackageManager();
            // The launch intent for the app's own package makes a tap on the notification reopen
            // the app at its entry activity.
            Intent launchIntent = pm.getLaunchIntentForPackage (package_name);

            PendingIntent contentIntent = PendingIntent.getActivity(
                    applicationContext,
                    0,
                    launchIntent,
                    NotificationUtils.getPendingIntentFlags()
            );

            // Decode any HTML formatting (63: compact HTML mode).
            Spanned content = u36e9_2.㽨(appUpdateNotifText, 63);

            // The builder posts on channel "version". On API 26 and above, a notification appears
            // only if a channel with that id exists, and the channel is created before this point.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(applicationContext, "version");
            notificationBuilder.setLargeIcon(NotificationUtils.getLauncherIcon());
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_alert);
            // The title comes from the "title" input and is null if the request was enqueued
            // without it.
            // the builder and the style cut the texts to the notification length limit
            notificationBuilder.setContentTitle(appUpdateNotifTitle);
            // The same Spanned feeds both the collapsed text and the BigTextStyle, so the expanded
            // view can show every entry while the collapsed view is cut short.
            notificationBuilder.setContentText(content);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(content);
            notificationBuilder.setStyle(style);
            // In NotificationCompat, priority 0 is PRIORITY_DEFAULT and visibility 0 is
            // VISIBILITY_PRIVATE.
            notificationBuilder.setPriority(0);
            // Auto-cancel removes the notification once it is tapped.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setVisibility(0);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setDefaults(24);
            notificationBuilder.setShowWhen(true);

            Notification binary = notificationBuilder.build();

            NotificationManagerCompat remoteNotifSender = NotificationManagerCompat.from(appContext);
            // The id is fixed at 1, so a second post replaces the earlier notification with that
            // id instead of stacking beside it.
            remoteNotifSender.notify(1, binary);

            // The event is logged each time the notification is posted, through the application
            // singleton rather than the worker's context.
            FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("new_version_not_opened", null);
        }

        return Result.success();
    }
}
