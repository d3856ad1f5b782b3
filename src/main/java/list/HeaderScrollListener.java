package list;

import androidx.recyclerview.widget.RecyclerView;

import hu.norrevo.hos.ui.activities.ActivityComments;

/**
 * Scrolling of the reader's header list (anchor block, answers): the app bar shows itself lifted
 * while the list is scrolled away from its top.
 */
public final class HeaderScrollListener extends RecyclerView.OnScrollListener {

    public final ActivityComments activity;
    public final int kind;

    public HeaderScrollListener(ActivityComments activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (activity.appBarLayout != null) {
            activity.appBarLayout.setLifted(recyclerView.canScrollVertically(-1));
        }
    }
}
