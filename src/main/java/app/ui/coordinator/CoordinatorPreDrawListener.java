/*
 * Pre-draw listener with two behaviours chosen by the constructor. Built with a CoordinatorLayout,
 * it runs CoordinatorLayoutAccess.onChildViewsChanged with 0 before every draw. Built with a
 * LayoutObserver, it holds the observer weakly. Once the observed view yields usable width and
 * height, it reports them to each registered SizeCallback, unregisters the observer's pre-draw
 * listener and empties the callback list. Both paths return true, so drawing goes ahead.
 */
package app.ui.coordinator;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutAccess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import request.SizeListener;
import sizing.LayoutObserver;
import sizing.SizeCallback;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    // 0: pre-draw pass of a CoordinatorLayout, 1: size observer held through a WeakReference
    public final int kind;
    /**
     * Holds a CoordinatorLayout for kind 0 and a WeakReference to a LayoutObserver for kind 1;
     * onPreDraw casts it according to kind.
     */
    public final Object target;

    public CoordinatorPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.kind = 0;
        this.target = coordinatorLayout;
    }

    public CoordinatorPreDrawListener(LayoutObserver layoutObserver) {
        this.kind = 1;
        // Weak, so while registered on the view tree this listener does not keep the observer
        // alive. A collected observer makes onPreDraw do nothing.
        this.target = new WeakReference<>(layoutObserver);
    }

    @Override
    public final boolean onPreDraw() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CoordinatorLayoutAccess.onChildViewsChanged((CoordinatorLayout) obj, 0);
                return true;
            default:
                LayoutObserver layoutObserver = (LayoutObserver) ((WeakReference) obj).get();
                if (layoutObserver != null) {
                    ArrayList arrayList = layoutObserver.sizeCallbacks;
                    if (!arrayList.isEmpty()) {
                        View view = layoutObserver.view;
                        // Sum of left and right padding passed to calculateDimension; 8 px on each
                        // side passes 16. Missing layout params count as 0.
                        int paddingLeft = view.getPaddingLeft() + view.getPaddingRight();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        int i3 = 0;
                        int i4 = layoutParams != null ? layoutParams.width : 0;
                        int calculateDimension = layoutObserver.calculateDimension(view.getWidth(), i4, paddingLeft);
                        int paddingTop = view.getPaddingTop() + view.getPaddingBottom();
                        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                        if (layoutParams2 != null) {
                            i3 = layoutParams2.height;
                        }
                        int calculateDimension2 = layoutObserver.calculateDimension(view.getHeight(), i3, paddingTop);
                        // Both sizes must be positive or Integer.MIN_VALUE. Otherwise nothing is
                        // reported and the listener stays registered to try again on the next
                        // pre-draw.
                        if ((calculateDimension > 0 || calculateDimension == Integer.MIN_VALUE) && (calculateDimension2 > 0 || calculateDimension2 == Integer.MIN_VALUE)) {
                            // Iterates over a copy so that callbacks which change sizeCallbacks do
                            // not break the loop. Every entry must be a SizeListener, or the cast
                            // throws.
                            for (SizeCallback onSizeChanged : new ArrayList<SizeCallback>(arrayList)) {
                                ((SizeListener) onSizeChanged).onSizeChanged(calculateDimension, calculateDimension2);
                            }
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            // removeOnPreDrawListener throws on a ViewTreeObserver that is no
                            // longer alive, hence the check.
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(layoutObserver.preDrawListener);
                            }
                            // Clearing the field and the list means each callback receives the
                            // size only once.
                            layoutObserver.preDrawListener = null;
                            arrayList.clear();
                        }
                    }
                }
                return true;
        }
    }
}
