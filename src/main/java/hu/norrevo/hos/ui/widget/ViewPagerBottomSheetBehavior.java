/*
 * Bottom-sheet behavior whose nested-scroll start is decided entirely by BottomSheetBehavior, with
 * the same arguments passed through.
 */
package hu.norrevo.hos.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                             @NonNull View directTargetChild, @NonNull View target,
                                             int axes, int type) {
        new WeakReference<>(target);
        // The returned flag tells CoordinatorLayout whether the sheet takes part in this scroll.
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
