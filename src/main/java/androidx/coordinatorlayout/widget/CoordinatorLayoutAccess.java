package androidx.coordinatorlayout.widget;

import android.view.ViewGroup;

/**
 * Reaches CoordinatorLayout's package-private hierarchy listener and child-change dispatch for
 * the app's copies of its inner listeners (app.ui.coordinator).
 */
public final class CoordinatorLayoutAccess {
    private CoordinatorLayoutAccess() {
    }

    public static ViewGroup.OnHierarchyChangeListener hierarchyListener(CoordinatorLayout layout) {
        return layout.mOnHierarchyChangeListener;
    }

    public static void onChildViewsChanged(CoordinatorLayout layout, int type) {
        layout.onChildViewsChanged(type);
    }
}
