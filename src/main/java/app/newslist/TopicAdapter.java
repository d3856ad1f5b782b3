/*
 * Adapts lists of forum topics to a RecyclerView in three modes chosen by the constructor. Kind 0
 * shows the commented topics and kind 1 a favourite list, both read on every call from the shared
 * UserTopicsProvider.store. Kind 2 shows topics held in its own list, with a separate ResultCode
 * status. getItemCount and getItemViewType add one placeholder row after the topics while data is
 * not OK, and onBindViewHolder fills either that row or a topic row. A single selected row,
 * tracked by selectedPosition, shows action buttons whose listeners call back into openTopic,
 * removeTopic, toggleFavourite and similar methods. The untyped fields host, items, status and
 * typeSource hold different objects per kind, so methods cast them according to kind.
 */
package app.newslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseViewHolder;
import app.comments.ui.ItemActionTask;
import app.comments.ui.RetryClickListener;
import androidx.core.content.ContextCompat;
import app.forum.request.ResultCode;
import app.host.AdapterHost;
import app.sections.FragmentCommentedCallback;
import app.sections.HotTopicsFragment;
import app.settings.Logger2;
import app.sort.TopicComparator;
import app.ui.handlers.ActionClickListener;
import app.ui.holder.PlaceholderViewHolder;
import app.ui.holder.TopicViewHolder;
import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityHwDetail;
import hu.norrevo.hos.ui.activities.BaseActivity;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.ThemeColors;
import html.HtmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every overridden method branches on kind, and the generic fields must be read with the cast that
 * matches the constructor that was used.
 */
public final class TopicAdapter extends TopicRowBinder implements AdapterHost {

    // 0: commented topics, 1: favourite topics, 2: topics loaded for an activity
    public final int kind;
    // Kind 2: the loaded topics and their load status; kind 1: the favourites fragment;
    // kind 0: the showcases shown for the last update time and for the long click.
    public Object items;
    /**
     * Kind 0 and kind 1: the owning fragment (FragmentCommented or FragmentFavourites). Kind 2:
     * the FragmentActivity, which openTopicComments casts to Activity to show errors and start
     * screens.
     */
    public final Object host;
    /**
     * Kind 2: the ResultCode of the last load, starting at DATA_LOADING. Kind 0: the long-click
     * showcase, null until the first topic row is bound and reset by reload. The kind 1
     * constructor does not set it.
     */
    public Object status;
    /**
     * Tint for ordinary rows. It is the primary colour for kinds 0 and 1, and the theme accent
     * colour for kind 2, where it marks featured topics.
     */
    public final ColorStateList primaryTint;
    /**
     * Adapter position of the row whose action buttons are shown, or -1 for none. onBindViewHolder
     * compares positions against it, and it is reset to -1 before a topic is opened or removed.
     */
    public int selectedPosition;
    /**
     * Set to the selected position each time that row is bound; starts at -1.
     */
    public int lastSelectedPosition;
    /**
     * Tint for highlighted rows: red for rows with new comments in kinds 0 and 1. In kind 2 it
     * holds the primary colour and is used for topics that are not featured.
     */
    public final ColorStateList redTint;
    /**
     * Kind 0: the FragmentCommented again, read for reorderMode and for the favourite dialogs.
     * Kind 1: the TopicType being listed. Kind 2: the HotTopicsFragment.
     */
    public final Object typeSource;

