package hu.norrevo.hos.utils;

import com.talrobex.isolated.R;

import java.util.HashSet;

import app.ui.holder.TopicViewHolder;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.ui.activities.ActivityComments;

/**
 * The answer to "turn notifications for this topic on/off?" (NotificationUtils.
 * confirmNotificationToggle): on yes, the topic title is added to (kind 1) or removed from
 * (kind 0) the type's notified set, and the list row's bell or the topic screen's menu follows.
 */
public final class TopicSelectListener implements DialogListener {
    public final TopicType type;
    public final String title;
    public final TopicViewHolder holder;
    public final ActivityComments activity;
    public final int kind;

    public TopicSelectListener(TopicType type, String title, TopicViewHolder holder, ActivityComments activity, int kind) {
        this.type = type;
        this.title = title;
        this.holder = holder;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(ProgressDialog dialog, DialogButton which) {
        if (which != DialogButton.POSITIVE) {
            return;
        }
        HashSet<String> set = new HashSet<>(NotificationUtils.getTopicSet(type));
        boolean enabled = kind == 1;
        if (enabled) {
            set.add(title);
        } else {
            set.remove(title);
        }
        NotificationUtils.saveTopicSet(type, set);
        if (holder != null) {
            holder.notificationView.setImageResource(enabled ? R.drawable.vd_alarm_light : R.drawable.vd_alarm_light_empty);
        }
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
