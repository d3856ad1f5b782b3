/*
 * Base for swipe handling on a RecyclerView, where subclasses say whether a start-side and an
 * end-side action exist and supply a u5e8_2 action per row. The constructor turns those two flags
 * into the allowed swipe directions, and onSwiped runs the action for the swiped side. onChildDraw
 * paints the background, icon and label during an active swipe and gives one haptic tap when the
 * drag passes half the list width. readyFlag re-arms that tap when the drag falls back below the
 * threshold or the view is cleared.
 */
package app.sections;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.u5e8_2;

import html.HtmlUtils;
import hu.norrevo.hos.utils.AbstractHelperHolder;
import hu.norrevo.hos.utils.ThemeColors;
import recycler.BaseViewHolder;
import colors.ColorBlender;
import styling.SwipeStyle;
import drawing.SwipeDrawer;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SwipeActionCallback extends AbstractHelperHolder {

    public final RecyclerView recyclerView;

    /**
     * True while the next threshold crossing may give haptic feedback; it is set false when the
     * tap fires.
     */
    public final AtomicBoolean readyFlag = new AtomicBoolean(true);

    public final RecyclerView listView;

    public SwipeActionCallback(final RecyclerView listView) {
        // Drag flags are 0 here, and onMove returns false, so rows can only be swiped, never
        // moved.
        super(0);
        this.recyclerView = listView;
        this.listView = listView;
        int flags = 0;
        // These abstract calls run before subclass fields are initialised; SwipeActionCallback2
        // makes them again once its fields are set.
        if (this.hasStartAction()) {
            // The start action enables direction bit 4 and the end action bit 8; with neither, the
            // swipe directions stay 0.
            flags |= 4;
        }
        if (this.hasEndAction()) {
            flags |= 8;
        }
        setDefaultSwipeDirs(flags);
    }

    public abstract boolean hasStartAction();

    public abstract boolean hasEndAction();

    public abstract u5e8_2 getStartAction(final BaseViewHolder p0);

    public abstract u5e8_2 getEndAction(final BaseViewHolder p0);

    @Override
    public final boolean onMove(final BaseViewHolder baseViewHolder, final BaseViewHolder t) {
        return false;
    }

    @Override
    public final void onSwiped(final BaseViewHolder baseViewHolder, final int direction) {
        // Direction 4 is the same bit the constructor set for the start action; any other
        // direction runs the end action.
        if (direction == 4) {
            this.getStartAction(baseViewHolder).Ჴ(baseViewHolder);
        } else {
            this.getEndAction(baseViewHolder).Ჴ(baseViewHolder);
        }
    }

    @Override
    public final void onChildDraw(final Canvas canvas, final RecyclerView recyclerView, final BaseViewHolder baseViewHolder, final float dx, final float n, final int actionState, final boolean isCurrentlyActive) {
        // b becomes true once the drag reaches half the list width on either side, because
        // getSwipeProgress caps its result at 1.0.
        final boolean b = this.getSwipeProgress(dx, 0.5f) == 1.0f;
        if (isCurrentlyActive) {
            if (actionState == 1) {
                // Haptic feedback once the swipe threshold is crossed
                if (b) {
                    // compareAndSet lets the tap fire once per crossing; dropping back under the
                    // threshold sets the flag true again, so the next crossing taps again.
                    if (this.readyFlag.compareAndSet(true, false)) {
                        HtmlUtils.performHapticTap(baseViewHolder.itemView);
                    }
                } else {
                    this.readyFlag.compareAndSet(false, true);
                }
            }
            // All background colours start black, and the side-specific colours, icons and labels
            // are filled in from the actions before draw() runs.
            final SwipeDrawer swipeDrawer = new SwipeDrawer(canvas, recyclerView, baseViewHolder, dx, actionState);
            ((SwipeStyle)swipeDrawer.style).backgroundColor = Color.BLACK;
            ((SwipeStyle)swipeDrawer.style).startBackgroundColor = Color.BLACK;
            ((SwipeStyle)swipeDrawer.style).endBackgroundColor = Color.BLACK;
            ((SwipeStyle)swipeDrawer.style).defaultTextColor = Color.BLACK;
            if (this.hasStartAction()) {
                // The text colour mixes a theme attribute colour with the action's colour by swipe
                // progress over 30% of the width, with a floor of 0.5. For example, a 100 px drag
                // on a 1000 px list gives 100/300 ≈ 0.33, so 0.5 is used.
                final u5e8_2 startAction = this.getStartAction(baseViewHolder);
                ((SwipeStyle)swipeDrawer.style).startTextColor = ColorBlender.blend(Math.max(0.5f, this.getSwipeProgress(dx, 0.3f)), ThemeColors.resolveColorAttribute(this.recyclerView.getContext(), 16842806), startAction.㔤());
                ((SwipeStyle)swipeDrawer.style).startIconRes = startAction.㵼();
                baseViewHolder.itemView.getContext();
                ((SwipeStyle)swipeDrawer.style).startLabel = startAction.䀳();
            }
            if (this.hasEndAction()) {
                final u5e8_2 endAction = this.getEndAction(baseViewHolder);
                // A null end action leaves the end colour, icon and label unset for this frame.
                if (endAction != null) {
                    ((SwipeStyle)swipeDrawer.style).endTextColor = ColorBlender.blend(Math.max(0.5f, this.getSwipeProgress(dx, 0.3f)), ThemeColors.resolveColorAttribute(this.recyclerView.getContext(), 16842806), endAction.㔤());
                    ((SwipeStyle)swipeDrawer.style).endIconRes = endAction.㵼();
                    baseViewHolder.itemView.getContext();
                    ((SwipeStyle)swipeDrawer.style).endLabel = endAction.䀳();
                }
            }
            ((SwipeStyle)swipeDrawer.style).draw();
        }
        // The superclass draw runs on every call, including when the row is not actively swiped.
        super.onChildDraw(canvas, recyclerView, baseViewHolder, dx, n, actionState, isCurrentlyActive);
    }

    /**
     * Returns |swipeSize| divided by the limit width, capped at 1.0, with the limit truncated to
     * whole pixels. For example, width 1080 and limit 0.5 give 540, so dx -270 yields 0.5 and dx
     * 700 yields 1.0.
     */
    public final float getSwipeProgress(final float swipeSize, final float swipeLimit) {
        final float n = (int) (recyclerView.getWidth() * swipeLimit);
        return Math.min(n, (swipeSize > 0.0f ? 1.0f : -1.0f) * swipeSize) / n;
    }

    @Override
    public final void clearView(final RecyclerView recyclerView, final BaseViewHolder baseViewHolder) {
        // Resets the haptic flag so the next swipe, on any row, can tap again.
        this.readyFlag.set(true);
        super.clearView(recyclerView, baseViewHolder);
    }
}
