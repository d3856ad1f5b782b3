/*
 * Scrolling-content behavior that keeps its base class's app-bar handling. It also reserves room
 * for a BottomNavigationView by setting the child's bottom margin to the navigation view's height.
 */
package hu.norrevo.hos.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ScrollingViewWithBottomNavigationBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Last height applied; because it starts at 0, a navigation view that stays 0 high never
     * changes the margin.
     */
    public int bottomNavigationHeight = 0;

    public ScrollingViewWithBottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout || dependency instanceof BottomNavigationView;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewChanged(parent, child, dependency);

        if (dependency instanceof BottomNavigationView) {
            if (dependency.getHeight() != bottomNavigationHeight) {
                bottomNavigationHeight = dependency.getHeight();
                ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin = bottomNavigationHeight;
                child.requestLayout();
                // True tells CoordinatorLayout the child changed; later calls with an unchanged
                // height fall through to false.
                return true;
            }
        }

        return false;
    }


}
