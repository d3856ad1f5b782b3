/*
 * Supplies the label, background color and icon for a swipe gesture on a list row, and runs the
 * chosen swipe action when the row is swiped. The handler is tied to one of three lists by `kind`:
 * 0 for FragmentCommented topics, 1 for FragmentFavourites topics, and any other value for
 * FragmentPrivateMessages rows. Each method first switches on `kind`, then on an action key:
 * SettingsAppearance for kind 0 and the message list, or the host's getRightSwipeText for kind 1.
 * Label and icon are chosen from the same key and the row's current notification, favourite or
 * ignore state. Ჴ performs the action and then asks the list's adapter to redraw the swiped row.
 */
package app.sections;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.talrobex.isolated.R;

import com.talrobex.misc.AppUtils;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.ui.activities.ActivityUser;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.TopicListRequest;

import app.anim.DelegatingCallback;
import app.callbacks.ForwardingListener;
import androidx.core.content.ContextCompat;
import app.forum.request.ForumRequests;
import app.forum.request.PageResultHandler;
import app.newslist.BanUserCallback;
import app.newslist.MessageAdapter;
import app.newslist.TopicRowBinder;
import app.newslist.TopicAdapter;
import recycler.BaseViewHolder;
import html.HtmlUtils;
import app.ui.holder.TopicViewHolder;

import java.util.Set;

/**
 * Overrides four hooks of u5e8_2. Every method casts `host` to SwipeActionCallback2 and casts its
 * `fragment` to the class matching `kind`, so a host or fragment of another type throws
 * ClassCastException.
 */
public final class ItemActionHandler extends u5e8_2 {
    /**
     * Selects the list and the action-key source: 0, 1, or anything else for the private-message
     * list.
     */
    public final int kind;
    /**
     * Owner of the swipe; it supplies the fragment whose adapter and activity each action uses.
     */
    public final SwipeActionCallback host;
    /**
     * Row these hooks describe; 䀳 and 㵼 read its topic and position to pick toggle wording and
     * icons.
     */
    public final BaseViewHolder item;

