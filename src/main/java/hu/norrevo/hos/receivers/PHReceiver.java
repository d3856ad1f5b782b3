/*
 * Routes each incoming broadcast by its action string to one piece of work. The three list-toggle
 * actions share one branch: it checks the widget id, maps the action to a TopicType, flips a
 * per-widget flag and redraws that widget. Boot, package-replace and refresh actions hand their
 * work to VersionWorker, WorkManager or TopicUpdateWorker instead of doing it inline. Topic-open
 * starts an activity only while the network is connected. The user-topics update refreshes the
 * badge, bubbles, notifications and widgets.
 */
package hu.norrevo.hos.receivers;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.u5e8_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrobex.misc.NetworkUtils;
import com.talrobex.misc.UiMessages;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.provider.WidgetProvider;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.WidgetConfigureActivity;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.worker.AppUpdateNotifWorker;
import hu.norrevo.hos.utils.worker.TopicUpdateWorker;
import hu.norrevo.hos.utils.worker.VersionWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.garrilia.util.AppUtils;

import app.settings.Logger2;

import widget.UpdateReason;

public class PHReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null action becomes the empty string because a switch on a null String throws
        // NullPointerException; the empty string lands in default and nothing happens.
        switch (intent.getAction() != null ? intent.getAction() : "") {
            case "hu.norrevo.hos.action.ACTION_SWITCH_FAVORITE":
            case "hu.norrevo.hos.action.ACTION_SWITCH_COMMENTED":
            case "hu.norrevo.hos.action.ACTION_SWITCH_MESSAGE":
                // 0 is both the default and the rejected value, so an intent without the widget id
                // extra is logged and ignored.
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                if (widgetId == 0) {
                    Logger2.getInstance().error("Wrong widgetId " + widgetId);
                    return;
                }
                TopicType type;
                // The outer cases let only these three actions reach here, so the default throw
                // fires only if an outer label is added without a matching inner one.
                switch (intent.getAction()) {
                    case "hu.norrevo.hos.action.ACTION_SWITCH_FAVORITE":
                        type = TopicType.FAVOURITE;
                        break;
                    case "hu.norrevo.hos.action.ACTION_SWITCH_COMMENTED":
                        type = TopicType.COMMENTED;
                        break;
                    case "hu.norrevo.hos.action.ACTION_SWITCH_MESSAGE":
                        type = TopicType.MESSAGE;
                        break;
                    default:
                        throw new RuntimeException("wrong type for " + intent.getAction());
                }
                // Reads the current flag and negates it, so each broadcast toggles: an enabled
                // list becomes disabled and the reverse. The value is saved under "en_list" plus
                // the type's suffix for this widgetId.
                final boolean enabled = !WidgetConfigureActivity.isListEnabled(context, widgetId, type);
                WidgetConfigureActivity.saveBoolean("en_list".concat(WidgetConfigureActivity.getTypeSuffix(type)), widgetId, enabled);

                // Redraws only the toggled widget so the flip shows at once.
                WidgetProvider.updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
                break;
            case Intent.ACTION_BOOT_COMPLETED:
            case "android.intent.action.QUICKBOOT_POWERON":
                // After a boot, the periodic version check is scheduled with 30 seconds, passed as
                // 30000 ms.
                VersionWorker.schedulePeriodic(TimeUnit.SECONDS.toMillis(30L));
                // Resets the long stored under "snlc" to 0; commit() writes it synchronously
                // before the receiver returns.
                u5e8_2.㡉("hu.norrevo.hos_preferences_cache").edit().putLong("snlc", 0L).commit();
                return;
            case "hu.norrevo.hos.action.ACTION_TOPIC_OPEN":
                // The whole topic-open branch needs connectivity; without it the code falls
                // through to showNoConnection.
                if (NetworkUtils.isConnected(PHApplication.appContext)) {
                    Topic topic = (Topic) intent.getSerializableExtra("topic");
                    TopicType cat = (TopicType) intent.getSerializableExtra("cat");
                    // With no topic, a category alone opens the app's launch activity carrying
                    // that category; with neither extra the broadcast is logged and dropped.
                    if (topic == null) {
                        if (cat == null) {
                            Logger2.getInstance().error("Topic & cat are null");
                            return;
                        }

                        Intent linkedIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        linkedIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        linkedIntent.putExtra("cat", cat);

                        Bundle bundle = new Bundle();
                        // The analytics value is the category in lowercase; a category outside
                        // these three leaves the bundle empty, but the event is still logged.
                        switch (cat) {
                            case COMMENTED:
                                bundle.putString("value", "commented");
                                break;
                            case FAVOURITE:
                                bundle.putString("value", "favourite");
                                break;
                            case MESSAGE:
                                bundle.putString("value", "message");
                                break;
                        }
                        FirebaseAnalytics.getInstance(PHApplication.appContext).logEvent("widget_open_category", bundle);
                        context.startActivity(linkedIntent);
                        return;
                    }

                    // isPrivate holds only when the category is not MESSAGE, the topic URL fails
                    // the pattern, and the topic is shown in the list. The pattern matches http or
                    // https, an optional "m." host prefix, one of the listed names under .hu, then
                    // a /privat/ path with at least one non-space character. For example, a
                    // COMMENTED topic whose URL has such a /privat/ path gives false.
                    boolean isPrivate = cat != TopicType.MESSAGE
                            && !topic.getUrl(EventType.TOPIC).matches("^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/privat/\\S+$")
                            && topic.isShownInList();

                    final Intent linkedIntent = ActivityComments.createIntent(topic, 5, isPrivate);
                    linkedIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    // A receiver has no activity task, so NEW_TASK is required to start an
                    // activity; CLEAR_TASK empties the existing task so the comments screen
                    // becomes its root.
                    linkedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    linkedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FirebaseAnalytics.getInstance(PHApplication.appContext).logEvent("widget_open_topic", null);
                    context.startActivity(linkedIntent);
                    return;
                }
                UiMessages.showNoConnection(context);
                break;
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                // After an app update, the version check is rescheduled, and a one-off
                // AppUpdateNotifWorker is queued with a title. Its delay is 86,400,000 ms, which
                // is 24 hours.
                VersionWorker.schedulePeriodic(VersionWorker.checkDelay);
                final Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.putString("title", "Az app frissült: 4.7.7");
                final Data data = dataBuilder.build();
                final OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AppUpdateNotifWorker.class)
                        .setInitialDelay(86400000L, TimeUnit.MILLISECONDS);
                requestBuilder.setInputData(data);
                // Unique name "UNW" with REPLACE means another update within the day cancels the
                // pending work and restarts the 24-hour delay.
                WorkManager.getInstance(PHApplication.appContext).enqueueUniqueWork("UNW", ExistingWorkPolicy.REPLACE, Collections.singletonList(requestBuilder.build()));
                break;
            case "hu.norrevo.hos.action.ACTION_UPDATED_USER_TOPICS":
                final UserTopicsStore topicStore = UserTopicsProvider.store;
                // The badger-type preference picks the list whose non-empty topics set the badge:
                // 0 or unset means messages, 1 commented, 2 favourites. Any other value leaves the
                // badge alone, but bubbles, notifications and widgets are still refreshed.
                switch (u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getInt("preferences_notification_badger_type", 0)) {
                    case 0:
                        PHApplication.updateBadge(AppUtils.countNonEmptyTopics(topicStore.getTopics(TopicType.MESSAGE)));
                        break;
                    case 1:
                        PHApplication.updateBadge(AppUtils.countNonEmptyTopics(topicStore.getTopics(TopicType.COMMENTED)));
                        break;
                    case 2:
                        PHApplication.updateBadge(AppUtils.countNonEmptyTopics(topicStore.getTopics(TopicType.FAVOURITE)));
                        break;
                }
                PHApplication.removeBubbles();
                NotificationUtils.updateNotifications();
                PHApplication.updateWidgets(UpdateReason.DEFAULT);
                break;
            // Logout only writes a debug log line here.
            case "hu.norrevo.hos.action.ACTION_LOGOUT":
                Logger2.getInstance().debug("logout");
                break;
            case "hu.norrevo.hos.action.ACTION_REFRESH":
                Logger2.getInstance();
                // A refresh needs the unlocked state; otherwise the user gets a message and
                // nothing is scheduled.
                if (!PHApplication.isUnlocked()) {
                    UiMessages.showUnlockRequired(context);
                    return;
                }

                // Work is scheduled only when the interval is positive, isRefreshRequired is true
                // and the network is up. A zero or negative interval, or no required refresh,
                // returns silently.
                if (NotificationUtils.getRefreshIntervalSeconds() > 0) {
                    if (NotificationUtils.isRefreshRequired()) {
                        if (NetworkUtils.isConnected(PHApplication.appContext))
                            TopicUpdateWorker.scheduleWork(false, "check", NotificationUtils.getRefreshIntervalMillis());
                        else
                            UiMessages.showNoConnection(context);
                    }
                }
                break;
            default:
                break;
        }
    }

}
