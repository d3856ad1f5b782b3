/*
 * Linear layout manager built without a context, in orientation 0 (horizontal) and not reversed.
 * Its extra-layout-space override only defers to the superclass.
 */
package hu.norrevo.hos.ui.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    protected PreCachingLayoutManager() {
        super(null, 0, false);
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
    }

}
