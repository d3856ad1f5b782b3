/*
 * LiveData observer whose behavior is set by the constructor used: mode 0 for a
 * SingleEventLiveData, 1 for a HomeStateObserver and 2 for a CommentAdapter. The value and
 * delegate fields hold the state of each mode.
 */
package com.talrobex.misc;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.lifecycle.Observer;

import app.comments.ui.CommentAdapter;
import hu.norrevo.hos.ui.activities.HomeStateObserver;

/**
 * An {@link androidx.lifecycle.Observer} that, depending on its mode, forwards pending
 * single events, forwards changes of a non-empty string, or swaps an adapter's expanded state.
 */
public final class ValueObserver implements Observer {

    public Object value;

    public Object  delegate;
    public final int mode;

    public ValueObserver(HomeStateObserver changeListener) {
        mode     = 1;
        delegate = changeListener;
    }

    @Override
    public void onChanged(Object obj) {

        switch (mode) {

            case 0:

                // compareAndSet clears the pending flag and forwards only if the flag was set, so
                // each pending event reaches one observer once.
                if (((SingleEventLiveData) value)
                        .pending.compareAndSet(true, false)) {
                    ((Observer) delegate)
                            .onChanged(obj);
                }

                break;

            case 1:

                String holderVal = (String) obj;

                // The first value is only recorded; later values are forwarded when they differ
                // from the last one, so null, "a", "b", "b" forwards only "b".
                if (!TextUtils.isEmpty((String) value) &&
                        !TextUtils.equals((String) value, holderVal)) {
                    ((Observer) delegate)
                            .onChanged(holderVal);
                }

                value = holderVal;

                break;

            case 2:

                // true saves the current expanded map in delegate and installs an empty one; false
                // restores the saved map, or the empty array from the constructor if nothing was
                // saved yet.
                if (Boolean.TRUE.equals(obj)) {
                    delegate            = ((CommentAdapter) value).expandedState;
                    ((CommentAdapter) value).expandedState = new SparseBooleanArray();
                } else {
                    ((CommentAdapter) value).expandedState = (SparseBooleanArray) delegate;
                }

                ((CommentAdapter) value).refresh();
        }
    }

    public ValueObserver(SingleEventLiveData value, Observer changeListener) {
        this.mode  = 0;
        this.value = value;
        delegate   = changeListener;
    }

    public ValueObserver(CommentAdapter value) {
        mode     = 2;
        this.value = value;
        delegate = new SparseBooleanArray();
    }
}
