/*
 * Linear layout manager that turns off predictive item animations and doubles the vertical scroll
 * range, with a floor of 100. It also catches IndexOutOfBoundsException thrown while laying out
 * children and logs it. The other vertical scroll overrides only defer to the superclass.
 */
package hu.norrevo.hos.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.Logger2;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Created with a null context and a layout that is not reversed. The orientation is passed
     * through unchanged.
     */
    public WrapContentLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final int computeVerticalScrollOffset(RecyclerView.State state) {
        return super.computeVerticalScrollOffset(state);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is logged through Logger2 and not rethrown, so the layout pass returns
        // normally.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger2.getInstance().v(e);
        }
    }

    @Override
    public final int computeVerticalScrollExtent(RecyclerView.State state) {
        return super.computeVerticalScrollExtent(state);
    }

    @Override
    public final int computeVerticalScrollRange(RecyclerView.State state) {
        // Never less than 100. For example, 30 from the range gives max(100, 60) = 100, and 80 gives 160.
        return Math.max(100, super.computeVerticalScrollRange(state) * 2);
    }

}
