package com.talrobex.misc.network;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose canScrollVertically override returns false; both overrides are final, so subclasses
 * cannot change them.
 */
public class ScrollBlockingLayoutManager extends LinearLayoutManager{
    // Scrolling is always disabled.
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    /**
     * Only delegates to the parent.
     */
    @Override
    public final void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
    }

    protected ScrollBlockingLayoutManager() {
        super(null, LinearLayoutManager.VERTICAL, false);
    }
}
