/*
 * ViewDragHelper callback for a top sheet: it allows only vertical drags between a lower bound
 * (minus the sheet height when hideable, else minOffset) and 0, and on release picks a target
 * state and top offset. State 1 is set when dragging starts, state 2 while settling, and the
 * target is 3 at top 0, 4 at minOffset, or 5 at minus the height. Capture is refused while
 * dragging, while tracking a touch, or when the scrolling child can still scroll up.
 */
package com.talrobex.misc;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.Reference;
import java.util.WeakHashMap;


import settle.SettleRunnable;

public final class TopSheetDragCallback extends ViewDragHelper.Callback {

    public final TopSheetBehavior behavior;

    public TopSheetDragCallback(final TopSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewReleased(final View view, final float xVel, final float yVel) {
        int targetState = 3;
        int top = 0;
        TopSheetBehavior tsb = behavior;
        if (yVel > 0.0F) {
            // Flung downwards: keep the default target.
        } else if (tsb.hideable && tsb.isPastHalfway(view, yVel)) {
            targetState = 5;
            top = -((View) tsb.sheetRef.get()).getHeight();
        } else if (yVel == 0.0F) {
            final int currentTop = view.getTop();
            if (Math.abs(currentTop - tsb.minOffset) <= Math.abs(currentTop)) {
                targetState = 4;
                top = tsb.minOffset;
            }
        } else {
            targetState = 4;
            top = tsb.minOffset;
        }
        // True means motion is still needed, so the state becomes 2 and SettleRunnable carries the
        // target state; false means the view is already there and the target is applied at once.
        if (tsb.dragHelper.settleCapturedViewAt(view.getLeft(), top)) {
            tsb.setState(2);
            final SettleRunnable runnable =
                    new SettleRunnable(tsb, view, targetState, 7);
            view.postOnAnimation(runnable);
        } else {
            tsb.setState(targetState);
        }
    }

    @Override
    public final int clampViewPositionHorizontal(final View child, final int left, final int dx) {
        // Returning the current left blocks all horizontal movement.
        return child.getLeft();
    }

    @Override
    public final int getViewVerticalDragRange(final View child) {
        final TopSheetBehavior tsb = behavior;
        // Hideable sheets report their full height; otherwise the range is the negated minOffset,
        // e.g. minOffset -300 gives 300.
        return tsb.hideable ? child.getHeight() : 0 - tsb.minOffset;
    }

    @Override
    public final int clampViewPositionVertical(final View child, final int top, final int dy) {
        final TopSheetBehavior tsb = behavior;
        final int min = tsb.hideable ? -child.getHeight() : tsb.minOffset;
        // Clamps into [min, 0]; with minOffset -300 and not hideable, top -400 becomes -300, 50
        // becomes 0 and -120 stays -120.
        return top >= min ? Math.min(top, 0) : min;
    }

    @Override
    public final void onViewPositionChanged(final View changedView, final int left, final int top, final int dx, final int dy) {
        View view = (View) behavior.sheetRef.get();
    }

    @Override
    public final void onViewDragStateChanged(final int state) {
        // Only ViewDragHelper's dragging state (1) is forwarded; idle and settling changes do not
        // touch the behavior state.
        if (state == 1) {
            behavior.setState(1);
        }
    }

    @Override
    public final boolean tryCaptureView(View child, final int pointerId) {
        final TopSheetBehavior tsb = behavior;
        // Already dragging or tracking a touch means no new capture.
        if (tsb.state == 1) {
            return false;
        } else if (tsb.trackingTouch) {
            return false;
        } else if (tsb.state == 3 && tsb.activePointerId == pointerId) {
            View view = (View) tsb.scrollingChildRef.get();
            // canScrollVertically(-1) is true when the inner content can still scroll toward its
            // top, so the gesture is left to that child.
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        Reference sheet = tsb.sheetRef;
        // Only the sheet view itself is captured; a null or cleared reference refuses every child.
        return sheet != null && sheet.get() == child;
    }
}
