/*
 * Builds and refreshes home-screen widgets that show three topic categories: commented, favourite
 * and message. updateWidget reads each widget's own preferences (layout, colours, text size,
 * enabled categories and lists, visible buttons) and assembles a RemoteViews. Its click targets
 * are pending intents to PHReceiver, to the configure activity, or back to WidgetProvider2 for
 * flipper paging. onReceive handles the update action itself and passes every other action to the
 * base class. It pages the flipper when a nav extra is present, rebuilds one or several widgets,
 * or for some update reasons only sets the refresh label to "...". sendUpdateBroadcast is how
 * other code requests such updates. requestCounter is static and shared by every widget and list.
 */
package hu.norrevo.hos.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.receivers.PHReceiver;
import hu.norrevo.hos.service.MyWidgetRemoteViewsServiceCommented;
import hu.norrevo.hos.service.MyWidgetRemoteViewsServiceFavorites;
import hu.norrevo.hos.service.MyWidgetRemoteViewsServicePrivates;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.activities.ActivitySupport;
import hu.norrevo.hos.ui.activities.WidgetConfigureActivity;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.ThemeColors;
import hu.norrevo.hos.utils.worker.TopicUpdateWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import app.garrilia.util.AppUtils;

import app.settings.Logger2;

import text.Interpolations;

import androidx.core.content.ContextCompat;
import app.forum.request.Credentials;

