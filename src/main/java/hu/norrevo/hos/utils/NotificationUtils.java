/*
 * Builds, posts and cancels the app's status-bar notifications for topic updates, private messages
 * and new app versions, and keeps the per-type subscription sets and the refresh interval in the
 * "hu.norrevo.hos_preferences_notification" SharedPreferences file. notifyNewTopics and
 * notifyNewMessages walk the topic lists held by UserTopicsProvider.store. They post through
 * showTopicNotification for topics with new comments and clear through cancelTopicNotification for
 * topics without. Each topic notification takes its id from the hash of its title, so posting, the
 * delete broadcast and cancelling all use the same id, and every post also refreshes a group
 * summary with id 9999. isRefreshRequired and the interval getters read the same preferences to
 * report whether a refresh is needed and how often.
 */
package hu.norrevo.hos.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.provider.WidgetProvider;
import hu.norrevo.hos.provider.WidgetProvider2;
import hu.norrevo.hos.receivers.NotificationDeleteReceiver;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import app.forum.request.Credentials;
import androidx.core.content.ContextCompat;
import dialogs.DialogBuilder;
import app.settings.Logger2;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import app.garrilia.util.AppUtils;
import app.ui.holder.TopicViewHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class NotificationUtils {

	public static final int NO_FLAGS = 0;
	/** Lock-screen visibility of the app's notifications: private (title only). */
	public static final int visibility = NotificationCompat.VISIBILITY_PRIVATE;

	/**
	 * Stores the set under the key that AppUtils.getNotificationPrefKey gives for the type, so
	 * getTopicSet and hasSubscriptions read back the same set; apply() writes asynchronously.
	 */
	public static void saveTopicSet(@NonNull TopicType type, HashSet<String> set) {
		SharedPreferences.Editor editor = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification").edit();
		editor.putStringSet(AppUtils.getNotificationPrefKey(type), set).apply();
	}

	/**
	 * The channel id "version" must match the one given to the builder in showUpdateAvailable, or
	 * that notification has no channel on API 26+.
	 */
	@RequiresApi(Build.VERSION_CODES.O)
	public static void createChannel(Context context) {
		// the "version" channel of the update notices: silent, no badge, no lights
		NotificationChannel channel = new NotificationChannel("version", context.getString(R.string.new_version_on_play),
				NotificationManager.IMPORTANCE_DEFAULT);
		channel.setShowBadge(false);
		channel.enableVibration(false);
		// A single zero-length step, set together with enableVibration(false), so the channel has
		// no vibration pattern.
		channel.setVibrationPattern(new long[]{0});
		channel.enableLights(false);
		NotificationManagerCompat pro = NotificationManagerCompat.from(context);
		pro.createNotificationChannel(channel);
	}

	/**
	 * Does nothing below API 26, because notification channels only exist from there on.
	 */
	public static void createDefaultChannel() {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 26) {
			NotificationChannel defaultChannel = new NotificationChannel(
					PHApplication.instance.getString(R.string.default_notification_channel_id),
					PHApplication.instance.getString(R.string.fcm_message), NotificationManager.IMPORTANCE_DEFAULT);
			defaultChannel.setShowBadge(false);
			NotificationManagerCompat pro = NotificationManagerCompat.from(PHApplication.instance);
			if (sdk >= 26) {
				// Removes the "com.talrobex.ph" channel before the default channel is created.
				pro.deleteNotificationChannel("com.talrobex.ph");
			}
			pro.createNotificationChannel(defaultChannel);
			// the channel of the topic and message notifications (and the settings' channel page)
			pro.createNotificationChannel(com.google.common.io.u35d2.㔤());
		}
	}

	/**
	 * Returns an empty set when nothing is stored for the type; a set returned by getStringSet
	 * must not be modified in place, so callers copy it before changing it and write it back
	 * through saveTopicSet.
	 */
	public static Set<String> getTopicSet(@NonNull TopicType type) {
		SharedPreferences preferences = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification");
		return preferences.getStringSet(AppUtils.getNotificationPrefKey(type), new HashSet<>());
	}

	/**
	 * True only when the interval is positive and the user is logged in, and then at least one of
	 * these holds: a topic type has subscriptions, some message notification is on, or at least
	 * one home-screen widget exists.
	 */
	public static boolean isRefreshRequired() {
		boolean require = getRefreshIntervalSeconds() > 0 && Credentials.isLoggedIn();
		if (require) {
			boolean topics = hasSubscriptions(TopicType.FAVOURITE) || hasSubscriptions(TopicType.COMMENTED);
			// Computed only when no topic subscription exists; && binds tighter than ||, so this
			// is the messages switch, or badger-and-premium, or chat head enabled.
			boolean messages = !topics && (com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getBoolean("preferences_notification_switch_messages", false)
					|| com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getBoolean("preferences_notification_badger", true)
					&& PHApplication.isPremium()
					|| isChatHeadEnabled());

			if (!topics && !messages) {
				AtomicInteger requestCounter = WidgetProvider.requestCounter;
				PHApplication application = PHApplication.instance;
				int[] widgetIdsV1 = AppWidgetManager.getInstance(application)
						.getAppWidgetIds(new ComponentName(application, WidgetProvider.class));
				PHApplication application2 = PHApplication.instance;
				int[] widgetIdsV2 = AppWidgetManager.getInstance(application2)
						.getAppWidgetIds(new ComponentName(application2, WidgetProvider2.class));
				// Joins the widget ids of both widget providers into one array; for example 2 and
				// 1 ids give a 3-element array, and only an empty result clears the requirement.
				int[] widgetIds = new int[widgetIdsV1.length + widgetIdsV2.length];
				System.arraycopy(widgetIdsV1, 0, widgetIds, 0, widgetIdsV1.length);
				System.arraycopy(widgetIdsV2, 0, widgetIds, widgetIdsV1.length, widgetIdsV2.length);
				Logger2.getInstance();
				Arrays.toString(widgetIds);

				if (widgetIds.length <= 0) {
					require = false;
				}
			}

		}
		return require;
	}

	/**
	 * FLAG_IMMUTABLE is added from API 23, where it first exists; older versions get
	 * FLAG_UPDATE_CURRENT alone.
	 */
	public static int getPendingIntentFlags() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		}
		return PendingIntent.FLAG_UPDATE_CURRENT;
	}

	public static void showTopicNotification(@NonNull TopicType type, @NonNull Topic topic, boolean chatMessage, boolean anyTopic) {
		// The id depends only on the title text, so a new notification for the same topic replaces
		// the previous one, and cancelTopicNotification can find it again from the topic alone.
		int notificationId = Math.abs(topic.getTitleText().hashCode());
		SharedPreferences preferences = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification");
		String strRingtonePreference = preferences.getString("preferences_notification_sound", "");

		// The second argument is 4 for a chat message, 1 for a commented topic and 2 otherwise,
		// chosen in that order.
		Intent intent = ActivityComments.createIntent(topic,
				chatMessage ? 4 : type == TopicType.COMMENTED ? 1 : 2,
				SettingsAppearance.swipeRefreshPreference());

		// Using the notification id as the request code keeps one PendingIntent per topic; with
		// the same request code FLAG_UPDATE_CURRENT would overwrite the extras of another topic's
		// intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(PHApplication.instance, notificationId, intent, getPendingIntentFlags());

		NotificationCompat.Builder builder;
		if (chatMessage) {
			// anyTopic appends the longer suffix to the text; notifyNewTopics passes its checked
			// flag here, while notifyNewMessages always passes false.
			String message = topic.getNewComments() + " új üzenet érkezett" + (anyTopic ? " mióta utoljára nézted" : "");
			builder = new NotificationCompat.Builder(PHApplication.instance, "TopicUpdater");
			builder.setContentTitle(topic.getTitleText() + " üzenetet küldött");
			builder.setContentText(message);
			builder.setTicker(message);
			builder.setPriority(Notification.PRIORITY_DEFAULT);
			builder.setSmallIcon(R.drawable.ic_notif_comment);
			builder.setLights(ContextCompat.getColor(PHApplication.instance, R.color.accent), 1000, 1000);
			builder.setLargeIcon(getLauncherIcon());
			builder.setCategory(Notification.CATEGORY_SOCIAL);
			builder.setVisibility(Notification.VISIBILITY_PRIVATE);
			builder.setAutoCancel(true);
			builder.setContentIntent(pendingIntent);
		} else {
			String message = topic.getNewComments() + " új hozzászólás érkezett" + (anyTopic ? " mióta utoljára nézted" : "");
			builder = new NotificationCompat.Builder(PHApplication.instance, "TopicUpdater");

			builder.setContentTitle(topic.getTitleText());
			builder.setContentText(message);
			builder.setTicker(message);
			builder.setPriority(Notification.PRIORITY_DEFAULT);

			builder.setSmallIcon((type == TopicType.COMMENTED)
					? R.drawable.ic_notif_activity : R.drawable.ic_notif_favorite);
			builder.setLights(ContextCompat.getColor(PHApplication.instance, R.color.accent), 1000, 1000);
			builder.setLargeIcon(getLauncherIcon());
			builder.setCategory(Notification.CATEGORY_SOCIAL);
			builder.setVisibility(Notification.VISIBILITY_PRIVATE);
			builder.setAutoCancel(true);
			// Only topic notifications alert once; an update to an already shown topic stays
			// silent, while chat notifications alert on each post.
			builder.setOnlyAlertOnce(true);
			builder.setContentIntent(pendingIntent);
		}

		// These settings apply to both branches; setAutoCancel(false) replaces the true set above,
		// so tapping leaves the notification in place.
		builder.setGroup("PH_MAIN");
		builder.setAutoCancel(false);
		builder.setPriority(Notification.PRIORITY_DEFAULT);
		Context appContext = PHApplication.instance.getApplicationContext();
		Intent deleteIntent = new Intent(appContext, NotificationDeleteReceiver.class);
		// The delete receiver gets the same id, so a dismissal can be matched to its topic.
		deleteIntent.putExtra("notifId", notificationId);
		// FLAG_MUTABLE is added only from API 31.
		PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(appContext, notificationId, deleteIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setDeleteIntent(pendingDeleteIntent);
		// An empty stored sound, which is also the default, keeps the channel's or the system's
		// sound.
		if (!strRingtonePreference.isEmpty()) {
			builder.setSound(Uri.parse(strRingtonePreference));
		}

		// Below API 26 the channel id is ignored and a count of 1 is shown; from API 26 the
		// "TopicUpdater" channel, created elsewhere, controls sound and importance.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			builder.setNumber(1);
		} else {
			builder.setChannelId("TopicUpdater");
		}
		Notification notification = builder.build();
		NotificationManagerCompat.from(PHApplication.instance).notify(notificationId, notification);
		// the group's summary (id 9999) that cancelTopicNotification counts and cancels with the last child
		NotificationManagerCompat.from(PHApplication.instance).notify(9999, new NotificationCompat.Builder(PHApplication.instance, "TopicUpdater")
				.setSmallIcon(R.drawable.ic_notif_logo).setGroup("PH_MAIN").setGroupSummary(true)
				.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN).build());
		Logger2.getInstance();
		topic.getTitleText();

		// After each post, the "preferences_cache_notification_sent" entry in the cache
		// preferences is reset to an empty set.
		SharedPreferences prefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache");
		prefs.edit().putStringSet("preferences_cache_notification_sent", new HashSet<>()).apply();
	}

	/**
	 * For example, the default of 1800 seconds gives 1,800,000 ms; a negative stored interval
	 * stays negative.
	 */
	public static long getRefreshIntervalMillis() {
		return TimeUnit.SECONDS.toMillis(getRefreshIntervalSeconds());
	}

	/**
	 * Decodes the round launcher icon anew on each call; it is used as the large icon of the topic
	 * and version notifications.
	 */
	public static Bitmap getLauncherIcon() {
		Resources res = PHApplication.instance.getResources();
		return BitmapFactory.decodeResource(res, R.mipmap.ic_launcher_round);
	}

	public static void showUpdateAvailable(Context context) {

		Context context2 = context.getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createChannel(context2);
		}

		// The intent is restricted to a single store package, so the tap opens that app's details
		// page directly.
		Intent marketIntent = DeviceSupport.openUrlIntent("market://details?id=" + context.getPackageName(), false);
		marketIntent.setPackage("com.android.vending");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, marketIntent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "version");
		builder.setLargeIcon(getLauncherIcon());
		builder.setSmallIcon(R.drawable.ic_notif_logo);
		builder.setContentTitle(context.getString(R.string.new_version_on_play));
		builder.setPriority(Notification.PRIORITY_DEFAULT);
		builder.setAutoCancel(true);
		builder.setNumber(0);
		builder.setContentIntent(pendingIntent);
		builder.setBadgeIconType(24);
		builder.setOnlyAlertOnce(true);

		// The fixed id 1 makes each new version notice replace the earlier one.
		final int notificationId = 1;
		Notification notification = builder.build();
		NotificationManagerCompat.from(context2).notify(notificationId, notification);
	}

	/**
	 * Returns how many notifications were posted; with checked set it stops after the first, so
	 * three topics with new comments give 1, and without it only subscribed titles are posted,
	 * giving up to 3.
	 */
	public static int notifyNewTopics(@NonNull TopicType type, boolean checked) {
		Logger2.getInstance().logDebug("Checking " + type.name());
		int shown = 0;
		Set<String> selectedTitles = getTopicSet(type);
		for (Topic topic : (List<Topic>) UserTopicsProvider.store.getTopics(type)) {
			// Topics with no new comments have their notification cleared on every pass,
			// subscribed or not.
			if (topic.getNewComments() == 0) {
				cancelTopicNotification(topic);
			} else if (checked || selectedTitles.contains(topic.getTitleText())) {
				if (topic.getNewComments() != 0) {
					showTopicNotification(type, topic, false, checked);
					shown++;
					if (checked) {
						break;
					}
				}
			}
		}
		return shown;
	}

	/**
	 * When only this child and the group summary remain in the group, the summary id 9999 is
	 * cancelled instead of the child id; otherwise, or before API 23, or when the active list
	 * can't be read, the child id is cancelled.
	 */
	public static void cancelTopicNotification(@NonNull Topic topic) {
		int notificationId = Math.abs(topic.getTitleText().hashCode());
		Context context = PHApplication.instance;
		StatusBarNotification[] allNotifications = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				allNotifications = manager.getActiveNotifications();
			} catch (Exception e) {
				allNotifications = null;
			}
		}
		boolean cancelPreviewNotification = false;
		if (allNotifications != null) {
			String groupKey = null;
			// Finds the group key of this topic's posted notification; if it isn't posted,
			// groupKey stays null and the child id is cancelled.
			for (StatusBarNotification notification : allNotifications) {
				if (notificationId == notification.getId()) {
					groupKey = notification.getGroupKey();
					break;
				}
			}
			if (groupKey != null) {
				int countInGroup = 0;
				for (StatusBarNotification notification : allNotifications) {
					if (notification.getGroupKey().equals(groupKey)) {
						countInGroup++;
					}
				}
				if (countInGroup == 2) {//Discarding the group summary
					cancelPreviewNotification = true;
				}
			}
		}
		NotificationManagerCompat helper = NotificationManagerCompat.from(PHApplication.instance);
		helper.cancel(null, cancelPreviewNotification ? 9999 : notificationId);
	}

	/**
	 * The target must be a TopicViewHolder or an ActivityComments, which supply the dialog's
	 * context; any other object throws IllegalArgumentException.
	 */
	public static void confirmNotificationToggle(@NonNull Topic topic, @NonNull TopicType type, @NonNull Object target) {
		TopicViewHolder holder = null;
		ActivityComments contextHost = null;
		Context context;
		if (target instanceof TopicViewHolder) {
			holder = (TopicViewHolder) target;
			context = holder.itemView.getContext();
		} else if (target instanceof ActivityComments) {
			contextHost = (ActivityComments) target;
			context = contextHost;
		} else {
			throw new IllegalArgumentException("wrong object: " + target);
		}
		String title = topic.getTitleText();
		// A non-empty title already in the type's set gets the disable dialog, marked with 0 in
		// the listener; otherwise the enable dialog is shown, marked with 1.
		if (!TextUtils.isEmpty(title) && getTopicSet(type).contains(title)) {
			DialogBuilder dialog = new DialogBuilder(context);
			dialog.setTitle(R.string.notification_disable);
			dialog.setMessage(context.getString(R.string.ask_disable, topic.getTitleText()));
			dialog.setPositiveButton(R.string.yes);
			dialog.setNegativeButton(R.string.no);
			dialog.listener = new TopicSelectListener(type, title, holder, contextHost, 0);
			dialog.show();
		} else {
			DialogBuilder dialog = new DialogBuilder(context);
			dialog.setTitle(R.string.notif_enable);
			dialog.setMessage(context.getString(R.string.notif_ask, topic.getTitleText()));
			dialog.setPositiveButton(R.string.yes);
			dialog.setNegativeButton(R.string.no);
			dialog.listener = new TopicSelectListener(type, title, holder, contextHost, 1);
			dialog.show();
		}
	}

	/**
	 * Runs the posted task on the main thread after 2.5 seconds.
	 */
	public static void scheduleDelayedCheck() {
		new Handler(Looper.getMainLooper()).postDelayed(
				new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(12), 2500L);
	}

	/**
	 * Posts every message topic that has new comments, or only the first one when checked is true,
	 * and returns the count.
	 */
	public static int notifyNewMessages(boolean checked) {
		Logger2.getInstance().logDebug("Checking Messages");
		int shown = 0;
		for (Topic topic : (List<Topic>) UserTopicsProvider.store.getTopics(TopicType.MESSAGE)) {
			if (topic.getNewComments() == 0) {
				cancelTopicNotification(topic);
			} else {
				showTopicNotification(TopicType.MESSAGE, topic, true, false);
				shown++;
				if (checked) {
					break;
				}
			}
		}
		return shown;
	}

	/**
	 * Brings the topic and message notifications in line with the stored topic lists: subscribed
	 * topics, and private messages when their switch is on.
	 */
	public static void updateNotifications() {
		notifyNewTopics(TopicType.COMMENTED, false);
		notifyNewTopics(TopicType.FAVOURITE, false);
		// Message notifications depend only on this switch here, while isRefreshRequired also
		// counts the badger and chat head settings.
		if (com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getBoolean("preferences_notification_switch_messages", false)) {
			notifyNewMessages(false);
		}
	}

	/**
	 * The stored switch has an effect only for premium users.
	 */
	public static boolean isChatHeadEnabled() {
		return com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getBoolean("preference_notification_chat_head", false) && PHApplication.isPremium();
	}

	/**
	 * Reads the same key as getTopicSet; true when at least one title is subscribed for the type.
	 */
	public static boolean hasSubscriptions(TopicType type) {
		Set<String> selectedTitles = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getStringSet(AppUtils.getNotificationPrefKey(type), new HashSet<>());
		Objects.requireNonNull(selectedTitles);
		return !selectedTitles.isEmpty();
	}

	/**
	 * Values from 0 to 59 are old list indexes and are rewritten in seconds: 0→60, 1→300, 2→600,
	 * 3→1200, 4→3600, and any other index becomes -100, which is logged and later fails
	 * isRefreshRequired's positive check.
	 */
	public static int getRefreshIntervalSeconds() {
		SharedPreferences prefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification");
		int seconds = prefs.getInt("preferences_notification_refresh", -2);
		//Migrate to seconds
		if (seconds < 60 && seconds >= 0) {
			int migrated = (seconds == 0) ? 60 :
					(seconds == 1) ? 5 * 60 :
							(seconds == 2) ? 10 * 60 :
									(seconds == 3) ? 20 * 60 :
											(seconds == 4) ? 60 * 60 :
													-100;
			if (migrated == -100) {
				Logger2.getInstance().logWarning(seconds + "->-100");
			}
			prefs.edit().putInt("preferences_notification_refresh", migrated).apply();
		}
		// A missing entry is read as -2, skips the migration and then yields the default of 1800
		// seconds; stored values of 60 or more are already seconds and returned unchanged.
		return prefs.getInt("preferences_notification_refresh", 30 * 60);
	}
}
