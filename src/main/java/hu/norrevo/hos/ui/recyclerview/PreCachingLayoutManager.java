package hu.norrevo.hos.ui.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;

import recycler.RecyclerState;

public class PreCachingLayoutManager extends LinearLayoutManager {

    protected PreCachingLayoutManager() {
        // Orientation value passed straight to the superclass constructor.
        super(0);
    }

    @Override
    public final void ޥ(RecyclerState state, int[] extraLayoutSpace) {
        super.ޥ(state, extraLayoutSpace);
    }

}
