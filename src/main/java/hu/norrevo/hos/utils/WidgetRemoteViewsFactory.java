/*
 * Supplies the rows of one home-screen widget list, for the topic type that the launching intent
 * names. The host calls onDataSetChanged to reload topics from UserTopicsProvider.store, and
 * getCount and getViewAt then read that same list, so the rows show the data as of the last
 * reload. Each row is styled from the preferences of its own widget, looked up by appWidgetId.
 * Each row also carries a fill-in intent holding the topic and its type, which is merged into the
 * list's template intent on tap.
 */
package hu.norrevo.hos.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.WidgetConfigureActivity;

import java.util.ArrayList;
import java.util.List;

import app.garrilia.util.AppUtils;

/**
 * The rows of one widget list (commented topics, favourites or private messages): the topics of
 * that type with new comments, as the widget's counts show them. A row tap opens the topic
 * through PHReceiver (the list's template intent gets the topic and its type).
 */
public final class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private final int appWidgetId;
    private final TopicType type;
    private List<Topic> topics = new ArrayList<>();

    public WidgetRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // A missing TYPE extra falls back to COMMENTED; an ordinal outside TopicType's range
        // throws here.
        this.type = TopicType.values()[intent.getIntExtra("TYPE", TopicType.COMMENTED.ordinal())];
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        topics = AppUtils.filterNonEmptyTopics(UserTopicsProvider.store.getTopics(type));
    }

    @Override
    public void onDestroy() {
        // Drops the list, so getCount reports 0 until the next reload.
        topics = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_item_list);
        // A position outside the current list gets an empty row instead of an exception.
        if (position < 0 || position >= topics.size()) {
            return row;
        }
        Topic topic = topics.get(position);
        SharedPreferences prefs = WidgetConfigureActivity.getPrefs(context, appWidgetId);
        // The widget's preferences are read for every row: colour defaults to the theme's primary
        // text colour and size to 14 sp.
        int textColor = prefs.getInt("col", ThemeColors.resolveColorAttribute(context, android.R.attr.textColorPrimary));
        int textSize = prefs.getInt("tsize", 14);
        row.setTextViewText(R.id.tvWidgetItemTitle, topic.getTitleText());
        row.setTextViewText(R.id.tvWidgetItemCount, String.valueOf(topic.getNewComments()));
        row.setTextColor(R.id.tvWidgetItemTitle, textColor);
        row.setTextColor(R.id.tvWidgetItemCount, textColor);
        row.setTextViewTextSize(R.id.tvWidgetItemTitle, TypedValue.COMPLEX_UNIT_SP, textSize);
        row.setTextViewTextSize(R.id.tvWidgetItemCount, TypedValue.COMPLEX_UNIT_SP, textSize);
        // "morelines" off keeps each title to one line
        row.setInt(R.id.tvWidgetItemTitle, "setMaxLines", prefs.getBoolean("morelines", true) ? 2 : 1);
        Intent fillIn = new Intent();
        fillIn.putExtra("topic", topic);
        fillIn.putExtra("cat", type);
        row.setOnClickFillInIntent(R.id.llWidgetItem, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow a topic when the list changes order.
        return false;
    }
}
