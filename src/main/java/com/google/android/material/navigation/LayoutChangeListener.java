package com.google.android.material.navigation;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Layout-change listeners of the app, chosen by kind.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final Object target;
    public final int kind;

    public LayoutChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 1:
                // The selected category path grew or changed: keep its last chip in view.
                ((HorizontalScrollView) view).fullScroll(View.FOCUS_RIGHT);
                return;
            default:
                throw new UnsupportedOperationException("layout listener kind " + this.kind);
        }
    }
}
