package recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroll that stops with the target row at the start of the list (its top for a vertical
 * list), so a comment scrolled to is shown from its first line.
 */
public final class SnapSmoothScroller extends LinearSmoothScroller {
    public final LinearLayoutManager layoutManager;
    public final int orientation;

    public SnapSmoothScroller(LinearLayoutManager layoutManager, Context context, int orientation) {
        super(context);
        this.layoutManager = layoutManager;
        this.orientation = orientation;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
