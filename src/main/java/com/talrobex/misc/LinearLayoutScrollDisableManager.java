/*
 * LinearLayoutManager built from XML attributes whose vertical scroll check is gated by a flag.
 */
package com.talrobex.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

// Disabling scrolling
public class LinearLayoutScrollDisableManager extends LinearLayoutManager {
    /**
     * Final and set true in the only constructor, so canScrollVertically always returns
     * LinearLayoutManager's own answer.
     */
    public final boolean scrollEnabled;


    public LinearLayoutScrollDisableManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.scrollEnabled = true;
    }

    @Override
    public final boolean canScrollVertically() {
        return this.scrollEnabled ? super.canScrollVertically() : false;
    }
}
