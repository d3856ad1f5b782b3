/*
 * Lets a CoordinatorLayout child act as a sheet that slides down from the top edge. The sheet can
 * collapse to show only its bottom peekHeight pixels, expand to top 0 or, when hideable, move up
 * by its full height. onLayoutChild must run first: it computes minOffset, places the sheet for
 * the current state, creates the ViewDragHelper and stores weak references to the sheet and its
 * first nested-scrolling descendant. Touch interception and handling feed the drag helper and a
 * VelocityTracker. Nested scroll callbacks move the sheet directly and, when the scroll stops,
 * pick a target state and slide to it. Only the state integer is saved.
 */
package com.talrobex.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;

import java.lang.ref.WeakReference;

import androidx.customview.widget.ViewDragHelper;

import settle.SettleRunnable;

/**
 * Top sheet is a persistent Material Design component that displays the content from top of the screen.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior {
    // States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden
    public int state = 4;
    /**
     * Read from the styleable and never below zero. It is also the divisor in isPastHalfway.
     */
    public final int peekHeight;
    /**
     * When false, nested scrolls clamp the sheet at minOffset, and the nested scroll logic never
     * chooses the hidden state.
     */
    public final boolean hideable;

    public final TopSheetDragCallback dragCallback = new TopSheetDragCallback(this);

    /**
     * Top of the collapsed sheet, computed as max(-height, -(height - peekHeight)). For height 600
     * and peekHeight 100 it is -500, which leaves 100 pixels visible.
     */
    public int minOffset;

    /**
     * Set on ACTION_DOWN when the touch is outside the sheet and not on the scrolling child. While
     * it is set, the gesture is neither intercepted nor handled.
     */
    public boolean touchIgnored;

    /**
     * Weak references, so the behavior does not keep views alive. Both are rebuilt on each layout
     * and are null before the first layout.
     */
    public WeakReference<View> sheetRef;

    public WeakReference<View> scrollingChildRef;

    public ViewDragHelper dragHelper;

    /**
     * Pointer used for velocity. It is INVALID_POINTER_ID unless the gesture began on the
     * scrolling child.
     */
    public int activePointerId;

    /**
     * Y of the ACTION_DOWN, compared with later moves against the touch slop.
     */
    public int initialTouchY;

    /**
     * Obtained lazily and recycled by resetTouchTracking on each new ACTION_DOWN.
     */
    public VelocityTracker velocityTracker;

    /**
     * True once a nested pre-scroll has moved the sheet. onStopNestedScroll settles only then, and
     * clears it.
     */
    public boolean nestedScrolled;

    public boolean trackingTouch;
    /**
     * Upper bound, in pixels per second, for computed velocities.
     */
    public final float maxFlingVelocity;
    /**
     * dy of the last nested pre-scroll. Its sign picks the direction to settle in.
     */
    public int lastNestedScrollDy;


    public TopSheetBehavior(Context context, AttributeSet attrs) {
        // Attributes are read by index from the Material bottom sheet styleable: peekHeight from
        // index 10 and hideable from index 9. The TypedArray is recycled afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        peekHeight = Math.max(0, a.getDimensionPixelSize(10, 0));
        if (sheetRef != null && sheetRef.get() != null) {
            minOffset = Math.max(-(sheetRef.get().getHeight()), -(sheetRef.get().getHeight() - peekHeight));
        }
        hideable = a.getBoolean(9, false);
        a.getBoolean(13, false);
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = (float) configuration.getScaledMaximumFlingVelocity();
    }

    public final void setState(final int state) {
        // Does nothing when the state is unchanged. It reads sheetRef, so onLayoutChild must have
        // run first.
        if (this.state == state) {
            return;
        }
        this.state = state;
        View bottomSheet = sheetRef.get();
    }

    /**
     * Tracks the touch gesture and returns whether the drag helper intercepts it.
     */
    private boolean willInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        int action = event.getActionMasked();
        // A new gesture drops the previous pointer and velocity history before the event is
        // recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouchTracking();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            // The gesture ends here. An ignored gesture returns false after its flag is cleared,
            // so the next gesture starts fresh.
            case MotionEvent.ACTION_CANCEL: {
                trackingTouch = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (touchIgnored) {
                    touchIgnored = false;
                    return false;
                }
            }
            break;
            // A pointer is recorded only for a touch inside the scrolling child. touchIgnored is
            // set when no pointer was recorded and the touch is outside the sheet.
            case MotionEvent.ACTION_DOWN: {
                int initialTouchX = (int) event.getX();
                initialTouchY = (int) event.getY();
                View scroll = scrollingChildRef.get();
                if (scroll != null && parent.isPointInChildBounds(scroll, initialTouchX, initialTouchY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    trackingTouch = true;
                }
                touchIgnored = activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(child, initialTouchX, initialTouchY);
            }
            break;
        }
        // An ignored touch never reaches the drag helper's intercept check.
        return !touchIgnored && dragHelper.shouldInterceptTouchEvent(event);
    }

    /**
     * Returns true for a vertical move beyond the touch slop outside the scrolling child, otherwise presult.
     */
    private boolean resolveInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event, boolean presult) {
        View scroll = scrollingChildRef.get();
        // For example, with a touch slop of 8, a move from y 100 to y 110 outside the scrolling
        // child is intercepted while the sheet is not dragging.
        boolean adjust = event.getActionMasked() == MotionEvent.ACTION_MOVE && scroll != null && !touchIgnored && state != 1 && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()) && Math.abs(initialTouchY - event.getY()) > dragHelper.getTouchSlop();
        return adjust || presult;
    }

    /**
     * Passes the touch to the drag helper and returns whether the touch is handled.
     */
    private boolean willHandleTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // A child that is not shown never consumes touches.
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // A new touch during a drag is consumed without further processing.
        if (state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (dragHelper != null) {
            // The drag helper sees the event before tracking is reset on ACTION_DOWN.
            dragHelper.processTouchEvent(event);
            if (action == MotionEvent.ACTION_DOWN) {
                resetTouchTracking();
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            if (action == MotionEvent.ACTION_MOVE && !touchIgnored) {
                // A move past the touch slop captures the sheet for dragging by the current
                // pointer.
                if (Math.abs(initialTouchY - event.getY()) > dragHelper.getTouchSlop()) {
                    dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
                }
            }
        }
        return !touchIgnored;
    }

    /**
     * Resets the nested scroll tracking and accepts only vertical nested scrolls.
     */
    private boolean willStartNestedScroll(View child, int axes) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        // Only vertical nested scrolls are tracked.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    public final void resetTouchTracking() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final boolean isPastHalfway(View child, float yvel) {
        // A sheet lower than its collapsed position is never past halfway.
        if (child.getTop() > minOffset) {
            return false;
        }
        // Projects the top 0.1 seconds ahead and measures its distance from minOffset as a
        // fraction of peekHeight. For minOffset -500, peekHeight 100, top -520 and yvel -400, the
        // distance is |-520 - 40 + 500| = 60, and 60/100 = 0.6 > 0.5 gives true.
        final float distanceToHalfway = Math.abs(child.getTop() + yvel * 0.100f - minOffset);
        final float halfHeight = peekHeight;
        return distanceToHalfway / halfHeight > 0.5f;
    }

    /**
     * Depth-first search that returns the view itself or its first NestedScrollingChild descendant
     * in child order, or null if there is none.
     */
    public static View findScrollingChild(View view) {
        if (view instanceof androidx.core.view.NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    //region Behavior overrides like onLayoutChild(), onInterceptTouchEvent(), onTouchEvent() etc.

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Passes fitsSystemWindows on from the parent to the sheet.
        if (parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
            child.setFitsSystemWindows(true);
        }

        // The top is saved before the parent lays out the child, which resets its position, so a
        // sheet that is dragging or settling can be put back where it was.
        int savedTop = child.getTop();
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);
        // max keeps minOffset at -(height - peekHeight) for any peekHeight of zero or more.
        minOffset = Math.max(-(child.getHeight()), -(child.getHeight() - peekHeight));
        // Offsets are relative to the laid-out top. An expanded sheet stays there, a hidden one
        // moves up by its full height and a collapsed one by minOffset. A hidden state without
        // hideable gets no offset.
        if (state == 3) {
            ViewCompat.offsetTopAndBottom(child, 0);
        } else if (hideable && state == 5) {
            ViewCompat.offsetTopAndBottom(child, -child.getHeight());
        } else if (state == 4) {
            ViewCompat.offsetTopAndBottom(child, minOffset);
        } else if (state == 1 || state == 2) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        // The drag helper is created once and reused across layouts.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // The references are rebuilt on each layout, so they follow a changed sheet or scrolling
        // descendant.
        sheetRef = new WeakReference<View>(child);
        scrollingChildRef = new WeakReference<View>(findScrollingChild(child));
        // Returning true tells CoordinatorLayout that the child has been laid out.
        return true;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        return willStartNestedScroll(child, axes);
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        final int top = child.getTop();
        // A sheet already at top 0 is treated as expanded whatever the scroll was.
        if (top == 0) {
            setState(3);
            return;
        }
        // Settles only after a nested pre-scroll on the tracked scrolling child.
        if (target != scrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        int targetState;
        int targetTop;
        // A last dy of zero or more means the sheet was last moving up or was at rest. A negative
        // dy expands it.
        if (lastNestedScrollDy >= 0) {
            boolean pastHalfway = false;
            if (hideable) {
                // Velocity is computed in pixels per second for the tracked pointer, capped at
                // maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float yvel = velocityTracker.getYVelocity(activePointerId);
                pastHalfway = isPastHalfway(child, yvel);
            }
            if (pastHalfway) {
                targetState = 5;
                targetTop = -child.getHeight();
            } else if (lastNestedScrollDy == 0) {
                final int currentTop = child.getTop();
                if (Math.abs(currentTop - minOffset) > Math.abs(currentTop)) {
                    targetState = 3;
                    targetTop = 0;
                } else {
                    targetState = 4;
                    targetTop = minOffset;
                }
            } else {
                targetState = 4;
                targetTop = minOffset;
            }
        } else {
            targetState = 3;
            targetTop = 0;
        }
        // When a slide is needed, the state becomes settling and a SettleRunnable carrying the
        // target state is posted for the next animation frame. Otherwise the target state applies
        // at once.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), targetTop)) {
            setState(2);
            child.postOnAnimation(new SettleRunnable(this, child, targetState, 7));
        } else {
            setState(targetState);
        }
        nestedScrolled = false;
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Returning true consumes the scrolling child's fling before the child flings, except when
        // the sheet is expanded.
        return target == scrollingChildRef.get() && state != 3;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        // Only the tracked scrolling child moves the sheet.
        if (target != scrollingChildRef.get()) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;

        if (dy > 0) { // Scrolling up moves the top sheet towards its collapsed position
            // The sheet moves only when the target cannot scroll any further toward its end.
            if (!target.canScrollVertically(1)) {
                // Without hideable, the move is clamped at minOffset. For top -480, minOffset -500
                // and dy 50, newTop is -530, so only 20 is consumed and the sheet collapses at
                // -500.
                if (newTop < minOffset && !hideable) {
                    consumed[1] = currentTop - minOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setState(4);
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setState(1);
                }
            }
        } else if (dy < 0) {
            // A downward move is clamped at top 0. For top -30 and dy -50, newTop is 20, so -30 is
            // consumed and the sheet expands at 0.
            if (newTop < 0) {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setState(1);
            } else {
                consumed[1] = currentTop;
                ViewCompat.offsetTopAndBottom(child, -currentTop);
                setState(3);
            }
        }
        child.getTop();
        sheetRef.get();
        // Recorded so that onStopNestedScroll can pick the target to settle at.
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    @Override
    public final Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        // Only the state is saved, with an empty super state.
        return new TopSheetSavedState(View.BaseSavedState.EMPTY_STATE, state);
    }

    @Override
    public final void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable state) {
        // Throws ClassCastException for any other Parcelable type.
        TopSheetSavedState ss = (TopSheetSavedState) state;
        // Intermediate states are restored as collapsed state
        if (ss.sheetState == 1 || ss.sheetState == 2) {
            this.state = 4;
        } else {
            this.state = ss.sheetState;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // A child that is not shown is never intercepted.
        if (!child.isShown()) {
            return false;
        }
        boolean willInterceptTouchEvent = willInterceptTouchEvent(parent, child, event);
        // The slop check runs only when the drag helper did not intercept.
        return willInterceptTouchEvent || resolveInterceptTouchEvent(parent, child, event, false);
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return willHandleTouchEvent(parent, child, event);
    }

    //endregion

}
