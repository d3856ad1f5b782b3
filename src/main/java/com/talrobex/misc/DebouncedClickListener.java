/*
 * Click listener that forwards a click to onDebouncedClick only when more than 600 ms of uptime
 * have passed since the previous click.
 */
package com.talrobex.misc;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long TIME_LIMIT = 300 * 2;

    public long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long diff = now - lastClickTime;
        lastClickTime = now;

        // The time is stored even for dropped clicks, so taps at t, t+500 and t+1000 fire only the
        // first.
        if (diff <= TIME_LIMIT) return;

        onDebouncedClick();
    }

    public abstract void onDebouncedClick();
}
