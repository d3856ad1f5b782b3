/*
 * MutableLiveData that wraps every observer in a ValueObserver bound to this instance and sets the
 * shared pending flag on each setValue.
 */
package com.talrobex.misc;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEventLiveData extends MutableLiveData {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(final LifecycleOwner owner, final Observer observer) {
        super.observe(owner, new ValueObserver(this, observer));
    }

    @Override
    public final void setValue(final Object value) {
        // Set before super.setValue because LiveData delivers to active observers inside that
        // call, so the wrappers see the flag already true.
        pending.set(true);
        super.setValue(value);
    }
}