import widget.UpdateReason;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * Gives each list adapter intent a distinct data Uri. Intent equality compares data, so a
	 * fresh Uri stops the system from treating a new adapter intent as the same as an earlier one.
	 */
	public static final AtomicInteger requestCounter = new AtomicInteger(0);
	@Override
	public final void onUpdate(final Context ctx, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		// Each id is rebuilt fully before the base class is notified.
		for (final int appWidgetId : appWidgetIds) {
			updateWidget(ctx, appWidgetManager, appWidgetId);
		}
		super.onUpdate(ctx, appWidgetManager, appWidgetIds);
	}
	@Override
	public final void onAppWidgetOptionsChanged(
			final Context context, final AppWidgetManager appWidgetManager,
			final int appWidgetId, final Bundle newOptions) {
		// A resize or options change rebuilds the whole widget.
		updateWidget(context, appWidgetManager, appWidgetId);
	}

	@Override
	public final void onDeleted(final Context context, final int[] appWidgetIds) {
		Logger2.getInstance().logInfo("onDeleted");
		for (final int appWidgetId : appWidgetIds) {
			// The widget's own preference file is emptied so none of its settings remain after
			// removal.
			WidgetConfigureActivity.getPrefs(context, appWidgetId).edit().clear().apply();
		}
	}

	@Override
	public final void onEnabled(final Context ctx) {
		Logger2.getInstance().logInfo("onEnabled");
		// AppWidgetProvider calls onEnabled when the first widget of this provider is placed. It
		// records that a widget exists, and background checks are scheduled only if a positive
		// refresh interval is set and the user is logged in.
		u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit().putBoolean("widget", true).apply();
		if (NotificationUtils.getRefreshIntervalSeconds() > 0 && Credentials.isLoggedIn()) {
			TopicUpdateWorker.scheduleCheck(false);
		}
	}

	public static void updateWidget(final Context context,
									   final AppWidgetManager appWidgetManager, final int appWidgetId) {
		Logger2.getInstance().logInfo(Interpolations.concat("updateAppWidget appWidgetId=", appWidgetId));
		// Only "wid" equal to 1 selects the flipper layout. Any other value, including the missing
		// default 0, selects the plain list layout.
		final int layoutId = WidgetConfigureActivity.getPrefs(context, appWidgetId).getInt("wid", 0)
				!= 1 ? R.layout.widget : R.layout.widget_flipper;
		final RemoteViews views = new RemoteViews(context.getPackageName(),
				layoutId);
		// If the badge should not be shown, the widget displays only the warning view, which opens
		// ActivitySupport when tapped, and the method returns early. Colours, lists and other
		// click targets are not set in that case.
		if (!PHApplication.shouldShowBadge()) {
			views.setViewVisibility(R.id.tvWarn, View.VISIBLE);
			final Intent activityIntent = new Intent(context, ActivitySupport.class);
			activityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			if (!TextUtils.isEmpty(null)) {
				activityIntent.setAction(null);
			}
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The widget id as request code keeps each widget's warning intent separate.
			views.setOnClickPendingIntent(R.id.tvWarn, PendingIntent.getActivity(context, appWidgetId,
					activityIntent, NotificationUtils.getPendingIntentFlags()));
			appWidgetManager.updateAppWidget(appWidgetId, views);
			return;
		} else {
			views.setViewVisibility(R.id.tvWarn, View.GONE);
		}
		final int bgColorDefault = ThemeColors.resolveColorAttribute(context, android.R.attr.colorBackground);
		// Colours fall back to the current theme's background and primary text colours when the
		// widget has no saved choice.
		final int bgColor = WidgetConfigureActivity.getPrefs(context, appWidgetId).getInt("bgc", bgColorDefault);
		views.setInt(R.id.widget, "setBackgroundColor", bgColor);

		final int txtColorDefault = ThemeColors.resolveColorAttribute(context, android.R.attr.textColorPrimary);
		final int txtColor = WidgetConfigureActivity.getPrefs(context, appWidgetId).getInt("col", txtColorDefault);

		// Only the flipper layout has navigation arrows. Its three category labels open the topic
		// category directly instead of toggling a list.
		if (layoutId == R.layout.widget_flipper) {
			views.setInt(R.id.ivPrevious, "setColorFilter", txtColor);
			views.setInt(R.id.ivNext, "setColorFilter", txtColor);
			views.setOnClickPendingIntent(R.id.ivPrevious, createNavIntent(appWidgetId, R.id.ivPrevious, context));
			views.setOnClickPendingIntent(R.id.ivNext, createNavIntent(appWidgetId, R.id.ivNext, context));

			views.setOnClickPendingIntent(R.id.tvWidget0, createTopicOpenIntent(context, TopicType.COMMENTED));
			views.setOnClickPendingIntent(R.id.tvWidget1, createTopicOpenIntent(context, TopicType.FAVOURITE));
			views.setOnClickPendingIntent(R.id.tvWidget2, createTopicOpenIntent(context, TopicType.MESSAGE));

		}

		views.setTextColor(R.id.tvWidget0, txtColor);
		views.setTextColor(R.id.tvWidget1, txtColor);
		views.setTextColor(R.id.tvWidget2, txtColor);
		views.setTextColor(R.id.tvRefresh, txtColor);

		final Intent activityIntent2 = new Intent(context, PHReceiver.class);
		activityIntent2.setAction("hu.norrevo.hos.action.ACTION_REFRESH");
		// Every widget uses the same request code, 1, for the refresh broadcast, since the intent
		// is identical for all of them.
		final PendingIntent activityPendingIntent2 = PendingIntent.getBroadcast(context, 1, activityIntent2, NotificationUtils.getPendingIntentFlags());
		views.setOnClickPendingIntent(R.id.tvRefresh, activityPendingIntent2);
		final long lastUpdateTime = UserTopicsProvider.store.getLastUpdatedTime();
		final String lastUpdate;

		final long now = System.currentTimeMillis();
		// A stored time is shown as a date only when it is non-zero and not in the future. Zero,
		// or a timestamp ahead of the clock, falls through to the other labels.
		if (0 != lastUpdateTime && lastUpdateTime <= now) {
			final Date d = new Date(lastUpdateTime);
			final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			lastUpdate = df.format(d);
		} else if (UserTopicsProvider.store.isStale()) {
			final int count = ActivityInit.NONE;
			final Context appContext = context.getApplicationContext();
			final Intent i = new Intent(appContext, ActivityInit.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			final PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 1, i, NotificationUtils.getPendingIntentFlags());
			views.setOnClickPendingIntent(R.id.tvRefresh, activityPendingIntent);
			lastUpdate = "Kijelentkezve";
		} else {
			lastUpdate = context.getString(R.string.refresh);
		}
		final long intervalMs = NotificationUtils.getRefreshIntervalMillis();
		// The label turns orange once the last update is older than the refresh interval. For
		// example, with a 900000 ms interval, an update made 20 minutes ago gives 1200000 >
		// 900000, so it is orange. A lastUpdateTime of 0 makes the difference the whole epoch
		// time.
		if ((System.currentTimeMillis() - lastUpdateTime) > intervalMs) {
			views.setTextColor(R.id.tvRefresh, ContextCompat.getColor(context, R.color.material_deep_orange_600));
		} else {
			views.setTextColor(R.id.tvRefresh, txtColor);
		}

		views.setTextViewText(R.id.tvRefresh, lastUpdate);

		//Pending intent to launch the settings activity
		final Intent activityIntent = new Intent(context, WidgetConfigureActivity.class);
		activityIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		activityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// New task plus clear task opens the configure screen fresh. No history keeps it off the
		// back stack.
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		final PendingIntent activityPendingIntent = PendingIntent.getActivity(context, appWidgetId,
				activityIntent, NotificationUtils.getPendingIntentFlags());
		views.setOnClickPendingIntent(R.id.ivSettings, activityPendingIntent);
		views.setInt(R.id.ivSettings, "setColorFilter", txtColor);
		views.setTextViewText(R.id.tvWidgetNum0, getTopicCountText(TopicType.COMMENTED));
		views.setTextViewText(R.id.tvWidgetNum1, getTopicCountText(TopicType.FAVOURITE));
		views.setTextViewText(R.id.tvWidgetNum2, getTopicCountText(TopicType.MESSAGE));
		// Text size defaults to 14 sp and applies to both the labels and the counts.
		final int size = WidgetConfigureActivity.getPrefs(context, appWidgetId).getInt("tsize", 14);

		views.setTextViewTextSize(R.id.tvWidget0, TypedValue.COMPLEX_UNIT_SP, size);
		views.setTextViewTextSize(R.id.tvWidget1, TypedValue.COMPLEX_UNIT_SP, size);
		views.setTextViewTextSize(R.id.tvWidget2, TypedValue.COMPLEX_UNIT_SP, size);
		views.setTextViewTextSize(R.id.tvWidgetNum0, TypedValue.COMPLEX_UNIT_SP, size);
		views.setTextViewTextSize(R.id.tvWidgetNum1, TypedValue.COMPLEX_UNIT_SP, size);
		views.setTextViewTextSize(R.id.tvWidgetNum2, TypedValue.COMPLEX_UNIT_SP, size);

		// In the plain layout each category can be hidden. Its label and count then broadcast a
		// switch action to PHReceiver, using request code id+10, +20 or +30 so the three
		// categories of one widget get separate PendingIntents.
		if (layoutId == R.layout.widget) {
			if (WidgetConfigureActivity.isTypeEnabled(context, appWidgetId, TopicType.COMMENTED)) {
				views.setViewVisibility(R.id.tvWidget0, View.VISIBLE);
				views.setViewVisibility(R.id.tvWidgetNum0, View.VISIBLE);
				final Intent topicClick0 = new Intent(context, PHReceiver.class);
				topicClick0.setAction("hu.norrevo.hos.action.ACTION_SWITCH_COMMENTED");
				topicClick0.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				final PendingIntent pendingTopicClick0 = PendingIntent.getBroadcast(context, appWidgetId + 10,
						topicClick0, NotificationUtils.getPendingIntentFlags());
				views.setOnClickPendingIntent(R.id.tvWidget0,pendingTopicClick0);
				views.setOnClickPendingIntent(R.id.tvWidgetNum0,pendingTopicClick0);
			} else {
				views.setViewVisibility(R.id.tvWidget0, View.GONE);
				views.setViewVisibility(R.id.tvWidgetNum0, View.GONE);
				views.setViewVisibility(R.id.ivWidgetExpand0, View.GONE);
			}
		}
		if (layoutId == R.layout.widget) {
			if (WidgetConfigureActivity.isTypeEnabled(context, appWidgetId, TopicType.FAVOURITE)) {
				views.setViewVisibility(R.id.tvWidget1, View.VISIBLE);
				views.setViewVisibility(R.id.tvWidgetNum1, View.VISIBLE);
				final Intent topicClick1 = new Intent(context, PHReceiver.class);
				topicClick1.setAction("hu.norrevo.hos.action.ACTION_SWITCH_FAVORITE");
				topicClick1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				final PendingIntent pendingTopicClick1 = PendingIntent.getBroadcast(context, appWidgetId + 20,
						topicClick1, NotificationUtils.getPendingIntentFlags());
				views.setOnClickPendingIntent(R.id.tvWidget1, pendingTopicClick1);
				views.setOnClickPendingIntent(R.id.tvWidgetNum1, pendingTopicClick1);
			} else {
				views.setViewVisibility(R.id.tvWidget1, View.GONE);
				views.setViewVisibility(R.id.tvWidgetNum1, View.GONE);
				views.setViewVisibility(R.id.ivWidgetExpand1, View.GONE);
			}
		}
		if (layoutId == R.layout.widget) {
			if (WidgetConfigureActivity.isTypeEnabled(context, appWidgetId, TopicType.MESSAGE)) {
				views.setViewVisibility(R.id.tvWidget2, View.VISIBLE);
				views.setViewVisibility(R.id.tvWidgetNum2, View.VISIBLE);
				final Intent topicClick1 = new Intent(context, PHReceiver.class);
				topicClick1.setAction("hu.norrevo.hos.action.ACTION_SWITCH_MESSAGE");
				topicClick1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				final PendingIntent pendingTopicClick = PendingIntent.getBroadcast(context, appWidgetId + 30,
						topicClick1, NotificationUtils.getPendingIntentFlags());
				views.setOnClickPendingIntent(R.id.tvWidget2, pendingTopicClick);
				views.setOnClickPendingIntent(R.id.tvWidgetNum2, pendingTopicClick);
			} else {
				views.setViewVisibility(R.id.tvWidget2, View.GONE);
				views.setViewVisibility(R.id.tvWidgetNum2, View.GONE);
				views.setViewVisibility(R.id.ivWidgetExpand2, View.GONE);
			}
		}

// Adapter Intent
		Intent intent = new Intent(context, MyWidgetRemoteViewsServiceCommented.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra("TYPE", TopicType.COMMENTED.ordinal());
		intent.setData(Uri.parse("widget://" + requestCounter.getAndIncrement()));
		views.setRemoteAdapter(R.id.listWidget0, intent);
		// A list is shown only when both its category and its list are enabled. The count is then
		// hidden and the expand icon shown in its place.
		if (WidgetConfigureActivity.isTypeEnabled(context, appWidgetId, TopicType.COMMENTED) && WidgetConfigureActivity.isListEnabled(context, appWidgetId, TopicType.COMMENTED)) {
			views.setViewVisibility(R.id.listWidget0, View.VISIBLE);
			views.setViewVisibility(R.id.tvWidgetNum0, View.GONE);
			views.setViewVisibility(R.id.ivWidgetExpand0, View.VISIBLE);

		} else {
			views.setViewVisibility(R.id.listWidget0, View.GONE);
			views.setViewVisibility(R.id.ivWidgetExpand0, View.GONE);
		}

// Adapter Intent
		Intent intent2 = new Intent(context, MyWidgetRemoteViewsServiceFavorites.class);
		intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent2.putExtra("TYPE", TopicType.FAVOURITE.ordinal());
		intent2.setData(Uri.parse("widget://" + requestCounter.getAndIncrement()));
		views.setRemoteAdapter(R.id.listWidget1, intent2);
		if (WidgetConfigureActivity.isTypeEnabled(context, appWidgetId, TopicType.FAVOURITE) && WidgetConfigureActivity.isListEnabled(context, appWidgetId, TopicType.FAVOURITE)) {
			views.setViewVisibility(R.id.listWidget1, View.VISIBLE);
			views.setViewVisibility(R.id.tvWidgetNum1, View.GONE);
			views.setViewVisibility(R.id.ivWidgetExpand1, View.VISIBLE);

		} else {
			views.setViewVisibility(R.id.listWidget1, View.GONE);
			views.setViewVisibility(R.id.ivWidgetExpand1, View.GONE);
		}

// Adapter Intent
		Intent intent3 = new Intent(context, MyWidgetRemoteViewsServicePrivates.class);
		intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent3.putExtra("TYPE", TopicType.MESSAGE.ordinal());
		intent3.setData(Uri.parse("widget://" + requestCounter.getAndIncrement()));
		views.setRemoteAdapter(R.id.listWidget2, intent3);
		if (WidgetConfigureActivity.isTypeEnabled(context, appWidgetId, TopicType.MESSAGE) && WidgetConfigureActivity.isListEnabled(context, appWidgetId, TopicType.MESSAGE)) {
			views.setViewVisibility(R.id.listWidget2, View.VISIBLE);
			views.setViewVisibility(R.id.tvWidgetNum2, View.GONE);
			views.setViewVisibility(R.id.ivWidgetExpand2, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.listWidget2, View.GONE);
			views.setViewVisibility(R.id.ivWidgetExpand2, View.GONE);
		}

		// Templates for lists 0 to 2. Each row's fill-in intent is merged into the template of its
		// list when tapped.
		views.setPendingIntentTemplate(R.id.listWidget0, createListItemIntent(appWidgetId, 0, context));
		views.setPendingIntentTemplate(R.id.listWidget1, createListItemIntent(appWidgetId, 1, context));
		views.setPendingIntentTemplate(R.id.listWidget2, createListItemIntent(appWidgetId, 2, context));


		// The "set" and "refr" preferences default to true, so both buttons are visible unless
		// turned off.
		final boolean showSet = WidgetConfigureActivity.getPrefs(context, appWidgetId).getBoolean("set", true);
		if (showSet) {
			views.setViewVisibility(R.id.ivSettings, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.ivSettings, View.GONE);
		}

		final boolean showRefr = WidgetConfigureActivity.getPrefs(context, appWidgetId).getBoolean("refr", true);
		if (showRefr) {
			views.setViewVisibility(R.id.tvRefresh, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.tvRefresh, View.GONE);
		}

		// The full update must be applied before the lists are notified.
		// notifyAppWidgetViewDataChanged then makes each list reload its rows from its service.
		appWidgetManager.updateAppWidget(appWidgetId, views);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listWidget0);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listWidget1);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listWidget2);

	}
	public static PendingIntent createTopicOpenIntent(final Context context, final TopicType topicType) {
		// One PendingIntent per category, with request code 50 plus the ordinal. It is shared by
		// all widgets, and the "cat" extra carries the enum itself.
		final Intent updateIntent = new Intent(context, PHReceiver.class);
		updateIntent.setAction("hu.norrevo.hos.action.ACTION_TOPIC_OPEN");
		updateIntent.putExtra("cat", topicType);
		final PendingIntent pendingListItemIntent = PendingIntent.getBroadcast(context, 50+topicType.ordinal(), updateIntent,
				NotificationUtils.getPendingIntentFlags());
		return pendingListItemIntent;
	}
	public static void sendUpdateBroadcast(final Class<?> myWidgetClass, final UpdateReason key, final int... ids) {
		// Uses the application instance, so it needs no caller context. It can be called from
		// anywhere once PHApplication.instance is set.
		final Context context = PHApplication.instance;
		final Intent updateIntent = new Intent(context, myWidgetClass);
		// No ids given: update every widget of the class
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids.length == 0 ? AppWidgetManager.getInstance(PHApplication.instance).
				getAppWidgetIds(new ComponentName(PHApplication.instance, myWidgetClass)) : ids);
		updateIntent.putExtra("KEY_TYPE", key);
		// Sent as a standard update broadcast with setPackage limiting delivery. onReceive reads
		// the ids and the "KEY_TYPE" reason back out.
		updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updateIntent.setPackage("com.talrobex.ph");
		context.sendBroadcast(updateIntent);
	}
	public static String getTopicCountText(final TopicType type) {
		// Shows "-" until the store has been updated at least once. After that it shows the count
		// returned by countNonEmptyTopics for that category.
		return UserTopicsProvider.store.isNeverUpdated() ? "-" : String.valueOf(AppUtils.countNonEmptyTopics(UserTopicsProvider.store.getTopics(type)));
	}



	public static PendingIntent createListItemIntent(final int appWidgetId, final int index, final Context context) {
		final Intent updateIntent = new Intent(context, PHReceiver.class);
		updateIntent.setAction("hu.norrevo.hos.action.ACTION_TOPIC_OPEN");
		// Mutable, so the list items can fill in the template
		return PendingIntent.getBroadcast(context, 100+(appWidgetId*3)+index, updateIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
	}



	/**
	 * Nav intents target WidgetProvider2. The request code is 40 + 2 * id for previous and one more
	 * for next, so neighbouring widget ids never share one.
	 */
	public static PendingIntent createNavIntent(final int appWidgetId, final int nav, final Context context) {
		final Intent updteIntent = new Intent(context, WidgetProvider2.class);
		updteIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updteIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		updteIntent.putExtra("nav", nav);
		// For example, widget 7 uses 54 for previous and 55 for next. The application context is
		// used to create the broadcast.
		return PendingIntent.getBroadcast(context.getApplicationContext(),
				appWidgetId * 2 + 40 +(nav==R.id.ivPrevious?0:1), updteIntent,
				NotificationUtils.getPendingIntentFlags());
	}



	@Override
	public final void onReceive(final Context ctx, final Intent intent) {
		Logger2.getInstance().logInfo("onReceive " + intent.getAction());
		final String action = intent.getAction();
		final Bundle extras = intent.getExtras();
		final AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
		final int appWidgetId = intent
				.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
						AppWidgetManager.INVALID_APPWIDGET_ID);
		Logger2.getInstance();
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			// Only intents built by createNavIntent carry "nav". The partial update applies just
			// the flip, so the rest of the widget keeps its current state.
			final Integer id =  extras == null?null: (Integer) extras.get("nav");
			if(id !=null) {
				// Flipper navigation: show the previous or next page
				final int appWidgetId2 = appWidgetId;
				Logger2.getInstance();
				final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);

				final RemoteViews views2 = new RemoteViews(ctx.getPackageName(), R.layout.widget_flipper);

				// Any nav value other than the previous arrow's id flips forward.
				if (id.intValue() == R.id.ivPrevious) {
					views2.showPrevious(R.id.viewFlipper);
				} else {
					views2.showNext(R.id.viewFlipper);
				}

				appWidgetManager.partiallyUpdateAppWidget(appWidgetId2, views2);
			} else if (appWidgetId > AppWidgetManager.INVALID_APPWIDGET_ID) {
				updateWidget(ctx, manager, appWidgetId);
			} else if (extras == null) {
				updateWidget(ctx, manager, appWidgetId);
			} else {
				// This is the batch path used by sendUpdateBroadcast. A null, DEFAULT or LOGOUT
				// reason rebuilds each widget fully.
				final int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
				final UpdateReason keyType = (UpdateReason) extras.get("KEY_TYPE");
				if (null != appWidgetIds) {
					for (final int i : appWidgetIds) {
						// For any other reason only the refresh label is set to "...", without
						// rebuilding the widget. The layout is looked up again so the partial
						// RemoteViews matches the widget's current layout.
						if (null != keyType && keyType != UpdateReason.DEFAULT  && keyType != UpdateReason.LOGOUT) {
							Logger2.getInstance().logInfo(Interpolations.concat("setWidgetToRefreshIng appWidgetId=", i));
							final int layoutId = WidgetConfigureActivity.getPrefs(ctx, i).getInt("wid", 0)
									!= 1 ? R.layout.widget : R.layout.widget_flipper;
							final RemoteViews views = new RemoteViews(ctx.getPackageName(), layoutId);
							views.setTextViewText(R.id.tvRefresh, "...");
							manager.partiallyUpdateAppWidget(i, views);
						} else {
							updateWidget(ctx, manager, i);
						}
					}
				}
			}
		} else {
			// The base class dispatches the remaining actions to onDeleted, onEnabled and
			// onAppWidgetOptionsChanged above.
			super.onReceive(ctx, intent);
		}
	}

}
