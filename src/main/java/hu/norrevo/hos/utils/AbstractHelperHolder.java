/*
 * Drag-and-drop callback for RecyclerView that presents the main ItemTouchHelper callbacks to
 * subclasses with BaseViewHolder arguments. Each holder-taking framework override is final and
 * casts its holders before calling the typed method of the same name. A list holding any other
 * holder type therefore fails with ClassCastException. The helper created in the constructor is
 * bound to this callback, but the caller still has to attach it to a RecyclerView.
 */
package hu.norrevo.hos.utils;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseViewHolder;

public abstract class AbstractHelperHolder extends ItemTouchHelper.SimpleCallback {
    public final ItemTouchHelper helper;

    /**
     * Passes the drag directions and no swipe directions up, then binds an ItemTouchHelper to this.
     */
    public AbstractHelperHolder(int helpers) {
        super(helpers, 0);
        helper = new ItemTouchHelper(this);
    }

    // The app's lists hold BaseViewHolder rows only; subclasses handle them typed as such.

    public abstract boolean onMove(BaseViewHolder viewHolder, BaseViewHolder target);

    public abstract void onSwiped(BaseViewHolder viewHolder, int direction);

    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, BaseViewHolder viewHolder, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {
        // Calls the base class directly rather than the final override, so default drawing applies
        // without looping back into this method.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void clearView(RecyclerView recyclerView, BaseViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public int getMovementFlags(RecyclerView recyclerView, BaseViewHolder viewHolder) {
        // super reaches SimpleCallback's flags, built from the constructor's drag directions and
        // zero swipe directions. Calling the final override instead would recurse without end.
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    public boolean isSwipeEnabled() {
        // Defaults to the base class answer; subclasses change swipe support here, since
        // isItemViewSwipeEnabled is final.
        return super.isItemViewSwipeEnabled();
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return onMove((BaseViewHolder) viewHolder, (BaseViewHolder) target);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onSwiped((BaseViewHolder) viewHolder, direction);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
            int actionState, boolean isCurrentlyActive) {
        onChildDraw(canvas, recyclerView, (BaseViewHolder) viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        clearView(recyclerView, (BaseViewHolder) viewHolder);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return getMovementFlags(recyclerView, (BaseViewHolder) viewHolder);
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return isSwipeEnabled();
    }
}
