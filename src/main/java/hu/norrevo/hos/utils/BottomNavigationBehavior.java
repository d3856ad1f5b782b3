/*
 * Slides a bottom view down with positive scroll deltas and back up with negative ones. It also
 * re-anchors snackbars in the same CoordinatorLayout above the view. Only vertical nested scrolls
 * are accepted, and each pre-scroll adds its dy to the view's translation, clamped between fully
 * shown and fully hidden.
 */
package hu.norrevo.hos.utils;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;


public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public final ValueAnimator hideAnimator = null;

    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                             @NonNull View child, @NonNull View directTargetChild,
                                             @NonNull View target, int axes, int type) {
        // Exact comparison, so a scroll reporting both axes is refused, as is a purely horizontal
        // one.
        if (axes != ViewCompat.SCROLL_AXIS_VERTICAL)
            return false;
        else {
            if (hideAnimator != null)
                hideAnimator.cancel();
            return true;
        }
    }

    /**
     * Empty, so the view stays at whatever offset the last scroll left it, with no snapping.
     */
    @Override
    public final void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                         @NonNull View target, int type) {
    }


    @Override
    public final boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child,
                                         @NonNull View dependency) {
        // Anchors a snackbar above this view instead of depending on it
        if (dependency instanceof Snackbar.SnackbarLayout && dependency.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
            // Holds this behavior's child id, which becomes the snackbar's anchor.
            int dependencyId = child.getId();
            lp.setBehavior(null);
            // setAnchorId also drops the old anchor view
            lp.setAnchorId(dependencyId);
            lp.gravity = Gravity.TOP;
            lp.anchorGravity = Gravity.TOP;
            dependency.setLayoutParams(lp);
        }

        // Returning false means CoordinatorLayout never treats the snackbar as a dependency; the
        // re-anchoring above is the only effect.
        return false;
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                        @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Example: height 56, translation 40 and dy 30 give min(56, 70) = 56, fully hidden; a
        // following dy of -50 gives 6. consumed is left untouched, so the scrolling view still
        // receives the whole delta.
        float translationY = Math.max(0, Math.min(child.getHeight(), child.getTranslationY() + dy));
        child.setTranslationY(translationY);
    }



}