	/**
	 * View types are layout resource IDs returned by getItemViewType, so each branch inflates
	 * viewType directly into the parent without attaching it. Topic rows get a TopicViewHolder;
	 * text rows and, in kind 2 only, loading rows get a PlaceholderViewHolder. Any other ID throws
	 * IllegalArgumentException.
	 */
	@Override
	public BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        switch (kind){
            case 0 :
                switch (viewType) {
                    case R.layout.list_item_topic:
                        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                viewType, parent, false));
                    case R.layout.list_item_text_view:
                        return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                viewType, parent, false));
                    default:
                        throw new IllegalArgumentException();
                }
            case 1 :
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewType == R.layout.list_item_topic) {
                    return new TopicViewHolder(inflater.inflate(viewType, parent, false));
                } else if (viewType == R.layout.list_item_text_view) {
                    return new PlaceholderViewHolder(inflater.inflate(viewType, parent, false));
                } else {
                    throw new IllegalArgumentException();
                }
            default:
                if (viewType == R.layout.list_item_topic) {
                    return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            viewType, parent, false));
                } else if (viewType == R.layout.list_item_loading ||
                        viewType == R.layout.list_item_text_view) {
                    return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            viewType, parent, false));
                } else {
                    throw new IllegalArgumentException();
                }
        }
    }

    /**
     * Kind 0 constructor: the fragment serves as both host and typeSource. items and status stay
     * null, so the showcases are built lazily on the first bind. Colours are resolved through the
     * application instance.
     */
    public TopicAdapter(final FragmentCommented fragment) {
        super();
        this.host = fragment;
        selectedPosition = -1;
        lastSelectedPosition = -1;
        this.kind = 0;
        this.typeSource = fragment;
        primaryTint = ContextCompat.getColorStateList(PHApplication.instance, R.color.primary);
        redTint = ContextCompat.getColorStateList(PHApplication.instance, R.color.material_red_500);
    }

    /**
     * Kind 1 constructor: the fragment is stored in both items and host, and the TopicType picks
     * which list of the shared store is shown.
     */
    public TopicAdapter(final FragmentFavourites fragment, final TopicType topicType) {
        super();
        this.items = fragment;
        selectedPosition = -1;
        lastSelectedPosition = -1;
        this.kind = 1;
        this.host = fragment;
        this.typeSource = topicType;
        primaryTint = ContextCompat.getColorStateList(PHApplication.instance, R.color.primary);
        redTint = ContextCompat.getColorStateList(PHApplication.instance, R.color.material_red_500);
    }

    /**
     * Kind 2 constructor: it starts with an empty list and DATA_LOADING status, so getItemCount
     * gives 0 + 1 = 1 and the list first shows a single loading row. The tint fields here hold the
     * primary colour (redTint) and the accent colour (primaryTint).
     */
    public TopicAdapter(FragmentActivity act, HotTopicsFragment type) {
        super();
        this.kind = 2;
        this.items = new ArrayList<>();
        this.host = act;
        this.typeSource = type;
        status = ResultCode.DATA_LOADING;
        this.redTint = ContextCompat.getColorStateList(PHApplication.instance, R.color.primary);
        this.primaryTint = ColorStateList.valueOf(ThemeColors.getAccentColor(act));
        this.selectedPosition = -1;
        this.lastSelectedPosition = -1;
    }

    /**
     * Looks up the topic at a display position for kinds 0 and 1; kind 2 reads items directly.
     * Each call copies the store's list, so sorting never reorders the store itself. The copy is
     * sorted with TopicComparator only when the fragment's flag is set and reorder mode is off.
     * For example, kind 0 with topFirst true and reorderMode false returns the i-th topic of the
     * sorted copy. An index past the end throws IndexOutOfBoundsException.
     */
    public Topic getTopic(final int i) {
        switch (kind){
            case 0 :
                final ArrayList list = new ArrayList(UserTopicsProvider.store.getTopics(TopicType.COMMENTED));
                if (((FragmentCommented)this.host).topFirst && !((FragmentCommented)this.typeSource).reorderMode) {
                    Collections.sort(list, new TopicComparator(this, 4));
                }
                return (Topic) list.get(i);
            default :
                // Reads the list for typeSource as a TopicType, and takes FragmentFavourites'
                // topOnly flag and reorder mode through items and host.
                final ArrayList list2 = new ArrayList(UserTopicsProvider.store.getTopics((TopicType) this.typeSource));
                if (((FragmentFavourites)this.items).topOnly && !((FragmentFavourites)this.host).isReorderMode()) {
                    Collections.sort(list2, new TopicComparator(this, 5));
                }
                return (Topic) list2.get(i);
        }
    }

    /**
     * Open topic view with comments displayed
     *
     * @param topic Topic
     */
    public void openTopic(Topic topic, int position, boolean startAsIncognito) {
        // Opens a topic from kinds 0 and 1 only when PHApplication.shouldShowBadge() allows it;
        // otherwise it shows the pro warning. Before leaving, the selection is cleared and the old
        // row refreshed, so the action buttons are gone on return.
        switch (kind){
            case 0 :
                if (PHApplication.shouldShowBadge()) {
                    selectedPosition = -1;
                    notifyItemChanged(position);
                    final Intent intent = ActivityComments.createIntent(topic, 1, startAsIncognito);
                    ((FragmentCommented)this.host).startActivity(intent);
                } else {
                    AppUtils.showProWarning(((FragmentCommented)this.host).requireContext());
                }
                return;
            default :
                if (PHApplication.shouldShowBadge()) {
                    selectedPosition = -1;
                    notifyItemChanged(position);
                    final TopicType topicType = (TopicType) this.typeSource;
                    // For the FAVOURITE_HW list, an appearance preference (default true) sends the
                    // topic to ActivityHwDetail as the "topic" extra instead of to the comments
                    // screen, and the method returns early.
                    if (topicType == TopicType.FAVOURITE_HW && com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_ha_open_activity", true)) {
                        final Context context = ((FragmentFavourites)this.items).requireContext();
                        final Intent intent = new Intent(context, ActivityHwDetail.class);
                        intent.putExtra("topic", topic);
                        context.startActivity(intent);
                        return;
                    }
                    // Other favourite lists open ActivityComments with n as the second argument: 2
                    // for FAVOURITE and 3 for any other type.
                    int n;
                    if (topicType == TopicType.FAVOURITE) {
                        n = 2;
                    } else {
                        n = 3;
                    }
                    final Intent intent2 = ActivityComments.createIntent(topic, n, startAsIncognito);
                    ((FragmentFavourites)this.items).startActivity(intent2);
                    return;
                }
                // When the gate fails, nothing is opened and selectedPosition keeps its value.
                AppUtils.showProWarning(((FragmentFavourites)this.items).requireContext());
                return;
        }
    }

    /**
     * Used from kind 2 rows, where host is an Activity. Network availability is checked first.
     * Incognito opening then needs the same gate as openTopic, while normal opening does not. Only
     * when both checks pass is the selection cleared and ActivityComments started, with 7 as the
     * second argument.
     */
    public void openTopicComments(Topic topic, int position, boolean startAsIncognito) {
        if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            AppUtils.showNoInternetError((Activity) host);
        } else if (startAsIncognito && !PHApplication.shouldShowBadge()) {
            AppUtils.showProWarning((Activity) host);
        } else {
            selectedPosition = -1;
            notifyItemChanged(position);
            final Intent intent = ActivityComments.createIntent(topic, 7, startAsIncognito);
            ((Activity) host).startActivity(intent);
        }
    }

    /**
     * Kinds 0 and 1 count the store's topics plus one trailing placeholder row whenever the
     * store's data state is not OK. For example, 4 topics while not OK give 5 rows, and 4 topics
     * with OK give 4.
     */
    @Override
    public int getItemCount() {
        switch (kind){
            case 0 :
                final UserTopicsStore store = UserTopicsProvider.store;
                return store.getTopics(TopicType.COMMENTED).size() + ((store.getData() != ResultCode.OK) ? 1 : 0);
            case 1 :
                final UserTopicsStore store2 = UserTopicsProvider.store;
                return store2.getTopics((TopicType) this.typeSource).size() + ((store2.getData() != ResultCode.OK) ? 1 : 0);
            default :
                // Kind 2 shows a single row for an empty OK list, which holds the empty message.
                // Otherwise it adds a trailing row while status is not OK: 0 items with OK give 1,
                // 5 items while loading give 6, and 5 items with OK give 5.
                return (((List) items).size() == 0 && ((status == ResultCode.OK) ? 1 : 0) != 0) ? 1 : (((List) items).size() + ((status != ResultCode.OK) ? 1 : 0));
        }
    }

    /**
     * The position equal to the topic count is the trailing placeholder, and earlier positions are
     * topic rows. Kinds 0 and 1 always use the text layout for the placeholder.
     */
    @Override
    public int getItemViewType(final int n) {
        switch (kind){
            case 0 :
                if (n != UserTopicsProvider.store.getTopics(TopicType.COMMENTED).size()) {
                    return R.layout.list_item_topic;
                }
                return R.layout.list_item_text_view;
            case 1 :
                if (n != UserTopicsProvider.store.getTopics((TopicType) this.typeSource).size()) {
                    return R.layout.list_item_topic;
                }
                return R.layout.list_item_text_view;
            default :
                // This condition holds exactly when n equals the list size. The placeholder uses
                // the loading layout while status is DATA_LOADING, and the text layout for OK (the
                // empty message) or for errors.
                if (((List) items).size() == n && status == ResultCode.OK || n == ((List) items).size()) {
                    int n2;
                    if (status == ResultCode.DATA_LOADING) {
                        n2 = R.layout.list_item_loading;
                    } else {
                        n2 = R.layout.list_item_text_view;
                    }
                    return n2;
                }
                return R.layout.list_item_topic;
        }
    }

    /**
     * Fills a row according to kind and to the view type stored on the holder. Placeholder rows
     * show either the empty-list text or an error text. Topic rows get the title, tint, badge and
     * the action buttons that appear only on the selected row.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int adapterPosition) {
        switch (kind) {
            case 0 : {
                int holderType = viewHolder.itemViewType;
                if (holderType == R.layout.list_item_text_view) {
                    final TextView textView = ((PlaceholderViewHolder)viewHolder).itemView.findViewById(R.id.text_view_util);
                    UserTopicsStore store = UserTopicsProvider.store;
                    // The empty-list text is used only for the trailing row when data is OK. Every
                    // other placeholder shows the error string mapped from the store's data state.
                    if (adapterPosition == store.getTopics(TopicType.COMMENTED).size() && store.getData() == ResultCode.OK) {
                        textView.setText(R.string.no_available_topic);
                        break;
                    }
                    textView.setText(app.garrilia.util.AppUtils.getErrorStringRes(store.getData()));
                } else if (holderType == R.layout.list_item_topic) {
                    final TopicViewHolder topicViewHolder = (TopicViewHolder) viewHolder;
                    // getTopic copies and possibly sorts the store list, so the row shows the
                    // topic at its sorted position.
                    final Topic topic = this.getTopic(adapterPosition);
                    final View itemView = topicViewHolder.itemView;
                    super.bindTitle(itemView.getContext(), topic, topicViewHolder.titleView);
                    topicViewHolder.incognitoOffView.setVisibility(8);
                    // In reorder mode the row is reduced to its title button. Action views and
                    // badges are hidden, the primary tint is used, the click listener is removed
                    // and the row is not activated; binding stops there.
                    if (((FragmentCommented)this.typeSource).reorderMode) {
                        topicViewHolder.badgeView.setVisibility(8);
                        topicViewHolder.badgeLayout.setVisibility(8);
                        topicViewHolder.notificationView.setVisibility(8);
                        topicViewHolder.copyView.setVisibility(8);
                        topicViewHolder.deleteView.setVisibility(8);
                        topicViewHolder.openIncognitoView.setVisibility(8);
                        topicViewHolder.openNormalView.setVisibility(8);
                        topicViewHolder.topicButton.setBackgroundTintList(this.primaryTint);
                        topicViewHolder.topicButton.setText(HtmlTextParser.parse(topic.getTitleText()));
                        itemView.setOnClickListener(null);
                        itemView.setActivated(false);
                        break;
                    }
                    // incognitoOffView was hidden above and is shown again only when
                    // canShowActions allows it, so a recycled holder does not keep its old state.
                    if (TopicRowBinder.canShowActions(topic)) {
                        topicViewHolder.incognitoOffView.setVisibility(0);
                    }
                    // A row is selected when its position equals selectedPosition, and binding it
                    // copies that position into lastSelectedPosition.
                    final boolean selected = adapterPosition == selectedPosition;
                    if (selected) {
                        this.lastSelectedPosition = adapterPosition;
                    }
                    // A count of 0 hides the badge. Any other count, for example 3, shows "3", may
                    // show the last update time, and later switches the button to the red tint.
                    if (topic.getNewComments() == 0) {
                        topicViewHolder.badgeLayout.setVisibility(8);
                    } else {
                        topicViewHolder.badgeView.setText(String.valueOf(topic.getNewComments()));
                        topicViewHolder.badgeView.setVisibility(0);
                        // The last update time is shown only when the appearance preference
                        // (default true) is on and the topic has a non-empty time. Otherwise the
                        // text is cleared and the view is gone.
                        if (com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_last_update_time", true) && !TextUtils.isEmpty(topic.getLastUpdateTime())) {
                            // The last-update showcase is built once: for the first row bound with
                            // a visible update time while items is null. It is stored in items,
                            // targets that row's update view and is anchored to the fragment's
                            // recycler view.
                            if (this.items == null) {
                                final FragmentCommented commented = (FragmentCommented)this.host;
                                final com.melreto.bubbleshowcase.ShowcaseBuilder showcase = new com.melreto.bubbleshowcase.ShowcaseBuilder(commented.getActivity());
                                showcase.title = "Utolsó hozzászólás ideje, beállításokban kikapcsolható";
                                showcase.setTargetView(topicViewHolder.lastUpdateView);
                                showcase.anchorView = commented.recyclerView;
                                showcase.showOnceId = "TOPIC_LAST_UPDATE";
                                this.items = showcase;
                            }
                            topicViewHolder.lastUpdateView.setText(topic.getLastUpdateTime());
                            topicViewHolder.lastUpdateView.setVisibility(0);
                        } else {
                            topicViewHolder.lastUpdateView.setText(null);
                            topicViewHolder.lastUpdateView.setVisibility(8);
                        }
                        topicViewHolder.badgeLayout.setVisibility(0);
                        // The layout is requested again after its children's visibility changed,
                        // so the badge container is measured with the new contents.
                        topicViewHolder.badgeLayout.requestLayout();
                    }
                    // The long-click showcase is built once, on the first topic row bound after
                    // construction or reload, and targets the whole row.
                    if (this.status == null) {
                        final FragmentCommented commented = (FragmentCommented)this.host;
                        final com.melreto.bubbleshowcase.ShowcaseBuilder showcase = new com.melreto.bubbleshowcase.ShowcaseBuilder(commented.getActivity());
                        showcase.title = "Hosszú nyomásra lenyílik";
                        showcase.setTargetView(itemView);
                        showcase.anchorView = commented.recyclerView;
                        showcase.showOnceId = "TOPIC_LONG_CLICK";
                        this.status = showcase;
                    }
                    ColorStateList colorStateList;
                    if (topic.getNewComments() == 0) {
                        colorStateList = this.primaryTint;
                    } else {
                        colorStateList = this.redTint;
                    }
                    topicViewHolder.topicButton.setBackgroundTintList(colorStateList);
                    topicViewHolder.topicButton.setText(HtmlTextParser.parse(topic.getTitleText()));
                    // Actions appear only on the selected row and never for deleted topics. The
                    // delete button is the exception: it shows on any selected row.
                    final boolean showActions = !topic.isDeleted() && selected;
                    HtmlUtils.setVisible(topicViewHolder.notificationView, showActions);
                    HtmlUtils.setVisible(topicViewHolder.copyView, showActions);
                    final AppCompatImageView favouriteButton = topicViewHolder.favoriteView;
                    HtmlUtils.setVisible(favouriteButton, showActions);
                    // At most one of the open-incognito and open-normal buttons shows, chosen by
                    // SettingsAppearance.isIncognitoDefault(). Neither shows when the topic is
                    // incognito-filtered.
                    HtmlUtils.setVisible(topicViewHolder.openIncognitoView, showActions && !Topic.isIncognitoFiltered(topic) && !SettingsAppearance.isIncognitoDefault());
                    HtmlUtils.setVisible(topicViewHolder.openNormalView, showActions && !Topic.isIncognitoFiltered(topic) && SettingsAppearance.isIncognitoDefault());
                    HtmlUtils.setVisible(topicViewHolder.openInBrowserView, showActions && PHApplication.shouldShowBadge());
                    HtmlUtils.setVisible(topicViewHolder.deleteView, selected);
                    // Listeners are attached only when the row is selected, the only case in which
                    // these buttons can be visible.
                    if (selected) {
                        topicViewHolder.notificationView.setOnClickListener(new ActionClickListener(9, this, topic, topicViewHolder));
                        topicViewHolder.copyView.setOnClickListener(new ItemActionListener(this, topic, 0));
                        topicViewHolder.deleteView.setOnClickListener(new ItemActionListener(this, topic, 1));
                        topicViewHolder.openNormalView.setOnClickListener(new TopicMenuClickListener(this, topic, adapterPosition, 0));
                        topicViewHolder.openIncognitoView.setOnClickListener(new TopicMenuClickListener(this, topic, adapterPosition, 1));
                        topicViewHolder.openInBrowserView.setOnClickListener(new ItemActionListener(this, topic, 2));
                    }
                    // Tap and long-click are set on every row outside reorder mode. The long-click
                    // listener receives whether the row is selected and its position.
                    itemView.setOnClickListener(new ItemActionTask(this, topic, 1));
                    itemView.setActivated(selected);
                    itemView.setOnLongClickListener(new ItemLongClickListener(this, selected, adapterPosition, 0));
                    int n3;
                    // The favourite icon shows "remove" when isFavorite finds the topic among the
                    // favourites and "add" otherwise. For kind 0 the check compares topic URLs.
                    if (this.isFavorite(topic)) {
                        n3 = R.drawable.ic_baseline_bookmark_remove_24;
                    } else {
                        n3 = R.drawable.ic_baseline_bookmark_add_24;
                    }
                    favouriteButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), n3));
                    favouriteButton.setOnClickListener(new ItemActionListener(this, topic, 3));
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder.deleteView, PHApplication.instance.getText(R.string.delete_from_comments));
                    int n4;
                    // These labels re-read the topic at the holder's current adapter position
                    // through getTopic instead of reusing topic.
                    if (this.isFavorite(this.getTopic(topicViewHolder.getAdapterPosition()))) {
                        n4 = R.string.delete_from_favourites;
                    } else {
                        n4 = R.string.add_to_favourites;
                    }
                    com.bumptech.glide.u5e8_2.䈷(favouriteButton, PHApplication.instance.getText(n4));
                    final Context context = PHApplication.instance;
                    final Topic holderTopic = this.getTopic(topicViewHolder.getAdapterPosition());
                    // Notification state is looked up by title text in the set for this adapter's
                    // TopicType, so two topics with the same title share it.
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder.notificationView, context.getText(NotificationUtils.getTopicSet(this.getTopicType()).contains(holderTopic.getTitleText()) ? R.string.notification_disable : R.string.notification_enable));
                    // The remaining four labels are applied here only below API level 26.
                    if (Build.VERSION.SDK_INT < 26) {
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.copyView, PHApplication.instance.getText(R.string.url_topic_copy));
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.openIncognitoView, PHApplication.instance.getText(R.string.open_in_incognito));
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.openNormalView, PHApplication.instance.getText(R.string.open_in_normal_mode));
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.openInBrowserView, PHApplication.instance.getText(R.string.open_in_browser));
                    }
                    // n3 is reused for the notification icon: filled when the title is in the
                    // notification set, empty otherwise.
                    if (NotificationUtils.getTopicSet(this.getTopicType()).contains(topic.getTitleText())) {
                        n3 = R.drawable.vd_alarm_light;
                    } else {
                        n3 = R.drawable.vd_alarm_light_empty;
                    }
                    topicViewHolder.notificationView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), n3));
                }
                break;
            }
            case 1 : {
                int holderType = viewHolder.itemViewType;
                if (holderType == R.layout.list_item_text_view) {
                    final TextView textView = ((PlaceholderViewHolder) viewHolder).itemView.findViewById(R.id.text_view_util);
                    UserTopicsStore store = UserTopicsProvider.store;
                    // Same placeholder rule as kind 0, but counted against the store list for
                    // typeSource.
                    if (adapterPosition == store.getTopics((TopicType) this.typeSource).size() && store.getData() == ResultCode.OK) {
                        textView.setText(R.string.no_available_topic);
                        break;
                    }
                    textView.setText(app.garrilia.util.AppUtils.getErrorStringRes(store.getData()));
                } else if (holderType == R.layout.list_item_topic) {
                    final TopicViewHolder topicViewHolder = (TopicViewHolder) viewHolder;
                    final Topic topic2 = this.getTopic(adapterPosition);
                    final View itemView = topicViewHolder.itemView;
                    super.bindTitle(itemView.getContext(), topic2, topicViewHolder.titleView);
                    topicViewHolder.incognitoOffView.setVisibility(8);
                    // The drag handle is visible only in reorder mode. In that mode the row also
                    // hides its actions and, unlike kind 0, clears the long-click listener.
                    final FragmentFavourites reorderableHost = (FragmentFavourites)this.host;
                    boolean topicMenuEnabled2 = reorderableHost.isReorderMode();
                    HtmlUtils.setVisible(topicViewHolder.dragRightView, topicMenuEnabled2);
                    if (reorderableHost.isReorderMode()) {
                        topicViewHolder.badgeView.setVisibility(8);
                        topicViewHolder.badgeLayout.setVisibility(8);
                        topicViewHolder.notificationView.setVisibility(8);
                        topicViewHolder.copyView.setVisibility(8);
                        topicViewHolder.deleteView.setVisibility(8);
                        topicViewHolder.openIncognitoView.setVisibility(8);
                        topicViewHolder.openNormalView.setVisibility(8);
                        topicViewHolder.topicButton.setBackgroundTintList(this.primaryTint);
                        topicViewHolder.topicButton.setText(HtmlTextParser.parse(topic2.getTitleText()));
                        itemView.setOnClickListener(null);
                        itemView.setOnLongClickListener(null);
                        itemView.setActivated(false);
                        break;
                    }
                    if (TopicRowBinder.canShowActions(topic2)) {
                        topicViewHolder.incognitoOffView.setVisibility(0);
                    }
                    final boolean selected = adapterPosition == selectedPosition;
                    if (selected) {
                        this.lastSelectedPosition = adapterPosition;
                    }
                    // Badge handling matches kind 0 without the showcase. lastUpdateView
                    // visibility is set once from n: 0 for visible, 8 for gone.
                    if (topic2.getNewComments() == 0) {
                        topicViewHolder.badgeLayout.setVisibility(8);
                    } else {
                        topicViewHolder.badgeView.setText(String.valueOf(topic2.getNewComments()));
                        int n;
                        if (com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_last_update_time", true) && !TextUtils.isEmpty(topic2.getLastUpdateTime())) {
                            topicViewHolder.lastUpdateView.setText(topic2.getLastUpdateTime());
                            n = 0;
                        } else {
                            topicViewHolder.lastUpdateView.setText(null);
                            n = 8;
                        }
                        topicViewHolder.lastUpdateView.setVisibility(n);
                        topicViewHolder.badgeLayout.setVisibility(0);
                        topicViewHolder.badgeLayout.requestLayout();
                    }
                    ColorStateList colorStateList2;
                    if (topic2.getNewComments() == 0) {
                        colorStateList2 = this.primaryTint;
                    } else {
                        colorStateList2 = this.redTint;
                    }
                    topicViewHolder.topicButton.setBackgroundTintList(colorStateList2);
                    topicViewHolder.topicButton.setText(HtmlTextParser.parse(topic2.getTitleText()));
                    // The visibility rules for these actions match kind 0.
                    final boolean showActions = !topic2.isDeleted() && selected;
                    HtmlUtils.setVisible(topicViewHolder.notificationView, showActions);
                    HtmlUtils.setVisible(topicViewHolder.copyView, showActions);
                    HtmlUtils.setVisible(topicViewHolder.openIncognitoView, showActions && !Topic.isIncognitoFiltered(topic2) && !SettingsAppearance.isIncognitoDefault());
                    HtmlUtils.setVisible(topicViewHolder.openNormalView, showActions && !Topic.isIncognitoFiltered(topic2) && SettingsAppearance.isIncognitoDefault());
                    HtmlUtils.setVisible(topicViewHolder.openInBrowserView, showActions && PHApplication.shouldShowBadge());
                    HtmlUtils.setVisible(topicViewHolder.deleteView, selected);
                    // Listeners differ from kind 0: copy uses CopyUrlClickListener, delete and
                    // browser use TopicActionClickListener, and the notification action gets 10
                    // instead of 9.
                    if (selected) {
                        topicViewHolder.notificationView.setOnClickListener(new ActionClickListener(10, this, topic2, topicViewHolder));
                        topicViewHolder.copyView.setOnClickListener(new CopyUrlClickListener(topic2, 1));
                        topicViewHolder.deleteView.setOnClickListener(new TopicActionClickListener(this, topic2, 0));
                        topicViewHolder.openNormalView.setOnClickListener(new TopicOpenClickListener(this, topic2, adapterPosition, 0));
                        topicViewHolder.openIncognitoView.setOnClickListener(new TopicOpenClickListener(this, topic2, adapterPosition, 1));
                        topicViewHolder.openInBrowserView.setOnClickListener(new TopicActionClickListener(this, topic2, 1));
                    }
                    itemView.setOnClickListener(new ItemActionTask(this, topic2, 2));
                    itemView.setActivated(selected);
                    itemView.setOnLongClickListener(new ItemLongClickListener(this, selected, adapterPosition, 2));
                    final TopicType topicType = (TopicType) this.typeSource;
                    // The delete label depends on the TopicType being listed, not on a fixed
                    // string as in kind 0.
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder.deleteView, PHApplication.instance.getText(com.bumptech.glide.u5e8_2.ᗘ(topicType)));
                    final Topic topic3 = this.getTopic(topicViewHolder.getAdapterPosition());
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder.notificationView, PHApplication.instance.getText(NotificationUtils.getTopicSet(this.getTopicType()).contains(topic3.getTitleText()) ? R.string.notification_disable : R.string.notification_enable));
                    if (Build.VERSION.SDK_INT < 26) {
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.copyView, PHApplication.instance.getText(R.string.url_topic_copy));
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.openIncognitoView, PHApplication.instance.getText(R.string.open_in_incognito));
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.openNormalView, PHApplication.instance.getText(R.string.open_in_normal_mode));
                        com.bumptech.glide.u5e8_2.䈷(topicViewHolder.openInBrowserView, PHApplication.instance.getText(R.string.open_in_browser));
                    }
                    int n6;
                    if (NotificationUtils.getTopicSet(this.getTopicType()).contains(topic2.getTitleText())) {
                        n6 = R.drawable.vd_alarm_light;
                    } else {
                        n6 = R.drawable.vd_alarm_light_empty;
                    }
                    topicViewHolder.notificationView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), n6));
                }
                break;
            }
            default : {
                int holderType = viewHolder.itemViewType;
                if (holderType == R.layout.list_item_text_view) {
                    final TextView textView = ((PlaceholderViewHolder) viewHolder).itemView.findViewById(R.id.text_view_util);
                    // Kind 2 text placeholder: the empty message when status is OK, which is the
                    // single row of an empty list; otherwise the error text for status.
                    if (adapterPosition == ((List) items).size() && status == ResultCode.OK) {
                        textView.setText(R.string.no_available_topic);
                        break;
                    }
                    textView.setText(app.garrilia.util.AppUtils.getErrorStringRes((ResultCode) status));
                    // Only these results can be retried by tapping the message
                    final int ordinal = ((ResultCode) status).ordinal();
                    if (ordinal == 1 || ordinal == 3) {
                        textView.setOnClickListener(new RetryClickListener(adapterPosition, 3, this));
                    }
                } else if (holderType == R.layout.list_item_topic) {
                    final TopicViewHolder topicViewHolder2 = (TopicViewHolder) viewHolder;
                    // Kind 2 reads topics straight from items in load order. The position is
                    // always below the list size, because the trailing row gets another view type.
                    final Topic topic4 = (Topic) ((List) items).get(adapterPosition);
                    topicViewHolder2.titleView.setText(topic4.getTitleText());
                    topicViewHolder2.topicButton.setText(HtmlTextParser.parse(topic4.getTitleText()));
                    final View itemView = topicViewHolder2.itemView;
                    // Tapping the row runs TopicActionTask with the topic and its position.
                    itemView.setOnClickListener(new TopicActionTask(this, topic4, adapterPosition, 1));
                    ColorStateList colorStateList3;
                    // Featured topics use primaryTint, which is the accent colour here, and other
                    // topics use redTint, which is the primary colour.
                    if (topic4.isFeatured()) {
                        colorStateList3 = this.primaryTint;
                    } else {
                        colorStateList3 = this.redTint;
                    }
                    topicViewHolder2.topicButton.setBackgroundTintList(colorStateList3);
                    final boolean selected = adapterPosition == selectedPosition;
                    if (selected) {
                        this.lastSelectedPosition = adapterPosition;
                    }
                    itemView.setActivated(selected);
                    itemView.setOnLongClickListener(new ItemLongClickListener(this, selected, adapterPosition, 3));
                    // Notification, delete and favourite actions are never shown in this list.
                    // Copy and incognito show on the selected row; normal open also needs
                    // incognito to be the default, and the browser button also needs the gate.
                    HtmlUtils.setVisible(topicViewHolder2.notificationView, false);
                    HtmlUtils.setVisible(topicViewHolder2.copyView, selected);
                    HtmlUtils.setVisible(topicViewHolder2.deleteView, false);
                    HtmlUtils.setVisible(topicViewHolder2.favoriteView, false);
                    HtmlUtils.setVisible(topicViewHolder2.openIncognitoView, selected);
                    HtmlUtils.setVisible(topicViewHolder2.openNormalView, selected && SettingsAppearance.isIncognitoDefault());
                    HtmlUtils.setVisible(topicViewHolder2.openInBrowserView, selected && PHApplication.shouldShowBadge());
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder2.copyView, PHApplication.instance.getText(R.string.url_topic_copy));
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder2.openIncognitoView, PHApplication.instance.getText(R.string.open_in_incognito));
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder2.openNormalView, PHApplication.instance.getText(R.string.open_in_normal_mode));
                    com.bumptech.glide.u5e8_2.䈷(topicViewHolder2.openInBrowserView, PHApplication.instance.getText(R.string.open_in_browser));
                    // Unlike kinds 0 and 1, these listeners are attached on every row whether or
                    // not it is selected.
                    topicViewHolder2.openNormalView.setOnClickListener(new TopicClickListener(this, topic4, adapterPosition, 0));
                    topicViewHolder2.openIncognitoView.setOnClickListener(new TopicClickListener(this, topic4, adapterPosition, 1));
                    topicViewHolder2.openInBrowserView.setOnClickListener(new com.google.android.material.snackbar.u35d2(16, this, topic4));
                    topicViewHolder2.copyView.setOnClickListener(new CopyUrlClickListener(topic4, 2));
                    // incognitoOffView is set in one call from canShowActions, instead of being
                    // hidden and then shown.
                    HtmlUtils.setVisible(topicViewHolder2.incognitoOffView, TopicRowBinder.canShowActions(topic4));
                }
                break;
            }
        }
    }

    /**
     * Kind 0 always reports COMMENTED, kind 1 its TopicType, and kind 2 falls through to DEFAULT.
     * Bindings use this result to pick the notification set.
     */
    @Override
    public TopicType getTopicType() {
        switch (kind) {
            case 0 :
                return TopicType.COMMENTED;
            case 1 :
                return (TopicType) this.typeSource;
        }return TopicType.DEFAULT;
    }

    /**
     * Only kind 0 checks anything; other kinds and deleted topics report false. It scans the
     * FAVOURITE list for an entry whose topic URL equals this topic's. The non-null check stops
     * two null URLs, which TextUtils.equals treats as equal, from matching.
     */
    @Override
    public boolean isFavorite(final Topic topic) {
        switch (kind) {
            case 0 :
                if (!topic.isDeleted()) {
                    for (Topic favourite : (List<Topic>) UserTopicsProvider.store.getTopics(TopicType.FAVOURITE)) {
                        try {
                            if (TextUtils.equals(favourite.getUrl(EventType.TOPIC), topic.getUrl(EventType.TOPIC)) && favourite.getUrl(EventType.TOPIC) != null) {
                                return true;
                            }
                        }
                        catch (NullPointerException ex) {
                            // A NullPointerException raised by one favourite is logged, and the
                            // scan moves on to the next entry.
                            Logger2.getInstance().logThrowable(ex);
                        }
                    }
                    return false;
                }
        }
        return false;
    }

    /**
     * Redraws the whole list after the data changed. The log line reports getItemCount before the
     * redraw and the new topic count.
     */
    public void reload() {
        switch (kind){
            case 0 :
                int size = UserTopicsProvider.store.getTopics(TopicType.COMMENTED).size();
                Logger2.getInstance().logDebug(new StringBuilder("Reloading topics: ").append(getItemCount()).append(" to ").append(size).toString(), new Object[0]);
                // Kind 0 drops both showcases so they are rebuilt on the next bind, then posts
                // ActionRunnable on the main thread after 1000 ms.
                items = null;
                status = null;
                notifyDataSetChanged();
                AppUtils.postDelayedOnMainThread(new ActionRunnable(this, 0), 1000L);
                break;
            default :
                // Other kinds only log and redraw. Kind 1 reports the store's size for its type,
                // and kind 2 its own list size.
                Logger2.getInstance().logDebug(new StringBuilder("Reloading topics: ").append(getItemCount()).append(" to ").append(kind == 1 ? UserTopicsProvider.store.getTopics((TopicType) this.typeSource).size() : ((List) items).size()).toString(), new Object[0]);
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Remove topic
     *
     */
    public void removeTopic(final Topic topic) {
        // Removes the topic from the store list, which returns its index or -1 when it was not
        // found. For -1 only a debug line is written. On success the selection is cleared and that
        // single index is reported as removed.
        switch(kind){
            case 0:
                final int removeTopic = UserTopicsProvider.store.removeTopic(TopicType.COMMENTED, topic);
                if (removeTopic == -1) {
                    Logger2.getInstance().logDebug("No topic found with [" + topic.getTitleText() + "] title", new Object[0]);
                    return;
                }
                selectedPosition = -1;
                notifyItemRemoved(removeTopic);
                break;
            default:
                final int removeTopic2 = UserTopicsProvider.store.removeTopic((TopicType) this.typeSource, topic);
                if (removeTopic2 == -1) {
                    Logger2.getInstance().logDebug("No topic found with [" + topic.getTitleText() + "] title", new Object[0]);
                    return;
                }
                selectedPosition = -1;
                notifyItemRemoved(removeTopic2);
                break;
        }
    }

    /**
     * Toggle topic in favourites
     *
     * @param topic Topic
     */
    public void toggleFavourite(final Topic topic) {
        // Opens the remove-from-favourites dialog when isFavorite is true, and the add dialog
        // otherwise. Both read typeSource as a FragmentCommented, which only the kind 0
        // constructor provides. Each passes a FragmentCommentedCallback, with 0 for removal and 1
        // for adding.
        if (isFavorite(topic)) {
            final FragmentCommented fragmentCommented = (FragmentCommented)this.typeSource;
            final BaseActivity themedActivity = (BaseActivity)fragmentCommented.getActivity();
            final String titleText = topic.getTitleText();
            final String favouriteUrl = topic.getFavouriteUrl();
            String string;
            // An empty favourite URL passes null as the removal URL. Otherwise the removal URL is
            // a helper's result for the favourite URL and "&del=1".
            if (TextUtils.isEmpty(favouriteUrl)) {
                string = null;
            }
            else {
                string = com.google.crypto.tink.shaded.protobuf.u35d2.ר(favouriteUrl, "&del=1");
            }
            FragmentCommented.showDeleteFromFavouritesDialog(themedActivity, titleText, string, new FragmentCommentedCallback(fragmentCommented, 0));
        }
        else {
            final FragmentCommented fragmentCommented2 = (FragmentCommented)this.typeSource;
            FragmentCommented.showAddToFavouritesDialog((BaseActivity)fragmentCommented2.getActivity(), topic.getTitleText(), topic.getFavouriteUrl(), new FragmentCommentedCallback(fragmentCommented2, 1));
        }
    }

    /**
     * Passes the topic and holder to NotificationUtils.confirmNotificationToggle with the list's
     * TopicType: COMMENTED for kind 0, typeSource for the other kinds.
     */
    public void bindHolderTopic(final Topic topic, final TopicViewHolder topicViewHolder) {
        switch (kind){
            case 0:
                NotificationUtils.confirmNotificationToggle(topic, TopicType.COMMENTED, topicViewHolder);
                return;
            default:
                NotificationUtils.confirmNotificationToggle(topic, (TopicType) this.typeSource, topicViewHolder);

        }

    }
}
