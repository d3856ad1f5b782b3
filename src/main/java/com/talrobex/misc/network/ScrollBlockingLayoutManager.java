package com.talrobex.misc.network;

import androidx.recyclerview.widget.LinearLayoutManager;

import recycler.RecyclerHost;

/**
 * Linear layout manager whose ᇘ override returns false; both overrides are final, so subclasses
 * cannot change them.
 */
public class ScrollBlockingLayoutManager extends LinearLayoutManager{
    // Scrolling is always disabled.
    @Override
    public final boolean ᇘ() {
        return false;
    }

    /**
     * Only delegates to the parent.
     */
    @Override
    public final void ᵎ(RecyclerHost view) {
        super.ᵎ(view);
    }

    protected ScrollBlockingLayoutManager() {
        super(0);
    }
}
