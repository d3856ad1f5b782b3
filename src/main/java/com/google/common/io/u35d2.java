package com.google.common.io;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * The app's merged API-26 helpers: notification channels, autofill and widget pinning.
 */
@RequiresApi(26)
public final class u35d2 {

    private u35d2() {
    }

    /** The channel of the silent badge-count notification. */
    public static NotificationChannel 㗒() {
        return new NotificationChannel("notif_badge", "Jelvény", NotificationManager.IMPORTANCE_MIN);
    }

    /** The channel of the topic update notifications. */
    public static NotificationChannel 㔤() {
        return new NotificationChannel("TopicUpdater", "Topik értesítések", NotificationManager.IMPORTANCE_HIGH);
    }

    /** The default channel (pushed messages). */
    public static NotificationChannel ᚾ() {
        return new NotificationChannel("default", "Általános", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void 䀍(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void 㡓(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void ራ(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    /** Keeps the view and its children out of autofill. */
    public static void ᅧ(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static boolean 㢨(AppWidgetManager manager, ComponentName provider, Bundle extras, PendingIntent callback) {
        return manager.requestPinAppWidget(provider, extras, callback);
    }
}
