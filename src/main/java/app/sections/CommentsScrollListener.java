/*
 * Scroll listener for a comments list in FragmentComments, with its behaviour picked by the int
 * given at construction. In mode 0, each scroll event enables the activity's page up and down
 * buttons from how far the list can still scroll. It also raises the newest seen comment id
 * through setCurrentComment and hides or restores the floating button and pull-to-refresh. When
 * scrolling stops, the button returns and, if the swipe preference allows it, the pager takes
 * swipes again. Any other mode ignores scroll events and, once the list is at rest, queues
 * showcase hints on the first visible comment's header.
 */
package app.sections;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.u5e8_2;
import com.melreto.bubbleshowcase.ArrowPosition;
import com.melreto.bubbleshowcase.BubbleShowCaseQueue;
import com.melreto.bubbleshowcase.ShowcaseBuilder;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

import java.util.ArrayList;


public final class CommentsScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Mode selector: 0 drives the comments page controls; any other value only queues hints when
     * the list goes idle.
     */
    public final int position;

    public final FragmentComments fragment;

    public CommentsScrollListener(FragmentComments fragment, int type) {
        this.position = type;
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        switch (position) {
            default:
                return;
            case 0:
                final int defaultIndex = ActivityComments.DEFAULT_INDEX;
                final ActivityComments activityComments = fragment.getActivityComments();
                // canScrollVertically(-1) is true while content remains above and (1) while
                // content remains below, so at the very top the up button is disabled and at the
                // bottom the down button.
                final boolean canScrollUp = recyclerView.canScrollVertically(-1);
                final boolean canScrollDown = recyclerView.canScrollVertically(1);
                activityComments.downPageButton.setEnabled(canScrollDown);
                activityComments.upPageButton.setEnabled(canScrollUp);
                // While the fragment's pendingScroll flag is set, no comment position is recorded;
                // the button and fab handling below still runs.
                if (!fragment.pendingScroll.get()) {
                    final boolean themePreference = SettingsAppearance.themePreference();
                    int position = 0;
                    // The theme preference picks which edge counts as current: the first visible
                    // item when true, otherwise the last visible one.
                    if (themePreference) {
                        position = fragment.layoutManager.findFirstVisibleItemPosition();
                    } else {
                        position = fragment.layoutManager.findLastVisibleItemPosition();
                    }
                    // Only a negative position triggers the fallback. For example, with the
                    // preference on and findFirstVisibleItemPosition returning -1,
                    // findLastVisibleItemPosition is checked. If that is also negative,
                    // findLastCompletelyVisibleItemPosition is passed to setCurrentComment.
                    if (!setCurrentComment(position) && position < 0) {
                        if ((SettingsAppearance.themePreference() ? fragment.layoutManager.findLastVisibleItemPosition() : fragment.layoutManager.findFirstVisibleItemPosition()) < 0) {
                            final FragmentComments fragment = this.fragment;
                            setCurrentComment(SettingsAppearance.themePreference() ? fragment.layoutManager.findLastCompletelyVisibleItemPosition() : fragment.layoutManager.findFirstCompletelyVisibleItemPosition());
                        }
                    }
                }
                // Scrolling down (dy > 0), or up while the fab is hidden, disables pull-to-refresh
                // and hides the fab when it is enabled. An upward scroll with the fab shown, or dy
                // == 0, re-enables pull-to-refresh.
                if (dy > 0 || (dy < 0 && fragment.getActivityComments().fab.isHidden())) {
                    fragment.swipeRefresh.setEnabled(false);
                    if (fragment.getActivityComments().floatingButtonEnabled) {
                        fragment.getActivityComments().fab.hide();
                    }
                } else {
                    fragment.swipeRefresh.setEnabled(true);
                }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (position) {
            case 0:
                int defaultIndex = ActivityComments.DEFAULT_INDEX;
                // At SCROLL_STATE_IDLE the fab returns and pager input is switched on; any other
                // state, dragging or settling, switches pager input off.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (fragment.getActivityComments() != null) {
                        if (fragment.getActivityComments().floatingButtonEnabled) {
                            fragment.getActivityComments().fab.show();
                        }
                        ActivityComments activityComments = fragment.getActivityComments();
                        int defaultMode = SettingsAppearance.DEFAULT_MODE;
                        // Both branches change the pager only when the swipe-with-touch preference
                        // (default true) is set; with it off, the pager's input state is left as
                        // it was.
                        if (u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                                .getBoolean("preferences_appearance_swipe_with_touch", true)) {
                            activityComments.viewPager.setUserInputEnabled(true);
                        }
                    }
                } else {
                    ActivityComments activityComments2 = fragment.getActivityComments();
                    int defaultMode = SettingsAppearance.DEFAULT_MODE;
                    if (u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                            .getBoolean("preferences_appearance_swipe_with_touch", true)) {
                        activityComments2.viewPager.setUserInputEnabled(false);
                    }
                }
                break;
            default:
                // Hints are queued only at rest, with more than one child laid out, a view found
                // for the first visible position, and the fragment attached, which getString and
                // getResources need.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View headerView;
                    int firstPos = fragment.layoutManager.findFirstVisibleItemPosition();
                    if (recyclerView.getChildCount() > 1 && firstPos > -1 && (headerView = fragment.layoutManager.findViewByPosition(firstPos)) != null && fragment.isAdded()) {
                        // Hints for the header of the first visible comment
                        final View view = headerView.findViewById(R.id.text_view_list_comment_header_count);
                        // Each hint is a ShowcaseBuilder with a single bottom arrow step, a target
                        // view and a showOnceId, enqueued before showNext is called.
                        final ShowcaseBuilder showcaseBuilder = new ShowcaseBuilder(fragment.getActivity());
                        final FragmentComments fragment = this.fragment;
                        final Object[] array = {fragment.getString(R.string.copy_url) + " "};
                        showcaseBuilder.title = fragment.getResources().getString(R.string.long_click, array);
                        final ArrowPosition bottom = ArrowPosition.BOTTOM;
                        final ArrayList steps = showcaseBuilder.steps;
                        steps.clear();
                        steps.add(bottom);
                        showcaseBuilder.setTargetView(view);
                        showcaseBuilder.showOnceId = "COUNT_LONGCLICK";
                        // ViewModelProvider scoped to the activity returns the same
                        // BubbleShowCaseQueue instance for each lookup in that activity, so all
                        // three hints share one queue.
                        final BubbleShowCaseQueue bubbleShowCaseQueue = new ViewModelProvider(this.fragment.getActivity()).get(BubbleShowCaseQueue.class);
                        bubbleShowCaseQueue.enqueue(showcaseBuilder);
                        bubbleShowCaseQueue.showNext();
                        final View view2 = headerView.findViewById(R.id.text_view_list_comment_header_quote_count);
                        // Visibility 0 is View.VISIBLE; the two quote hints are queued only when
                        // the header shows a quote count.
                        if (view2.getVisibility() == 0) {
                            final ShowcaseBuilder showcaseBuilder2 = new ShowcaseBuilder(this.fragment.getActivity());
                            showcaseBuilder2.title = "Norm\u00e1l b\u00f6k\u00e9sre el\u0151zm\u00e9nyek megtekint\u00e9se";
                            final ArrayList steps2 = showcaseBuilder2.steps;
                            steps2.clear();
                            steps2.add(bottom);
                            showcaseBuilder2.setTargetView(view2);
                            showcaseBuilder2.showOnceId = "QUOTE_CLICK";
                            final BubbleShowCaseQueue bubbleShowCaseQueue2 = new ViewModelProvider(this.fragment.getActivity()).get(BubbleShowCaseQueue.class);
                            bubbleShowCaseQueue2.enqueue(showcaseBuilder2);
                            bubbleShowCaseQueue2.showNext();
                            final View view3 = headerView.findViewById(R.id.text_view_list_comment_header_quote_name);
                            final ShowcaseBuilder showcaseBuilder3 = new ShowcaseBuilder(this.fragment.getActivity());
                            showcaseBuilder3.title = "Norm\u00e1l b\u00f6k\u00e9sre felhaszn\u00e1l\u00f3i adatlap megtekint\u00e9se";
                            final ArrayList steps3 = showcaseBuilder3.steps;
                            steps3.clear();
                            steps3.add(bottom);
                            showcaseBuilder3.setTargetView(view3);
                            showcaseBuilder3.showOnceId = "QUOTE_AUTHOR_CLICK";
                            final BubbleShowCaseQueue bubbleShowCaseQueue3 = new ViewModelProvider(this.fragment.getActivity()).get(BubbleShowCaseQueue.class);
                            bubbleShowCaseQueue3.enqueue(showcaseBuilder3);
                            bubbleShowCaseQueue3.showNext();
                        }
                    }
                }
        }
    }

    /**
     * Raises lastSeenPosition to the comment's id but never lowers it: with 120 stored, id 95
     * keeps 120 and id 130 sets 130. Returns true for any index within the adapter items; an
     * anchored comment at index 0 returns true without being recorded. Returns false when the
     * position is negative or not below items.size().
     */
    public final boolean setCurrentComment(int position) {
        if (position >= 0 && fragment.adapter.items.size() > position) {
            final Comment comment = (Comment) fragment.adapter.items.get(position);
            if (position == 0 && comment.isAnchored()) {
                return true;
            }
            final ActivityComments activityComments = fragment.getActivityComments();
            final int id = comment.getId();
            activityComments.lastSeenPosition = Math.max(activityComments.lastSeenPosition, id);
            return true;
        }
        return false;
    }
}
