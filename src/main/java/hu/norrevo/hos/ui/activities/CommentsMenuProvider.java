/*
 * Builds and handles the entries of a floating action menu on the comments screen. mMode chooses
 * between two entry sets. getMenuItemCount decides how many ids exist, createMenuItem builds each
 * entry by id, and handleItemClick maps the same id to an action on the owning ActivityComments,
 * so all three switches must keep the ids in the same order. Mode 0 is the topic menu; any other
 * mode is the comment menu, whose delete entry appears only while comments are selected. Each call
 * reads the activity's type, openedFrom, topicDetailed and selectedComments as they stand at that
 * moment.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.ViewModelProvider;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.SettingsViewModel;
import hu.norrevo.hos.utils.MenuEntry;
import hu.norrevo.hos.utils.NotificationUtils;


public final class CommentsMenuProvider extends ThemedFab {
    public final ActivityComments mActivity;
    /**
     * Selects the entry set: 0 for the topic menu, any other value for the comment menu. It is
     * public and not final, so it can change after construction, and the next count or build uses
     * the new value.
     */
    public int mMode;

    /**
     * Defaults to mode 0, the topic menu.
     */
    public CommentsMenuProvider(ActivityComments activity){
        this(activity, 0);
    }

    public CommentsMenuProvider(ActivityComments activity, int mode) {
        super(activity);
        this.mMode = mode;
        this.mActivity = activity;
    }

    /**
     * Dispatches a clicked id using the same order createMenuItem builds, e.g. in mode 0 id 2
     * copies the topic URL and id 4 toggles the favourite. Ids outside the switch do nothing here,
     * while createMenuItem throws on them.
     */
    @Override
    public void handleItemClick(int itemId) {
        switch (mMode){
            case 0:
                switch (itemId){
                    case 0:
                        int newCommentIndex = ActivityComments.DEFAULT_INDEX;
                        this.mActivity.newComment();
                        break;
                    case 1:
                        this.mActivity.requestTopicDetails();
                        break;
                    case 2:
                        int copyUrlIndex = ActivityComments.DEFAULT_INDEX;
                        this.mActivity.copyTopicUrl();
                        break;
                    case 3:
                        this.mActivity.refreshTopic();
                        break;
                    case 4:
                        int favouriteIndex = ActivityComments.DEFAULT_INDEX;
                        this.mActivity.toggleFavourite();
                        break;
                    case 5:
                        // Opened from source 1, the toggle works on the commented-topic set,
                        // otherwise on the favourite set; createMenuItem makes the same choice
                        // when it labels this entry.
                        NotificationUtils.confirmNotificationToggle(mActivity.topicDetailed, this.mActivity.openedFrom == 1 ? TopicType.COMMENTED : TopicType.FAVOURITE, this.mActivity);
                        break;
                    case 6:
                        // The view model is scoped to the activity, so the flipped flag reaches
                        // every observer of that activity's SettingsViewModel.
                        SettingsViewModel viewModel = (SettingsViewModel)(new ViewModelProvider(mActivity)).get(SettingsViewModel.class);
                        // A null value counts as false, so the first click sets the flag to true.
                        viewModel.commentSwitchOff.setValue(!Boolean.TRUE.equals(viewModel.commentSwitchOff.getValue()));

                }
                break;
            default:
                switch (itemId) {
                    case 0:
                        int newCommentIndex = ActivityComments.DEFAULT_INDEX;
                        this.mActivity.newComment();
                        break;
                    case 1:
                        this.mActivity.refreshTopic();
                        break;
                    case 2:
                        int deleteIndex = ActivityComments.DEFAULT_INDEX;
                        // Deletion receives the current selection; this id exists only while
                        // getMenuItemCount reports three entries, that is, while the selection is
                        // non-empty.
                        this.mActivity.confirmDelete(this.mActivity.selectedComments);
                        break;
                }
        }
    }

    /**
     * For a TOPIC_DEFAULT topic the count is 7, covering every id up to the panel toggle. Any
     * other type gets 4, which cuts off ids 4 to 6: favourite, notification and toggle. In comment
     * mode, a null or empty selection gives 2, which hides delete.
     */
    @Override
    public int getMenuItemCount() {
        switch (mMode){
            case 0:
                return this.mActivity.type == TopicType2.TOPIC_DEFAULT ? 7 : 4;
            default:
                return this.mActivity.selectedComments != null && !this.mActivity.selectedComments.isEmpty() ? 3 : 2;
        }
    }

    /**
     * Builds the icon and title for one id of the current mode; an id outside that mode's set
     * throws IllegalArgumentException.
     */
    @Override
    public MenuEntry createMenuItem(Context context, int itemId) {
        MenuEntry item ;
        switch (mMode){
            case 0:
                switch (itemId) {
                    case 0:
                        item = new MenuEntry(R.drawable.ic_send_black_24dp, R.string.new_comment, context);
                        break;
                    case 1:
                        item = new MenuEntry(R.drawable.ic_subject_black_24dp, R.string.topic_overall, context);
                        break;
                    case 2:
                        item = new MenuEntry(R.drawable.ic_link_black_24dp, R.string.copy_topic_url, context);
                        break;
                    case 3:
                        item = new MenuEntry(R.drawable.ic_baseline_refresh_24, R.string.refresh, context);
                        break;
                    case 4:
                        // The topic counts as a favourite when it carries a FAVOURITE_DELETE link,
                        // and the icon and label then offer removal instead of adding.
                        boolean isFav = this.mActivity.topicDetailed.hasUrl(EventType.FAVOURITE_DELETE);
                        item = new MenuEntry(isFav ? R.drawable.ic_baseline_bookmark_remove_24 : R.drawable.ic_baseline_bookmark_add_24, isFav ? R.string.delete_from_favourites : R.string.add_to_favourites, context);
                        break;
                    case 5:
                        // The topic is looked up in the set the entry toggles (commented when
                        // opened from that list). A missing set falls back to
                        // empty, so the item then offers enabling.
                        boolean isNotified = NotificationUtils.getTopicSet(this.mActivity.openedFrom == 1 ? TopicType.COMMENTED : TopicType.FAVOURITE).contains(this.mActivity.topicDetailed.getTitleText());
                            item = new MenuEntry(isNotified ? R.drawable.vd_alarm_light : R.drawable.vd_alarm_light_empty,
                                    isNotified ? R.string.notification_disable : R.string.notification_enable,
                                    context);
                        break;
                    case 6:
                        // Built field by field because its title is a literal string rather than a
                        // string resource.
                        item = new MenuEntry();

                        item.context = context;
                        item.icon = context.getResources().getDrawable(R.drawable.ic_expand_more_black_24dp, ((Context) item.context).getTheme());
                        item.title = "Off nyitás/zárás";
                        break;
                    default:
                        throw new IllegalArgumentException("No menu item: " + itemId);
                }
                break;
            default:
                switch (itemId){
                    case 0:
                        item = new MenuEntry(R.drawable.ic_send_black_24dp, R.string.new_comment, context);
                        break;
                    case 1:
                        item = new MenuEntry(R.drawable.ic_baseline_refresh_24, R.string.refresh, context);
                        break;
                    case 2:
                        item = new MenuEntry(R.drawable.vd_delete, R.string.delete_comments, context);
                        break;
                    default:
                        throw new IllegalArgumentException("No menu item: " + itemId);
                }
                // Comment-mode entries return here untinted; only topic-mode icons reach the black
                // tint below.
                return item;
        }
        // With SRC_ATOP, black is painted only over the icon's opaque pixels, so its shape and
        // transparent areas are kept.
        Integer tint = Color.BLACK;
        if (tint != null) {
            ((Drawable) item.icon).setColorFilter(tint.intValue(), PorterDuff.Mode.SRC_ATOP);
        }
        return item;
    }
}
