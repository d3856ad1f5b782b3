/*
 * Handles Firebase Cloud Messaging pushes in two stages. handleIntent sees the raw intent first:
 * it runs the commands named in the "actions" list and can suppress the notification. Otherwise
 * the base class dispatches to onMessageReceived. That method filters by recipient nicknames,
 * picks what a tap opens (the Play Store, a URL, a "discord" link or the launcher activity), runs
 * the same commands by data key and calls showNotification. Because storeExoldFlag runs on both
 * stages, one message can write that flag twice.
 */
package hu.norrevo.hos.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.pm.PackageInfoCompat;

import com.bumptech.glide.u5e8_2;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.Sets;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.talrobex.misc.NotificationPayload;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.worker.VersionWorker;

import java.util.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.settings.Logger2;
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Without the key the stored flag is left as is. Otherwise the value is parsed as an int:
     * "47800" sets "exold" to true, while "100" removes it. A non-numeric value throws
     * NumberFormatException out of this method, and apply() writes asynchronously.
     */
    public static void storeExoldFlag(final Map data) {
        if (!data.containsKey("exold")) return;

        final int version = Integer.parseInt((String) data.getOrDefault("exold", "0"));
        final SharedPreferences.Editor editor = u5e8_2.㡉("hu.norrevo.hos_preferences_cache").edit();
        if (version >= 47700)
            editor.putBoolean("exold", true);
        else
            editor.remove("exold");
        editor.apply();
    }

    /**
     * activate() is chained with onSuccessTask on remoteConfig's executor, so it runs only after a
     * successful fetch; a failed fetch leaves the active values unchanged.
     */
    public static void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // fetch() uses the stored minimum fetch interval
        final Task<Void> task = remoteConfig.fetch();
        task.onSuccessTask(
                remoteConfig.executor,
                unused -> remoteConfig.activate());
    }

    @Override
    public final void onMessageReceived(final RemoteMessage message) {
        Logger2.getInstance();
        message.getFrom();
        final Map<String, String> data = message.getData();

        // The default tap target is the launch activity; CLEAR_TOP reuses an existing instance
        // instead of stacking a new one.
        Intent pushNotificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        pushNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (data.size() > 0) {
            Logger2.getInstance();
            Objects.toString(message.getData());

            // "usrs" is a comma-separated list with whitespace collapsed and trimmed around
            // commas, so "a , b" gives {"a","b"}. If no nickname matches, the whole message is
            // dropped, commands and notification included.
            if (data.containsKey("usrs")) {
                final HashSet<String> recipients = new HashSet<>(Arrays.asList(((String) data.get("usrs")).replaceAll("\\s+", " ").split("\\s*,\\s*")));

                if (!PHApplication.containsNickname(recipients)) return;
            }

            NotificationPayload notificationPayload = null;
            // "notif" holds JSON that Gson turns into a NotificationPayload. Without it, a
            // notification comes only from the discord default or the message's notification
            // block.
            if (data.containsKey("notif"))
                notificationPayload = new Gson().fromJson((String) data.get("notif"), NotificationPayload.class);

            boolean openStore = false;
            // The store listing is used only when the Google Play services package reports a
            // positive version code. A missing package leaves 0, and the code falls back to url,
            // discord or the launcher.
            if ("play".equals(data.get("click_action"))) {
                long gmsVersionCode = 0;
                try {
                    gmsVersionCode = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo("com.google.android.gms", 0));
                } catch (PackageManager.NameNotFoundException e) {
                    // treated as not installed
                }
                if (gmsVersionCode > 0) {
                    pushNotificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talrobex.ph"));
                    openStore = true;
                }
            }
            if (!openStore) {
                // "url" wins over "discord". A discord link also fills in a default title and
                // body, so a discord message always produces a notification.
                if (data.containsKey("url"))
                    pushNotificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) data.get("url")));
                else if (data.containsKey("discord")) {
                    pushNotificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) data.get("discord")));
                    pushNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (notificationPayload == null) {
                        notificationPayload = new NotificationPayload();
                        notificationPayload.setTitle(getString(R.string.fcm_message));
                        notificationPayload.setDefaultBody();
                    }
                }
            }

            // Each of these keys triggers the command of the same name, independent of the
            // notification choice above.
            if (data.containsKey("newver"))
                handleNewVersion(data);
            if (data.containsKey("reffbc"))
                fetchRemoteConfig();
            if (data.containsKey("trial"))
                PHApplication.isUnlocked();
            storeExoldFlag(data);
            // With a payload the message is shown and handling ends; otherwise control falls to
            // the notification block. That block is also the only path for messages with no data.
            if (notificationPayload != null) {
                showNotification(pushNotificationIntent, notificationPayload);
                return;
            }
        }

        final RemoteMessage.Notification notification = message.getNotification();

        // With neither a data payload nor a notification block, nothing is shown.
        if (notification != null)
            showNotification(pushNotificationIntent, new NotificationPayload(notification));
    }

    @Override
    public final void onDeletedMessages() {
        Logger2.getInstance();
    }

    public final void showNotification(final Intent pushNotificationIntent, final NotificationPayload notificationPayload) {
        final String channelId = getString(R.string.default_notification_channel_id);
        final Uri defaultNotificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // FLAG_ONE_SHOT makes the pending intent usable once.
        final PendingIntent pushPendingIntent = PendingIntent.getActivity(this, 0, pushNotificationIntent, NotificationUtils.getPendingIntentFlags() | PendingIntent.FLAG_ONE_SHOT);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setSmallIcon(R.drawable.ic_notif_logo);
        notificationBuilder.setLargeIcon(NotificationUtils.getLauncherIcon());
        // the builder cuts title, text and ticker to the notification length limit
        notificationBuilder.setContentTitle(notificationPayload.getTitle());
        notificationBuilder.setContentText(notificationPayload.getBody());
        notificationBuilder.setTicker(notificationPayload.getTitle());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultNotificationSoundUri);
        notificationBuilder.setContentIntent(pushPendingIntent);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // Notification channels exist only from API 26; creating a channel that already exists
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.fcm_message),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Every push uses notification id 0, so a new one replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public final void handleIntent(final Intent intent) {
        // Only message-receive intents are inspected; any other intent goes straight to the base
        // class.
        final boolean messageHandled = "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction());

        if (messageHandled) {
            final Bundle extras = intent.getExtras();
            // Null extras are replaced by an empty Bundle so RemoteMessage and getData still work.
            final Map<String, String> data = new RemoteMessage(extras != null ? extras : new Bundle()).getData();

            Set<String> actions = new HashSet<>();
            // "actions" is comma-separated with optional spaces, so "newver, noNotif" yields
            // {"newver","noNotif"}.
            final String action = (String) data.get("actions");
            if (!TextUtils.isEmpty(action)) {
                String[] rawActions = TextUtils.split(action, "\\s*,\\s*");
                actions = Sets.newHashSetWithExpectedSize(rawActions.length);
                Collections.addAll(actions, rawActions);
            }

            if (actions.contains("newver"))
                handleNewVersion(data);
            if (actions.contains("reffbc"))
                fetchRemoteConfig();
            if (actions.contains("trial"))
                PHApplication.isUnlocked();
            storeExoldFlag(data);

            // Returning before super.handleIntent means onMessageReceived never runs and no
            // notification appears.
            if (actions.contains("noNotif"))
                return;
        }

        super.handleIntent(intent);
    }

    /**
     * Deletes the "version" channel on API 26+, then schedules a version retry from the "newver"
     * value.
     */
    public final void handleNewVersion(final Map data) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.deleteNotificationChannel("version");

        // From the actions path, "newver" can be listed without a data key. data.get then gives
        // null, which is not a String, so scheduleRetry(1, 1, 0) runs.
        final Object newVerData = data.get("newver");
        if (newVerData instanceof String) {
            try {
                // The value is split on non-digits: "47800-3600" gives ["47800","3600"], so the
                // call is scheduleRetry(47800, 1, 3600). A value with one number or an empty
                // second part throws, and the exception goes to the catch.
                VersionWorker.scheduleRetry(Integer.parseInt(((String) newVerData).split("\\D")[0]), 1, Long.parseLong(((String) newVerData).split("\\D")[1]));
            } catch (Exception e) {
                com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
            }
        } else
            VersionWorker.scheduleRetry(1, 1, 0);
    }

}
