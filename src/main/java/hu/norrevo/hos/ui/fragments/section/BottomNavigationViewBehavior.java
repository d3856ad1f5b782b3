/*
 * Slides a bottom navigation view out of sight while content scrolls down and back into place when
 * it scrolls up. The height saved at each layout is the distance it moves.
 */
package hu.norrevo.hos.ui.fragments.section;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public int bottomNavHeight;

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull BottomNavigationView child, int layoutDirection) {
        // Height is refreshed on every layout pass; returning false lets the parent lay the view
        // out as usual.
        bottomNavHeight = child.getHeight();
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are accepted, so horizontal scrolling never moves the bar.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A positive dy, such as 15, pushes the bar down by its full height over 200 ms; a
        // negative dy brings it back to 0; a dy of 0 changes nothing.
        if (dy > 0) {
            child.clearAnimation();
            child.animate().translationY(bottomNavHeight).setDuration(200);
        } else if (dy < 0) {
            child.clearAnimation();
            child.animate().translationY(0).setDuration(200);
        }
    }
}
