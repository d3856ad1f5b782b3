package app.comments.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;

/**
 * Undoes what a link's long-press popup set up when it closes: removes the 1x1 anchor view from
 * the content root, and lets the pager swipe and the list lay out again.
 */
public final class PopupDismissListener implements PopupMenu.OnDismissListener {

    public final CommentListAdapter adapter;
    public final ViewGroup root;
    public final View anchor;

    public PopupDismissListener(CommentListAdapter adapter, ViewGroup root, View anchor) {
        this.adapter = adapter;
        this.root = root;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        root.removeView(anchor);
        ActivityComments comments = adapter.comments;
        // back to what the swipe setting allows, as onResume sets it
        comments.viewPager.setUserInputEnabled(com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_swipe_with_touch", true));
        FragmentComments fragment = comments.currentFragment();
        if (fragment != null && fragment.recyclerView != null) {
            fragment.recyclerView.suppressLayout(false);
        }
        comments.unusedFlag = false;
    }
}