    /**
     * Stores the three values as given, with no checks, so a mismatched kind shows up only when a
     * method casts the fragment.
     */
    public ItemActionHandler(SwipeActionCallback host, BaseViewHolder item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    /**
     * Maps the action key to a localized label, read through the fragment's getString. An empty
     * key gives an empty label, and a key outside a branch's cases throws RuntimeException. Toggle
     * keys look up the row's topic so the label names the opposite of its current state.
     */
    @Nullable
    @Override
    public final String 䀳() {
        // Starts empty so an empty action key falls through every inner switch and returns ""
        // unchanged.
        String label = "";
        switch (kind) {
            case 0:
                // The key for the commented-topics list comes from the topic swipe setting, read
                // with argument 8.
                label = SettingsAppearance.getTopicSwipeAction(8);
                switch (label) {
                    case "":
                        break;
                    case "mark_as_read":
                        label = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).getString(R.string.mark_as_read);
                        break;
                    case "open_in_normal":
                        label = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).getString(R.string.open_in_normal_mode);
                        break;
                    case "open_in_incognito":
                        label = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).getString(R.string.open_in_incognito);
                        break;
                    case "open_in_browser":
                        label = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).getString(R.string.open_in_browser);
                        break;
                    case "copy_to_clipboard":
                        label = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).getString(R.string.copy_topic_url);
                        break;
                    case "notif_toggle":
                        TopicAdapter topicAdapter = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2;
                        // The notification toggle checks whether the topic's title text is in the
                        // notification set for the adapter's topic type. If it is, the label
                        // offers to disable notifications; otherwise it offers to enable them.
                        label = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).getString(NotificationUtils.getTopicSet(topicAdapter.getTopicType()).contains(FragmentCommented.getTopicAt((FragmentCommented) ((SwipeActionCallback2) host).fragment, item).getTitleText()) ? R.string.notification_disable : R.string.notification_enable);
                        break;
                    case "favourite_toggle":
                        // Asks adapter2 whether the row's topic is a favourite. A favourite gets
                        // the remove label, any other topic the add label.
                        label = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).getString(((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2.isFavorite(FragmentCommented.getTopicAt((FragmentCommented) ((SwipeActionCallback2) host).fragment, item)) ? R.string.delete_from_favourites : R.string.add_to_favourites);
                        break;
                    default:
                        throw new RuntimeException("wrong drawable");
                }
                break;
            case 1:
                // For the favourites list the key comes from the host rather than
                // SettingsAppearance, and this branch has no favourite_toggle case, so that key
                // throws here.
                label = ((SwipeActionCallback2) host).getRightSwipeText();
                switch (label) {
                    case "":
                        break;
                    case "mark_as_read":
                        label = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).getString(R.string.mark_as_read);
                        break;
                    case "open_in_normal":
                        label = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).getString(R.string.open_in_normal_mode);
                        break;
                    case "open_in_incognito":
                        label = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).getString(R.string.open_in_incognito);
                        break;
                    case "open_in_browser":
                        label = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).getString(R.string.open_in_browser);
                        break;
                    case "copy_to_clipboard":
                        label = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).getString(R.string.copy_topic_url);
                        break;
                    case "notif_toggle":
                        // Favourites resolve the topic through adapter3 by the row's position
                        // instead of a fragment helper.
                        Topic topic = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3.getTopic(item.getPosition());
                        TopicAdapter topicAdapter = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3;
                        label = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).getString(NotificationUtils.getTopicSet(topicAdapter.getTopicType()).contains(topic.getTitleText()) ? R.string.notification_disable : R.string.notification_enable);
                        break;
                    default:
                        throw new RuntimeException("wrong drawable");
                }
                break;
            default:
                // The message list's key comes from the message swipe setting and accepts only
                // user_datapage, user_ban and open_in_browser.
                label = SettingsAppearance.getMessageSwipeAction(8);
                switch (label) {
                    case "":
                        break;
                    case "user_datapage":
                        label = ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).getString(R.string.user_datapage);
                        break;
                    case "user_ban":
                        // An empty MESSAGE_IGNORE link means the sender is already ignored. In
                        // that case the label offers to undo the ban; a present link offers the
                        // ban.
                        label = ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).getString(TextUtils.isEmpty(FragmentPrivateMessages.getTopicAt((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment, item).getUrl(EventType.MESSAGE_IGNORE)) ? R.string.user_undo_ban : R.string.user_ban);
                        break;
                    case "open_in_browser":
                        label = ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).getString(R.string.open_in_browser);
                        break;
                    default:
                        throw new RuntimeException("wrong drawable");
                }
                break;
        }
        return label;
    }

    /**
     * Background color behind the swiped row. Both topic lists use one fixed parsed color, and the
     * message list uses it too unless its action is user_ban.
     */
    @ColorInt
    @Override
    public final int 㔤() {
        @ColorInt int color;
        switch (kind) {
            case 0:
                color = Color.parseColor("#ff5bb974");
                break;
            case 1:
                color = Color.parseColor("#ff5bb974");
                break;
            default:
                // Only a user_ban message action switches to the deep-orange accent resource,
                // resolved against the fragment's activity.
                color = "user_ban".equals(SettingsAppearance.getMessageSwipeAction(8))
                        ? ContextCompat.getColor(((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).requireActivity(), R.color.material_deep_orange_accent_200)
                        : Color.parseColor("#ff5bb974");
                break;
        }

        return color;
    }

    /**
     * Maps the action key to a drawable resource id, using the same keys and state checks as 䀳 so
     * icon and label stay consistent.
     */
    @DrawableRes
    @Override
    public final int 㵼() {
        // Stays 0 when a topic list's key is empty, so an empty setting yields no icon resource.
        int drawable = 0;
        switch (kind) {
            case 0:
                // Reads the same setting, with argument 8, as the label branch for kind 0.
                switch (SettingsAppearance.getTopicSwipeAction(8)) {
                    case "":
                        break;
                    case "mark_as_read":
                        drawable = R.drawable.ic_baseline_done_all_24;
                        break;
                    case "open_in_normal":
                        drawable = R.drawable.ic_baseline_incognito_off_24;
                        break;
                    case "open_in_incognito":
                        drawable = R.drawable.ic_baseline_incognito_24;
                        break;
                    case "open_in_browser":
                        drawable = R.drawable.ic_baseline_open_in_browser_24;
                        break;
                    case "copy_to_clipboard":
                        drawable = R.drawable.vd_content_copy;
                        break;
                    case "notif_toggle":
                        TopicAdapter topicAdapter = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2;
                        @NonNull Set<String> set = NotificationUtils.getTopicSet(topicAdapter.getTopicType());
                        // A filled alarm icon means the topic title is already in the notification
                        // set for the adapter's type, and an empty alarm icon means it is not.
                        drawable = set.contains(FragmentCommented.getTopicAt((FragmentCommented) ((SwipeActionCallback2) host).fragment, item).getTitleText()) ? R.drawable.vd_alarm_light : R.drawable.vd_alarm_light_empty;
                        break;
                    case "favourite_toggle":
                        // A favourite topic shows the bookmark-remove icon, any other topic the
                        // bookmark-add icon.
                        drawable = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2.isFavorite(FragmentCommented.getTopicAt((FragmentCommented) ((SwipeActionCallback2) host).fragment, item)) ? R.drawable.ic_baseline_bookmark_remove_24 : R.drawable.ic_baseline_bookmark_add_24;
                        break;
                    default:
                        throw new RuntimeException("wrong drawable");
                }
                break;
            case 1:
                // The host key again decides the icon for the favourites list. As in the label
                // branch, favourite_toggle is not accepted here.
                switch (((SwipeActionCallback2) host).getRightSwipeText()) {
                    case "":
                        break;
                    case "mark_as_read":
                        drawable = R.drawable.ic_baseline_done_all_24;
                        break;
                    case "open_in_normal":
                        drawable = R.drawable.ic_baseline_incognito_off_24;
                        break;
                    case "open_in_incognito":
                        drawable = R.drawable.ic_baseline_incognito_24;
                        break;
                    case "open_in_browser":
                        drawable = R.drawable.ic_baseline_open_in_browser_24;
                        break;
                    case "copy_to_clipboard":
                        drawable = R.drawable.vd_content_copy;
                        break;
                    case "notif_toggle":
                        TopicAdapter topicAdapter = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3;
                        Topic topic = topicAdapter.getTopic(item.getPosition());
                        topicAdapter = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3;
                        // Same notification-set test as kind 0, keyed on the favourites adapter's
                        // topic type and the topic at the row's position.
                        drawable = NotificationUtils.getTopicSet(topicAdapter.getTopicType()).contains(topic.getTitleText()) ? R.drawable.vd_alarm_light : R.drawable.vd_alarm_light_empty;
                        break;
                    default:
                        throw new RuntimeException("wrong drawable");
                }
                break;
            default:
                // Unlike the topic lists, an empty message action key throws here instead of
                // returning 0.
                switch (SettingsAppearance.getMessageSwipeAction(8)) {
                    case "open_in_browser":
                        drawable = R.drawable.ic_baseline_open_in_browser_24;
                        break;
                    case "user_ban":
                        Topic topic = FragmentPrivateMessages.getTopicAt((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment, item);
                        // An ignored sender, shown by an empty MESSAGE_IGNORE link, gets the undo
                        // icon; otherwise the ban icon is shown.
                        drawable = TextUtils.isEmpty(topic.getUrl(EventType.MESSAGE_IGNORE)) ? R.drawable.vd_undo_variant : R.drawable.vd_ban;
                        break;
                    case "user_datapage":
                        drawable = R.drawable.ic_person_black_24dp;
                        break;
                    case "":
                    default:
                        throw new RuntimeException("wrong drawable");
                }
                break;
        }
        return drawable;
    }

    /**
     * Runs the configured action for the swiped row. It gives a haptic tap and captures the row
     * position. If PHApplication.shouldShowBadge is false, it shows the pro warning, redraws the
     * row and returns. Otherwise it dispatches on the same key as the label and icon, then redraws
     * the row through the list's adapter.
     */
    @Override
    public final void Ჴ(@NonNull BaseViewHolder viewHolder) {
        switch (kind) {
            case 0:
                HtmlUtils.performHapticTap(viewHolder.itemView);
                // The position is captured once and reused for the adapter calls, the mark-as-read
                // listener and the final redraw.
                final int position = viewHolder.getPosition();
                // When the gate fails, the row is still redrawn before returning, so the swiped
                // item is shown again with no action taken.
                if (!PHApplication.shouldShowBadge()) {
                    AppUtils.showProWarning(((FragmentCommented) ((SwipeActionCallback2) host).fragment).requireActivity());
                    ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2.notifyItemChanged(position);
                    return;
                }
                // The topic is resolved before the action switch, so every case works on the row
                // that was swiped.
                final Topic selectedTopic = FragmentCommented.getTopicAt((FragmentCommented) ((SwipeActionCallback2) host).fragment, viewHolder);
                // After this switch adapter2 redraws the row, which also refreshes any toggle icon
                // and label. Unknown keys, and an empty key, do nothing but that redraw.
                switch (SettingsAppearance.getTopicSwipeAction(8)) {
                    case "open_in_normal":
                        final TopicAdapter topicAdapter = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2;
                        // The third argument picks normal mode (false) or incognito (true); the
                        // incognito case below passes true.
                        topicAdapter.openTopic(selectedTopic, position, false);
                        break;
                    case "open_in_incognito":
                        final TopicAdapter topicAdapter2 = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2;
                        topicAdapter2.openTopic(selectedTopic, position, true);
                        break;
                    case "open_in_browser":
                        final FragmentCommented target = (FragmentCommented) ((SwipeActionCallback2) host).fragment;
                        DeviceSupport.openInBrowser(target.requireActivity(), selectedTopic.getUrl(EventType.TOPIC));
                        break;
                    case "copy_to_clipboard":
                        TopicRowBinder.copyTopicUrl(selectedTopic);
                        break;
                    case "favourite_toggle":
                        final TopicAdapter topicAdapter5 = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2;
                        topicAdapter5.toggleFavourite(selectedTopic);
                        break;
                    case "notif_toggle":
                        ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2.bindHolderTopic(selectedTopic, (TopicViewHolder) viewHolder);
                        break;
                    case "mark_as_read":
                        final TopicAdapter topicAdapter6 = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2;
                        final FragmentActivity activity = ((FragmentCommented) ((SwipeActionCallback2) host).fragment).requireActivity();
                        // The listener gets the row position, the value 2 and this handler.
                        // Favourites pass 3 here instead.
                        final ForwardingListener listener = new ForwardingListener(position, 2, this);
                        final TopicDetails details = new TopicDetails(selectedTopic);
                        // Loads the topic details asynchronously through ForumRequests, with a
                        // DelegatingCallback wrapping the adapter, activity and listener. The row
                        // is redrawn right away, without waiting for the load to finish.
                        ForumRequests.loadTopic(details, new DelegatingCallback(topicAdapter6, activity, listener), ((SwipeActionCallback2) host).fragment, true);
                        break;
                    default:
                        break;
                }
                ((FragmentCommented) ((SwipeActionCallback2) host).fragment).adapter2.notifyItemChanged(position);
                break;
            case 1:
                // Same flow as kind 0, but for the favourites list: the gate and the redraw use
                // adapter3.
                HtmlUtils.performHapticTap(viewHolder.itemView);
                final int p1 = viewHolder.getPosition();
                if (!PHApplication.shouldShowBadge()) {
                    AppUtils.showProWarning(((FragmentFavourites) ((SwipeActionCallback2) host).fragment).requireActivity());
                    ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3.notifyItemChanged(p1);
                    return;
                }
                // The topic is read by the holder's current position, fetched again rather than
                // taken from p1.
                Topic topic = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3.getTopic(viewHolder.getPosition());
                // The key comes from the host, so favourite_toggle and any other unknown key fall
                // to the default and only redraw the row.
                switch (((SwipeActionCallback2) host).getRightSwipeText()) {
                    case "open_in_normal":
                        final TopicAdapter topicAdapter = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3;
                        topicAdapter.openTopic(topic, p1, false);
                        break;
                    case "open_in_incognito":
                        final TopicAdapter topicAdapter2 = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3;
                        topicAdapter2.openTopic(topic, p1, true);
                        break;
                    case "open_in_browser":
                        DeviceSupport.openInBrowser(((FragmentFavourites) ((SwipeActionCallback2) host).fragment).requireActivity(), topic.getUrl(EventType.TOPIC));
                        break;
                    case "copy_to_clipboard":
                        TopicRowBinder.copyTopicUrl(topic);
                        break;
                    case "notif_toggle":
                        final TopicAdapter topicAdapter5 = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3;
                        topicAdapter5.bindHolderTopic(topic, (TopicViewHolder) viewHolder);
                        break;
                    case "mark_as_read":
                        final TopicAdapter topicAdapter6 = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3;
                        final FragmentActivity activity = ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).requireActivity();
                        // Same request as kind 0, with 3 instead of 2 as the listener's second
                        // argument.
                        final ForwardingListener listener = new ForwardingListener(p1, 3, this);
                        final TopicDetails details = new TopicDetails(topic);
                        ForumRequests.loadTopic(details, new DelegatingCallback(topicAdapter6, activity, listener), ((SwipeActionCallback2) host).fragment, true);
                        break;
                    default:
                        break;
                }
                ((FragmentFavourites) ((SwipeActionCallback2) host).fragment).adapter3.notifyItemChanged(p1);
                break;
            default:
                // Message-list branch. The gate and the final redraw use adapter4.
                HtmlUtils.performHapticTap(viewHolder.itemView);
                final int position2 = viewHolder.getPosition();
                if (!PHApplication.shouldShowBadge()) {
                    AppUtils.showProWarning(((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).requireActivity());
                    ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).adapter4.notifyItemChanged(position2);
                    return;
                }
                // Resolved once for the ban test and the browser case. user_datapage and the ban
                // requests reread the item from adapter4.items at the same position.
                final Topic topic2 = FragmentPrivateMessages.getTopicAt((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment, viewHolder);
                switch (SettingsAppearance.getMessageSwipeAction(8)) {
                    case "user_datapage":
                        final FragmentPrivateMessages messages = (FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment;
                        final MessageAdapter messageAdapter = messages.adapter4;
                        final FragmentActivity activity = messages.requireActivity();
                        // Keeps only the path segment after "/privat/". For example
                        // "x/privat/abc/def" gives "abc". If the pattern does not match,
                        // replaceFirst returns the whole URL unchanged.
                        String profileId = ((Topic) messageAdapter.items.get(position2)).getUrl(EventType.TOPIC).replaceFirst(".+?/privat/(.+?)/.+", "$1");
                        // The profile page address is built around the extracted id and opened in
                        // ActivityUser with a null third argument.
                        String userProfile = "https://garrilia.hu/tag/" + profileId + ".html";
                        ActivityUser.start(activity, userProfile, null);
                        break;
                    case "user_ban":
                        // Without an ignore link the user is already banned, so the ban gets undone
                        if (TextUtils.isEmpty(topic2.getUrl(EventType.MESSAGE_IGNORE))) {
                            // Undo branch: the request targets the item's MESSAGE_UN_IGNORE link
                            // and ends the case early with its own break.
                            final MessageAdapter messageAdapter2 = ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).adapter4;
                            final FragmentActivity banActivity = ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).requireActivity();
                            String url = ((Topic) messageAdapter2.items.get(position2)).getUrl(EventType.MESSAGE_UN_IGNORE);
                            // The last argument is 1 for the undo request and 0 for the ban
                            // request below.
                            BanUserCallback callback = new BanUserCallback(messageAdapter2, banActivity, position2, url, 1);
                            TopicListRequest request = ForumRequests.createRequest(url, new PageResultHandler(callback, url, 0), messageAdapter2.errorListener);
                            // Queued on the shared application request queue under the tag "Ban
                            // user", with true as the final argument; the result reaches
                            // BanUserCallback through PageResultHandler.
                            PHApplication.instance.addToRequestQueue(request, "Ban user", true);
                            break;
                        }
                        final MessageAdapter messageAdapter2 = ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).adapter4;
                        final FragmentActivity banActivity = ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).requireActivity();
                        // Ban branch: the ignore link itself is the request URL, and it is also
                        // passed to the callback.
                        String url = ((Topic) messageAdapter2.items.get(position2)).getUrl(EventType.MESSAGE_IGNORE);
                        BanUserCallback callback = new BanUserCallback(messageAdapter2, banActivity, position2, url, 0);
                        TopicListRequest request = ForumRequests.createRequest(url, new PageResultHandler(callback, url, 0), messageAdapter2.errorListener);
                        PHApplication.instance.addToRequestQueue(request, "Ban user", true);
                        break;
                    // Opens the message's TOPIC link in the browser, using the fragment's
                    // activity.
                    case "open_in_browser":
                        final FragmentPrivateMessages target2 = (FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment;
                        DeviceSupport.openInBrowser(target2.requireActivity(), topic2.getUrl(EventType.TOPIC));
                        break;
                    // Any other key performs nothing but the final adapter4 redraw of the row.
                    default:
                        break;
                }
                ((FragmentPrivateMessages) ((SwipeActionCallback2) host).fragment).adapter4.notifyItemChanged(position2);
        }
    }
}
