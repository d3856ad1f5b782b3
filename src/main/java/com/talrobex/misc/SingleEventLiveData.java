package com.talrobex.misc;

import androidx.lifecycle.u1167_2;
import androidx.lifecycle.u1dad_2;
import androidx.lifecycle.ua32_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEventLiveData extends u1dad_2 {
    /**
     * Set on every new value. Each registered observer is wrapped in a ValueObserver bound to this
     * instance.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void ኼ(final u1167_2 owner, final ua32_2 observer) {
        super.ኼ(owner, new ValueObserver(this, observer));
    }

    @Override
    public final void 㶓(final Object value) {
        // Set before passing the value on, so it is already true when wrapped observers run.
        pending.set(true);
        super.㶓(value);
    }
}
